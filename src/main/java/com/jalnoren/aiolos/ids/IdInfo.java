package com.jalnoren.aiolos.ids;

import com.jalnoren.aiolos.util.LogUtil2;
import com.google.gson.Gson;

/**
 * 描述：荣耀分包标识，随初始化报道上报，上报成功后清除
 */
public class IdInfo {
    private String oaid;
    private String vaid;
    private String aaid;
    private String uuid;
    private transient String promote;

    public void setInfo(String oaid, String vaid, String aaid, String uuid) {
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
        this.uuid = uuid;
        this.promote = new Gson().toJson(this);
    }

    public void notifyReady() {
        LogUtil2.info("【TJINIT】:" + getClass().getSimpleName() + " ready:" + promote);
    }

    public void clearCache() {
        promote = null;
    }

    public String getPromote() {
        return promote;
    }
}
