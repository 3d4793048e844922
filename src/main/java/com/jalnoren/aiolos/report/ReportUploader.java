/*
 * Builds one upload payload from a DataBean plus values cached in preferences and in the tracking
 * singletons, then serializes and encodes it. buildEncodedData is the public entry: it calls
 * buildRequestJson, which writes device and app fields, the event list, the account, module, flow
 * and page caches, the tag and push-token arrays, user tags and basic attributes. The resulting
 * JSON text goes through DataCodec.encode and then EncodeUtil.encode. The save, set and clear
 * methods write preferences that buildRequestJson reads on a later call. Push tokens and custom
 * tags each keep an index key holding a JSON array of the preference keys that hold their values,
 * so a stored value is reported only while its key is listed in that index.
 */
package com.jalnoren.aiolos.report;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.codec.DataCodec;
import com.jalnoren.aiolos.pojo.AppBean;
import com.jalnoren.aiolos.pojo.DataBean;
import com.jalnoren.aiolos.pojo.DevBean;
import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.tracking.AccountLogic;
import com.jalnoren.aiolos.tracking.FlowTrackLogic;
import com.jalnoren.aiolos.tracking.ModuleLogic;
import com.jalnoren.aiolos.tracking.PageTrackLogic;
import com.jalnoren.aiolos.tracking.SwitchLogic;
import com.jalnoren.aiolos.tracking.UserTagManager;
import com.jalnoren.aiolos.util.AppStats;
import com.jalnoren.aiolos.util.EncodeUtil;
import com.jalnoren.aiolos.util.InstallTimeUtil;
import com.jalnoren.aiolos.util.LogUtil2;
import com.jalnoren.aiolos.util.PrefsUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理数据上报的结构体
 */
public class ReportUploader {

    /**
     * Preference keys shared by the setters below and by buildRequestJson; renaming one leaves
     * values already stored under the old key unread.
     */
    private static String yearKey = "base_u_y";//基础属性： 年
    private static String monthKey = "base_u_m";//基础属性： 月
    private static String sexKey = "base_u_s";//基础属性： 性别
    private static String bagKey = "base_u_g";//基础属性： 年级
    private static String tagListKey = "base_u_t";//自定义字符标签: key+"-"+value
    /**
     * Holds the text of a JSON array of "push_token_"+id keys; savePushToken also writes this key
     * by its literal text, so both must change together.
     */
    private static String tokenKey = "base_u_token";//基础属性：push token key列表
    private static String uctKey = "base_u_c";//新增用户年龄

