/*
 * Keeps the user's login state (account id, signature, VIP type and VIP time span) in preferences
 * and reconciles it with the cached header map held by ProviderCache. saveLoginInfo is the entry
 * point: it does nothing offline, writes each value through its setter, then branches on the
 * account id. On logout (id 0) it strips userOffset and userRegister from the header map; on login
 * it posts the login action when userOffset is missing, unparsable or not above zero, and merges
 * the returned data fields over the cached header map. When the header cache is empty or
 * unparsable, the device init report is retried and the flow stops there.
 */
package com.jalnoren.aiolos.user;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.tracking.DeviceInitManager;
import com.jalnoren.aiolos.db.ProviderCache;
import com.jalnoren.aiolos.http.HttpClientManager;
import com.jalnoren.aiolos.http.ResponseParser;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.LogUtil2;
import com.jalnoren.aiolos.util.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.NetworkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 账号设置
 */
public class AccountManager2 {

    /**
     * Used for the connectivity check and for the preference calls that take a context; held for
     * the object's lifetime.
     */
    private Context context;

    public AccountManager2(Context context) {
        this.context = context;
    }


    /**
     * 更改accountID
     *
     * @param accountID 用户账号
     * @param signature 用户签名
     * @param vipType   vip类型
     * @param startTime vip起始时间
     * @param endTime   vip终止时间
     */
    public void saveLoginInfo(final long accountID, String signature, int vipType, long startTime, long endTime) {
        //无网络时不做任何处理
        if (!NetworkUtils.isConnected(context)) {
            // Returning here also skips every preference write, so an offline logout leaves the
            // stored account and VIP values as they were.
            return;
        }
        //1. 设置相关数据
        setAccountId(accountID);
        // Each setter treats zero or an empty string as "clear" and removes its preference key
        // instead of storing it, so a logout call with all zeros wipes the stored signature and
        // VIP data.
        setLoginSignature(signature);
        setVipType(vipType);
        setVipStartTime(startTime);
        setVipEndTime(endTime);
        //2.1 注销了账号，清空缓存中的userOffset、userRegister
        if (accountID == 0) {
            // An accountID of 0 marks logout; setAccountId has already set
            // ConfigManager2.accountId to 0 and removed the stored id.
            LogUtil2.info("【账号】:accountId = 0，是退出账号操作");
            clearCachedUserData();
            return;
        }
        //2.2 其他情况 传了账号，则判断userOffset的值，不大于0则需要执行loginAction接口
        LogUtil2.info("【账号】:accountId != 0，是登录账号操作");
        // Any nonzero id, negative ones included, takes the login path.
        checkUserOffset();
    }

    /**
     * 清空缓存数据中的userOffset、userRegister
     */
    private void clearCachedUserData() {
        LogUtil2.info("【账号】:开始清空初始化缓存数据中的userOffset和userRegister");
        //1、获取目前内存和本地保存的header数据
        Map<String, String> map = getCachedUserData();
        // A null map means getCachedUserData has already started a device init retry, so there is
        // nothing to clear.
        if (map == null) {
            LogUtil2.info("【账号】:clearUserOffsetData map为空 异常情况，终止接下来逻辑");
            return;
        }
        //2、移除map中的userOffset、userRegister
        map.remove("userOffset");
        map.remove("userRegister");
        //3、重新转成String存储
        String localMapStr = new Gson().toJson(map);
        // The header cache is rewritten with the remaining keys, so other fields survive; for
        // example {userOffset:"12", userRegister:"1", x:"a"} is saved as {x:"a"}.
        ProviderCache.getInstance().saveHeaderData(localMapStr);
        LogUtil2.info("【账号】:清空初始化缓存数据中的userOffset和userRegister");
    }

