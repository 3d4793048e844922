/*
 * Submits a user tag entry (account id, information text and extra key/value pairs) and writes the
 * server-generated userTag into the cached header map. submitUserTag requires the header cache to
 * exist; otherwise it starts the device init retry and drops the submission. On a successful
 * response with resultCode "0" and a non-empty userTag, the header JSON is read again, userTag is
 * added or overwritten, and the map is saved back.
 */
package com.jalnoren.aiolos.user;

import android.text.TextUtils;

import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.db.ProviderCache;
import com.jalnoren.aiolos.http.HttpClientManager;
import com.jalnoren.aiolos.http.ResponseParser;
import com.jalnoren.aiolos.pojo.UserTagEntry;
import com.jalnoren.aiolos.tracking.DeviceInitManager;
import com.jalnoren.aiolos.util.LogUtil2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 用户标签设置
 *
 */
public class UserTagUpdater {

    //提交的bean
    private UserTagEntry userTagEntry;

    /**
     * Each call replaces the stored entry; a submission made before initialization is not kept for
     * later.
     */
    public void submitUserTag(long accountId, String userInformation, Map<String, String> userExtras) {
        //未初始化
        if (TextUtils.isEmpty(ProviderCache.getInstance().getHeaderData())) {
            //重新请求初始化报道接口
            DeviceInitManager.getInstance().getCacheReporter().deviceInitRetry();
            return;
        }
        //新的必须覆盖，设置好属于用户的数据
        userTagEntry = new UserTagEntry(accountId, userInformation, userExtras);
        uploadUserTag();
    }


    private void uploadUserTag() {
        // From submitUserTag the field is always set just before this call, so the guard only
        // stops use before any submission.
        if (userTagEntry == null) {
            return;
        }
        //序列化成json串
        String jsonStr = new Gson().toJson(userTagEntry);
        // The full serialized entry, userExtras included, goes to the log.
        LogUtil2.info("UpdateUserTagImpl:提交数据:" + jsonStr);
        HttpClientManager.getInstance().postBody(ApiUrls.getUserTagUrl(), jsonStr, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil2.info("UpdateUserTagImpl:数据onError:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        //全局校验
                        JSONObject jsonObject = ResponseParser.getInstance().parseResponse("UpdateUserTagImpl:", response);
                        // Any resultCode other than "0" leaves the header cache unchanged.
                        if (jsonObject.optString("resultCode").equalsIgnoreCase("0")) {
                            //拿到新生成的用户标签数据
                            String userTag = jsonObject.optJSONObject("data").optString("userTag");
                            // optString returns "" when the key is absent, so a missing tag stops
                            // here without touching the cache.
                            if (TextUtils.isEmpty(userTag)) {
                                return;
                            }
                            //1、拿到本地内存或者本地中header中的数据
                            String localMapStr = ProviderCache.getInstance().getHeaderData();
                            if (TextUtils.isEmpty(localMapStr)) {
                                return;
                            }
                            Map<String, String> localMap = new Gson().fromJson(localMapStr, new TypeToken<Map<String, String>>() {
                            }.getType());
                            //校验
                            if (localMap == null || localMap.isEmpty()) {
                                return;
                            }
                            //2、更新userTag
                            localMap.put("userTag", userTag);
                            // Only userTag changes and the other header keys are kept, e.g.
                            // {userOffset:"5"} becomes {userOffset:"5", userTag:"abc"}.
                            String final_localMapStr = new Gson().toJson(localMap);

                            // The saved header is only replaced when serialization produced text.
                            if (!TextUtils.isEmpty(final_localMapStr)) {
                                //更新header内存和本地
                                ProviderCache.getInstance().saveHeaderData(final_localMapStr);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