    /**
     * data.getApp() and data.getDev() must be non-null because their getters are called
     * unconditionally; a JSONException from any event string aborts the whole payload.
     */
    private static JSONObject buildRequestJson(Context context, DataBean data) throws IOException, JSONException {
        AppBean appBean = data.getApp();
        DevBean devBean = data.getDev();
        List<String> events = data.getEvents();

        JSONObject json = new JSONObject();
        //设备字段
        if (AppStats.isTestChannel()) {
            // In the test channel only the brand is sent as gid, and the four device identifiers
            // in the else branch are left out.
            json.put("gid", ConfigManager2.deviceBrand);
        } else {
            json.put("mac", devBean.getMac());
            json.put("aid", devBean.getAndroidid());// android_id
            json.put("bti", devBean.getBitmapid());
            json.put("oaid", devBean.getOaid());//OAID
        }
        json.put("aky", appBean.getAppkey());// 应用key
        json.put("did", devBean.getDevid());// 设备id
        json.put("bid", devBean.getBid());
        json.put("dtp", devBean.getDevType());// 设备型号
        json.put("dbr", devBean.getBrand());// 设备品牌
        json.put("dla", devBean.getLanguage());//设备语言
        json.put("dre", devBean.getResolution());// 设备分辨率
        json.put("dve", devBean.getSystemVersion());// 系统版本号
        json.put("dvt", devBean.getSystemType());// 设备系统类型
        //app字段
        json.put("apk", appBean.getPackagename());// 包名
        json.put("ave", appBean.getVersion());// 版本号
        json.put("ach", appBean.getChannel());// 渠道名

        // The -1 default marks "never stored", so sty is added only after operation_days_time has
        // been saved once.
        long time = PrefsUtil.getLong(context, "operation_days_time", -1L);
        if (time != -1) {
            json.put("sty", AppStats.getOperationDaysText(context));
        }

        JSONArray eventArray = new JSONArray();

        // A null or empty event list still yields a "data" key holding an empty array.
        if (null != events && events.size() > 0) {
            for (String event : events) {
                // Each event must be valid JSON object text, otherwise the constructor throws
                // JSONException and the exception leaves this method.
                JSONObject eventJson = new JSONObject(event);
                logEvent(event);
                eventArray.put(eventJson);
            }
        }
        json.put("data", eventArray);
        //插入登录用户信息
        JSONArray accountArray = AccountLogic.getInstance().readAccountCache();
        // When the account cache returns null the "account" key is omitted; otherwise the array is
        // wrapped as {"data": [...]}, and "parent" below uses the same wrapper.
        if (accountArray != null) {
            JSONObject accountJson = new JSONObject();
            accountJson.put("data", accountArray);
            json.put("account", accountJson);
        }

        //家长中心
        JSONArray parentArray = ModuleLogic.getInstance().readModuleCache();
        if (null != parentArray) {
            JSONObject parentJson = new JSONObject();
            parentJson.put("data", parentArray);
            json.put("parent", parentJson);
        }

        //流程路径
        JSONArray flowArray = FlowTrackLogic.getInstance().readCacheArray();
        if (null != flowArray) {
            // Unlike account and parent, the flow array is put directly without a {"data": ...}
            // wrapper.
            json.put("flow", flowArray);
        }

        //页面内自动统计数据，如果总开关关闭，则不再获取数据
        if (SwitchLogic.getInstance().isPageTrackingEnabled()) {
            // This result is dereferenced without a null check, so readCacheArray must return an
            // array whenever page tracking is enabled.
            JSONArray pageArray = PageTrackLogic.getInstance().readCacheArray();
            LogUtil2.info("【页面路径】:page =" + pageArray.toString());
            if (pageArray.length() > 0) {
                json.put("page", pageArray);//如果有页面数据才返回页面数据
            }
        }

        //插入标签数据
        JSONArray tagArray = getTagArray(context);
        // getTagArray returns null or an empty array when no tag has a stored value, and then
        // "taf" is left out.
        if (tagArray != null && tagArray.length() != 0) {
            json.put("taf", tagArray);
        }
        //插入push token数据:tof:[{top:..,tok:..,eud:..}]
        JSONArray pushArray = getPushTokens(context);
        if (null != pushArray && pushArray.length() != 0) {
            json.put("tof", pushArray);
        }

        //插入新版本用户标签数据:自定义key,value
        JSONObject newTagJson = UserTagManager.getInstance().getTagJson();
        // getTagJson can throw JSONException, which propagates out of this method.
        if (newTagJson != null) {
            json.put("ntf", newTagJson);
        }

        //－－－－－－－－－－－基础属性－－－－－－－－－－－－

        //年+月
        String yearStr = PrefsUtil.getString(context, yearKey, "");
        // The basic attributes are always written; a value never set or cleared by clearBaseValue
        // goes out as an empty string.
        json.put("yea", yearStr);
        String monthStr = PrefsUtil.getString(context, monthKey, "");
        json.put("mon", monthStr);
        //性别
        String sexStr = PrefsUtil.getString(context, sexKey, "");
        json.put("bsx", sexStr);
        //年级
        String bagStr = PrefsUtil.getString(context, bagKey, "");
        json.put("bag", bagStr);
        //昵称
        String nameStr = PrefsUtil.getString(context, "base_u_n", "");
        json.put("ten", nameStr);
        //新增用户年龄
        String uctStr = PrefsUtil.getString(context, uctKey, "");
        json.put("uct", uctStr);
        //－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
        json.put("ntp", InstallTimeUtil.getInstallTime());
        // sve is a fixed literal sent with every payload.
        json.put("sve", "113090");

        return json;
    }