    /**
     * 获取目前内存和本地保存的header数据转为map
     */
    @Nullable
    private static Map<String, String> getCachedUserData() {
        //拿到内存和本地保存的header数据
        String localMapStr = ProviderCache.getInstance().getHeaderData();
        // Empty header data is treated as initialization not yet done: the init report is retried
        // and null makes every caller abort.
        if (TextUtils.isEmpty(localMapStr)) {
            LogUtil2.info("【账号】:初始化缓存数据Str为空，尝试重新请求初始化报道接口，接下来逻辑终止");
            //重新请求初始化报道接口
            DeviceInitManager.getInstance().getCacheReporter().deviceInitRetry();
            return null;
        }
        LogUtil2.info("【账号】:存在初始化缓存数据，查看是否存在userOffset");
        //转为map
        Map<String, String> map = new Gson().fromJson(localMapStr, new TypeToken<Map<String, String>>() {
        }.getType());
        // A null parse result is handled the same way as an empty string.
        if (map == null) {
            LogUtil2.info("【账号】:初始化缓存数据Map为空，尝试重新请求初始化报道接口，接下来逻辑终止");
            //重新请求初始化报道接口
            DeviceInitManager.getInstance().getCacheReporter().deviceInitRetry();
            return null;
        }
        // The map is parsed fresh on each call, so callers can change it freely until they save it
        // back.
        return map;
    }

    /**
     * 检查userOffset，异常值则会触发登录接口
     */
    private void checkUserOffset() {
        LogUtil2.info("【账号】:检查userOffset");
        //1、拿到内存和本地保存的header数据
        Map<String, String> map = getCachedUserData();
        if (map == null) {
            LogUtil2.info("【账号】:checkUserData map为空 异常情况，终止接下来逻辑");
            return;
        }
        //2、判断userOffset值,满足下面的条件，需要触发登录接口
        if (isUserOffsetInvalid(map)) {
            LogUtil2.info("【账号】:userOffset为空或者异常数据【值小于等于0】，触发loginAction请求");
            //3、触发登录接口请求并存储数据
            requestLogin();
        } else {
            LogUtil2.info("【账号】:userOffset值存在且大于0，不触发loginAction请求");
        }
    }

    /**
     * userOffset为空、无法解析或不大于0时返回true
     */
    private boolean isUserOffsetInvalid(Map<String, String> map) {
        // A null map counts as invalid, which would lead to a login request.
        if (map == null) {
            return true;
        }
        try {
            //解析失败时视为异常值
            String userOffsetStr = map.get("userOffset");
            //非空且合理大于0
            if (userOffsetStr != null && !TextUtils.isEmpty(userOffsetStr)) {
                // Examples: "42" gives false; "0" or "-3" give true because the offset must be
                // above zero; text such as "12.5" makes parseLong throw and falls through to true.
                long userOffsetLong = Long.parseLong(userOffsetStr);
                LogUtil2.info("【账号】:userOffset:" + userOffsetLong);
                return userOffsetLong <= 0;
            } else {
                //userOffset值有问题
                return true;
            }
        } catch (Exception e) {
            // Any parse failure ends at the final return true, so a malformed offset triggers the
            // login request.
            e.printStackTrace();
        }
        //userOffset值有问题
        return true;
    }

