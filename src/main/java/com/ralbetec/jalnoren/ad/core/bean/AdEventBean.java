/*
 * Collects the fields of one ad event, a fill or a failure, and flattens them into an org.json
 * JSONObject for reporting.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import org.json.JSONObject;

public class AdEventBean {

    /**
     * These are values for the type field, but toJson does not write type, so it is seen only by
     * code holding the bean.
     */
    public static final int TYPE_SDK_FAIL = 0;
    public static final int TYPE_AD_FAIL = 1;
    public static final int TYPE_FILL = 2;

    public String key;
    public String appid;
    public String unitId;
    public String requestId;
    public String placementId;
    public int type;
    public long fillTime;
    public int requestLevel;
    public int reason;
    public String errorMsg;
    public String errorCode;
    public int format;//广告形式
    public String failTime;

    public JSONObject toJson() {
        // In Android's org.json, putting a null value removes the key, so unset string fields such
        // as errorMsg are absent rather than JSON null. On an exception, the partly filled object
        // is still returned.
        JSONObject object = new JSONObject();
        try {
            object.put("key", key);
            object.put("requestid", requestId);
            object.put("appid", appid);
            object.put("unitid", unitId);
            object.put("placementId", placementId);
            object.put("fillTime", fillTime);
            object.put("requestLevel", requestLevel);
            object.put("reason", reason);
            object.put("errorMsg", errorMsg);
            object.put("errorCode", errorCode);
            object.put("format", format);
            object.put("failTime", failTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

}
