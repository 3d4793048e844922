package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

/** The init step every recommend component shares. */
public interface IBaseWeMediaRecommend {
    void init(WMRConfig config);
}