    /**
     * 需要请求登录接口
     */
    private void requestLogin() {
        LogUtil2.info("【账号】:loginAction请求");
        // Posts to the login action URL with null passed as the form parameters; the outcome is
        // only handled inside this callback.
        HttpClientManager.getInstance().postForm(ApiUrls.getLoginActionUrl(), null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged; nothing here retries it.
                LogUtil2.info("LoginActionImpl:数据onError:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        //全局校验
                        JSONObject jsonObject = ResponseParser.getInstance().parseResponse("LoginActionImpl:", response);
                        // Only resultCode "0" counts as success; any other code leaves the header
                        // cache untouched.
                        if (jsonObject.optString("resultCode").equalsIgnoreCase("0")) {
                            //拿到数据
                            JSONObject data = jsonObject.optJSONObject("data");
                            String dataStr = data.toString();
                            if (TextUtils.isEmpty(dataStr)) {
                                return;
                            }
                            // Parses data as a flat string map; a nested object inside data would
                            // make Gson throw, and the catch below absorbs it.
                            Map<String, String> dataMap = new Gson().fromJson(dataStr, new TypeToken<Map<String, String>>() {
                            }.getType());
                            //校验
                            if (dataMap.isEmpty()) {
                                return;
                            }
                            //1、拿到本地内存或者本地中header中的数据
                            String localMapStr = ProviderCache.getInstance().getHeaderData();
                            // The header cache is read again here rather than reusing the map
                            // checked earlier, so the merge starts from its current contents.
                            if (TextUtils.isEmpty(localMapStr)) {
                                return;
                            }
                            Map<String, String> localMap = new Gson().fromJson(localMapStr, new TypeToken<Map<String, String>>() {
                            }.getType());
                            //校验
                            if (localMap == null || localMap.isEmpty()) {
                                return;
                            }
                            //2、合并本地数据与新返回的数据，新数据覆盖旧数据
                            Map<String, String> newMap = new HashMap<>();
                            // The order matters: local entries go in first and server entries
                            // second, so on duplicate keys the server wins, e.g. local userOffset
                            // "0" and returned userOffset "57" gives "57".
                            newMap.putAll(localMap);
                            newMap.putAll(dataMap);
                            String final_localMapStr = new Gson().toJson(newMap);
                            //更新header内存和本地
                            ProviderCache.getInstance().saveHeaderData(final_localMapStr);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the response on every path, including the early
                    // returns above.
                    response.close();
                }
            }
        });
    }

    /**
     * 获取accountid
     */
    public long getAccountId() {
        // A missing key yields 0, the same value saveLoginInfo uses for logout.
        return PrefsUtil.getLong(context, "spf_key_account_id", 0L);
    }

    /**
     * 设置accountId
     */
    public void setAccountId(long accountId) {
        // The static in-memory copy is updated first and unconditionally, even when the stored key
        // is removed.
        ConfigManager2.accountId = accountId;
        if (accountId == 0) {
            //删除
            PrefsUtil.remove("spf_key_account_id");
        } else {
            //存储或更新
            PrefsUtil.putLong(context, "spf_key_account_id", accountId);
        }
        LogUtil2.info("LoginActionImpl:设置accountid = " + accountId);
    }

    /**
     * 获取登录签名
     */
    public String getLoginSignature() {
        return PrefsUtil.getString("spf_key_login_signature", "");
    }

    /**
     * 设置signature
     */
    public void setLoginSignature(String signature) {
        // An empty signature removes the key, so getLoginSignature then returns "".
        if (TextUtils.isEmpty(signature)) {
            //删除
            PrefsUtil.remove("spf_key_login_signature");
        } else {
            //存储或更新
            PrefsUtil.putString(context, "spf_key_login_signature", signature);
        }
        //签名不写入日志
        LogUtil2.info("LoginActionImpl:设置loginSignature = " + (TextUtils.isEmpty(signature) ? signature : "***"));
    }

    /**
     * vip类型
     */
    public int getVipType() {
        return PrefsUtil.getInt(context, "spf_key_vip_type", 0);
    }

    /**
     * 设置vip类型
     */
    public void setVipType(int vipType) {
        // 0 means no VIP type; removing the key makes getVipType fall back to its default 0.
        if (vipType == 0) {
            PrefsUtil.remove("spf_key_vip_type");
        } else {
            PrefsUtil.putInt(context, "spf_key_vip_type", vipType);
        }
        LogUtil2.info("LoginActionImpl:设置vipType = " + vipType);
    }

    /**
     * 获取Vip开始的uts
     */
    public long getVipStartTime() {
        return PrefsUtil.getLong(context, "spf_key_vip_start_time", 0L);
    }

    /**
     * 获取Vip终止的uts
     */
    public long getVipEndTime() {
        return PrefsUtil.getLong("spf_key_vip_end_time", 0L);
    }

    /**
     * 设置vip开始时间
     */
    public void setVipStartTime(long startTime) {
        // Zero removes the stored start time, so getVipStartTime reports 0 again.
        if (startTime == 0) {
            PrefsUtil.remove("spf_key_vip_start_time");
        } else {
            PrefsUtil.putLong("spf_key_vip_start_time", startTime);
        }

        LogUtil2.info("LoginActionImpl:设置VipStartTime = " + startTime);
    }

    /**
     * 设置vip结束时间
     */
    public void setVipEndTime(long endTime) {
        // Same rule as the start time: zero removes the key instead of storing 0.
        if (endTime == 0) {
            PrefsUtil.remove("spf_key_vip_end_time");
        } else {
            PrefsUtil.putLong("spf_key_vip_end_time", endTime);
        }

        LogUtil2.info("LoginActionImpl:设置VipEndTime = " + endTime);
    }

}