    /**
     * Encoding runs in two stages, DataCodec first and EncodeUtil over its output, so the
     * receiving side must undo them in reverse order; the plain JSON is logged before encoding.
     */
    public static String buildEncodedData(Context context, DataBean dataBean) throws IOException, JSONException {
        JSONObject json = buildRequestJson(context, dataBean);
        LogUtil2.info("【事件】:handleData:" + json);
        //编码后上报
        String encoded = EncodeUtil.encode(DataCodec.encode(json.toString()));
        LogUtil2.info("【事件】:enData:" + encoded);

        return encoded;

    }

    /**
     * 保存push token，key为"push_token_"+idStr
     *
     * @param idStr : push id
     * @param token : push token
     */
    public static void savePushToken(Context context, String idStr, String token) {
        // The token is written first and the key is then added to the index only if absent, so
        // saving id "1" twice overwrites the token and leaves the index as ["push_token_1"]. If
        // the stored index is not a valid array, JSONException is caught after the token is
        // already saved but before it is indexed.
        try {
            String key = "push_token_" + idStr;
            PrefsUtil.putString(context, key, token);//用于查询pushToken数据

            //sharedPre:"base_u_token"--->[push_token_1, push_token_2]
            String keyArray = PrefsUtil.getString(context, tokenKey, "");
            JSONArray array;
            if (TextUtils.isEmpty(keyArray)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(keyArray);
            }

            // Both branches end by appending the key and storing the index; the empty case only
            // skips the duplicate scan.
            if (array.length() == 0) {
                //是空则插入数据，并保存
                array.put(key);
                PrefsUtil.putString(context, tokenKey, array.toString());
            } else {
                //不是空，查询是否已有，没有则插入
                for (int i = 0; i < array.length(); i++) {
                    String whole = array.getString(i);
                    if (TextUtils.equals(key, whole)) {
                        return;
                    }
                }

                array.put(key);
                PrefsUtil.putString(context, "base_u_token", array.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the index is missing or empty, an array that can be empty when every
     * listed token is blank, and on a JSONException whatever was built so far.
     */
    private static JSONArray getPushTokens(Context context) {

        String keyArray = PrefsUtil.getString(context, tokenKey, "");
        if (TextUtils.isEmpty(keyArray)) {
            return null;
        }
        JSONArray array = null;
        try {
            JSONArray keys = new JSONArray(keyArray);
            if (keys.length() == 0) {
                return null;
            } else {
                array = new JSONArray();
                for (int i = 0; i < keys.length(); i++) {
                    JSONObject itemObj = new JSONObject();
                    String whole = keys.getString(i);
                    String value = PrefsUtil.getString(context, whole, "");
                    if (!TextUtils.isEmpty(value)) {
                        // top is the key with the prefix removed, e.g. "push_token_7" gives "7".
                        String top = whole.replace("push_token_", "");
                        itemObj.put("top", top);
                        itemObj.put("tok", value);//token
                        // eud is the session id at the time of the upload, not the one current
                        // when the token was saved.
                        itemObj.put("eud", SessionManager.getInstance().getSessionId());
                        array.put(itemObj);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 自定义相关的标签
     * key,value：插入数据
     */
    public static void saveTagKey(Context context, String key, String value) {
        // The tag key itself is the preference name for its value; the index is updated the same
        // way as in savePushToken, and any exception is caught here.
        try {
            PrefsUtil.putString(context, key, value);//用于查询标签数据

            //sharedPre:"base_u_t"--->[key1, key2]
            String keyArray = PrefsUtil.getString(context, tagListKey, "");
            JSONArray array;
            if (TextUtils.isEmpty(keyArray)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(keyArray);
            }

            if (array.length() == 0) {
                //是空则插入数据，并保存
                array.put(key);
                PrefsUtil.putString(context, tagListKey, array.toString());
            } else {
                //不是空，查询是否已有，没有则插入
                for (int i = 0; i < array.length(); i++) {
                    String whole = array.getString(i);
                    if (TextUtils.equals(key, whole)) {
                        return;
                    }
                }

                array.put(key);
                PrefsUtil.putString(context, tagListKey, array.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logEvent(String event) {
        // Logs only when pendingFlag is set and the event text contains the fixed marker string.
        if (ConfigManager2.pendingFlag) {
            if (event.contains("app-234e475b42244c488f7b7c6c6a16dc6c")) {
                LogUtil2.info("【事件】:" + event);
            }
        }
    }

    /**
     * Returns null for a missing or empty index; entries whose value is blank are skipped.
     */
    private static JSONArray getTagArray(Context context) {

        String keyArray = PrefsUtil.getString(context, tagListKey, "");
        if (TextUtils.isEmpty(keyArray)) {
            return null;
        }
        JSONArray array = null;
        try {
            JSONArray keys = new JSONArray(keyArray);
            if (keys.length() == 0) {
                return null;
            } else {
                array = new JSONArray();
                for (int i = 0; i < keys.length(); i++) {
                    JSONObject itemObj = new JSONObject();
                    String whole = keys.getString(i);
                    String value = PrefsUtil.getString(context, whole, "");
                    if (!TextUtils.isEmpty(value)) {
                        // Key and value are joined with a hyphen, e.g. key "grade" with value "3"
                        // becomes "grade-3".
                        itemObj.put("tag", keys.getString(i) + "-" + value);
                        itemObj.put("eud", SessionManager.getInstance().getSessionId());
                        array.put(itemObj);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 缓存基础属性标签数据
     *
     * @param name  : 如：年月:"bym", 性别:"bsx", 年级:"bag", 新增用户年龄:"uct"
     * @param value :
     */
    public static void setBaseValue(Context context, String name, String value) {
        // Whitespace-only input passes this check and is trimmed to "", which is then stored as an
        // empty string.
        if (null == value || "".equals(value)) {//为空则不处理
            return;
        }

        value = value.trim();
        // A null name makes the string switch throw NullPointerException; an unknown name stores
        // nothing.
        switch (name) {
            case "bag": {
                //保存年级
                PrefsUtil.putString(context, bagKey, value);
                break;
            }
            case "bsx": {
                //保存性别
                PrefsUtil.putString(context, sexKey, value);
                break;
            }
            case "bym": {
                //保存年月
                String[] date = value.split("-");
                if (date.length > 1) {
                    String year = date[0];
                    String month = date[1];

                    PrefsUtil.putString(context, yearKey, year);
                    PrefsUtil.putString(context, monthKey, month);
                }
                break;
            }
            case "uct": {
                //保存新增用户年龄
                PrefsUtil.putString(context, uctKey, value);
                break;
            }
        }
    }

    /**
     * 清除数据
     *
     * @param name :
     */
    public static void clearBaseValue(Context context, String name) {
        // Values are overwritten with "" rather than removed, so buildRequestJson keeps sending
        // the keys with empty strings; a null name throws NullPointerException.
        switch (name) {
            case "bag": {
                //清除年级
                PrefsUtil.putString(context, bagKey, "");
                break;
            }
            case "bsx": {
                //清除性别
                PrefsUtil.putString(context, sexKey, "");
                break;
            }
            case "bym": {
                //清除年月
                PrefsUtil.putString(context, yearKey, "");
                PrefsUtil.putString(context, monthKey, "");
                break;
            }
            case "tag": {
                //自定义字符标签
                PrefsUtil.putString(context, tagListKey, "");
                break;
            }
            case "uct": {
                //新增用户年龄
                PrefsUtil.putString(context, uctKey, "");
                break;
            }
        }
    }
}
