/*
 * Collects user-tag values from preferences into a key/value map and turns them into a JSON
 * payload. processMapData loads the values, getData builds {"eud": session id, "tag": {key:
 * value}}, and clearCache deletes the matching preference entries.
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;

import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.util.LogUtil2;
import com.jalnoren.aiolos.util.PrefsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc ：用户标签日志实体类
 */
public class UserTagBean {
    private String session;
    private Map<String, String> mMap = new HashMap<>();

    /**
     * 清除用户标签日志缓存
     */
    public void clearCache() {
        // This deletes preference keys but leaves mMap as it is, so a later getData still returns
        // the same tags. An entry with an empty key or value is not deleted.
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                PrefsUtil.remove(entry.getKey());
            }
        }
    }

    public JSONObject getData() throws JSONException {
        // An empty map gives null rather than a JSON object, so callers must check for null. A
        // null map, set through setMap, throws here.
        if (mMap.size() == 0) return null;
        // The session id is read fresh on every call and cached, so getSession returns it
        // afterwards.
        session = SessionManager.getInstance().getSessionId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eud", session);
        JSONObject eudObject = new JSONObject();
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            // processMapData never stores empty values. This check is for entries added through
            // getMap or setMap.
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                eudObject.put(entry.getKey(), entry.getValue());
            }
        }
        jsonObject.put("tag", eudObject);
        LogUtil2.info("【新版用户标签】:data:" + jsonObject.toString());
        return jsonObject;
    }

    public Map<String, String> getMap() {
        return mMap;
    }

    public String getSession() {
        return session == null ? "" : session;
    }

    /**
     * Each key is looked up as a string preference. Empty keys and keys with no or empty stored
     * value are skipped, and a repeated key overwrites the earlier entry.
     */
    public void processMapData(List<String>sharedPreFilesList) {
        for (String key : sharedPreFilesList) {
            if (TextUtils.isEmpty(key)) continue;
            String value = PrefsUtil.getString(key, "");
            if (TextUtils.isEmpty(value)) continue;
            mMap.put(key, value);
        }
    }

    public void setMap(Map<String, String> mMap) {
        this.mMap = mMap;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
