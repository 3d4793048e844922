/*
 * Request header that extends AiolosBaseHeader with device and session identifiers, serialized by
 * Gson under the names in the annotations.
 */
package com.jalnoren.aiolos.pojo;

import android.content.Context;

import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：完整请求头，在通用字段之外带上设备与会话标识
 */
public class AiolosHeader extends AiolosBaseHeader {
    @SerializedName("OpenID")
    private String openId;
    @SerializedName("OAID")
    private String oaid;
    @SerializedName("AAID")
    private String aaid;
    @SerializedName("VAID")
    private String vaid;
    @SerializedName("AndroidID")
    private String androidId;
    @SerializedName("AppSetID")
    private String appSetId;
    @SerializedName("UnionID")
    private String unionId;
    @SerializedName("AccountID")
    private String accountId;
    @SerializedName("SessionID")
    private String sessionId;

    /**
     * Copies each identifier from the current state: most come from ConfigManager2 statics, the
     * Android ID from DeviceInfo and the session ID from SessionManager. The values are captured
     * at call time and not refreshed, so call this just before serializing.
     */
    public void processCompleteHeader(Context context) {
        openId = ConfigManager2.openId;
        oaid = ConfigManager2.oaid;
        aaid = ConfigManager2.aaid;
        vaid = ConfigManager2.vaid;
        // A null context gives an empty Android ID instead of a failure.
        androidId = context != null ? DeviceInfo.getAndroidId(context) : "";
        // The AppSetID field is filled from ConfigManager2.deviceId.
        appSetId = ConfigManager2.deviceId;
        unionId = ConfigManager2.unionId;
        // The numeric account ID is sent as text, so an unset ID is sent as whatever number is
        // stored.
        accountId = String.valueOf(ConfigManager2.accountId);
        sessionId = SessionManager.getInstance().getSessionId();
    }
}
