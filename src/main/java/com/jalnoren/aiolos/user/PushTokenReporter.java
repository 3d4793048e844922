/*
 * Uploads a push token and its type to the server only when the pair differs from the one cached
 * in ProviderCache. Until the device header data exists, the pair is only cached and no request is
 * made. After that, a changed pair is cached first and then posted as JSON. A network failure or a
 * non-success status clears the cached pair, so a later call with the same values counts as
 * changed and uploads again.
 */
package com.jalnoren.aiolos.user;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.db.ProviderCache;
import com.jalnoren.aiolos.http.HttpClientManager;
import com.jalnoren.aiolos.pojo.PushTokenBean;
import com.jalnoren.aiolos.util.LogUtil2;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 推送的Token
 */
public class PushTokenReporter {

    private Context context;

    public PushTokenReporter(Context context) {
        this.context = context;
    }

    /**
     * 尝试上传
     *
     * @param token     token
     * @param tokenType type
     */
    public void uploadPushToken(String token, int tokenType) {
        // An empty token or type -1 is rejected before anything is cached.
        if (isInvalidToken(token, tokenType)) {
            LogUtil2.infoTagged("推送:", "数据异常");
            return;
        }
        //保存并判断是否可以上传
        if (!updateCachedToken(token, tokenType)) {
            // False covers two cases: the device is not yet initialized and the pair was only
            // stored, or the pair equals the cached one.
            return;
        }
        //token有变化，需要请求接口
        PushTokenBean pushTokenBean = new PushTokenBean();
        pushTokenBean.setToken(token);
        pushTokenBean.setTokenType(tokenType);
        String pushStr = new Gson().toJson(pushTokenBean);
        HttpClientManager.getInstance().postBody(ApiUrls.getPushTokenUrl(), pushStr, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil2.info("推送:数据onError:" + e.getMessage());
                //失败时清除缓存的token，下次进来会重新上传
                ProviderCache.getInstance().clearPushToken();
                ProviderCache.getInstance().clearPushTokenPlatform();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        LogUtil2.info("推送:数据提交完成");
                    } else {
                        // A non-success HTTP status is handled like a network failure, clearing
                        // both cached values.
                        ProviderCache.getInstance().clearPushToken();
                        ProviderCache.getInstance().clearPushTokenPlatform();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 异常数据
     */
    private boolean isInvalidToken(String token, int tokenType) {
        if (TextUtils.isEmpty(token) || tokenType == -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新token相关信息，并返回可否上传
     *
     * @param token     token
     * @param tokenType type
     */
    private boolean updateCachedToken(String token, int tokenType) {
        // Empty header data is treated as the device not yet being initialized.
        if (TextUtils.isEmpty(ProviderCache.getInstance().getHeaderData())) {
            LogUtil2.info("推送:设备未初始化，延时处理,记录数据");
            //未初始化, 保存并可以稍后发送
            ProviderCache.getInstance().savePushToken(token);
            ProviderCache.getInstance().savePushTokenPlatform(tokenType);
            // Returning false means no request is made now; the stored pair becomes what later
            // calls compare against.
            return false;
        } else {
            //已初始化
            String local_token = ProviderCache.getInstance().getPushToken();
            int local_tokenType = ProviderCache.getInstance().getPushTokenPlatform();
            // The token is non-null here because isInvalidToken ran first; both values must match,
            // e.g. the same token with its type changed from 1 to 2 still uploads.
            if (token.equals(local_token) && tokenType == local_tokenType) {
                //doesNOT need 重新请求
                return false;
            } else {
                //更新并且可以上传
                ProviderCache.getInstance().savePushToken(token);
                // The cache is updated before the request finishes, and the callbacks undo it by
                // clearing both values if the upload does not succeed.
                ProviderCache.getInstance().savePushTokenPlatform(tokenType);
                return true;
            }
        }
    }

    /**
     * Returns whatever the cache holds, including a pair stored before initialization.
     */
    public int getTokenType() {
        return ProviderCache.getInstance().getPushTokenPlatform();
    }

    public String getToken() {
        return ProviderCache.getInstance().getPushToken();
    }
}
