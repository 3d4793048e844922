package com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material;

import java.util.List;

/**
 * What a shown ad displayed (its texts and media), uploaded with the stats when material collection is
 * on.
 */
public class MaterialInfoBean {
    public String placementId;
    public String unitId;
    public int adVertiserID;
    public int materialId;
    public String title;
    public String description;
    public String icon;
    public List<String> images;
    public String materialUrl;
    public String btnText;
    public long showTime;
}
