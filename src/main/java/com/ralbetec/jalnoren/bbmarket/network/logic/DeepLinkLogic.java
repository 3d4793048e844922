/*
 * requestDeepLink runs the HTTP lookup on a new thread named bbm-deeplink, then posts the outcome
 * to the main looper. There, the returned deep link is opened, or, when none came back, the target
 * package is opened in the com.hihonor.appmarket market. fetch sends a GET with the market, down
 * type, app id and both package names to the configured domain, and reads a deepLink string from
 * the JSON reply. Any failure comes back as null.
 */
package com.ralbetec.jalnoren.bbmarket.network.logic;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.bbmarket.manager.MarketManagerConfig;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.ExecutorHolder;
import com.ralbetec.jalnoren.bbmarket.util.JsonUtil2;
import com.ralbetec.jalnoren.bbmarket.util.LogUtil2;
import com.ralbetec.jalnoren.bbmarket.util.MarketIntentUtil;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <des>向服务端请求荣耀市场的DeepLink并打开；请求失败时按包名打开荣耀市场</des>
 */
public final class DeepLinkLogic {
    public static volatile DeepLinkLogic instance;

    /**
     * One client per instance, with 5-second connect and read timeouts, which bounds how long a
     * stalled server delays the fallback in each phase.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();

    public void requestDeepLink(final int autoDownType, final int appID, final String sourceAppJumpMarketPackageName, final String jumpMarketPackageName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String deepLink = fetch(autoDownType, appID, sourceAppJumpMarketPackageName, jumpMarketPackageName);
                // The shared main handler is made on first need here, so the market is opened on
                // the main thread.
                if (ExecutorHolder.mainHandler == null) {
                    ExecutorHolder.mainHandler = new Handler(Looper.getMainLooper());
                }
                ExecutorHolder.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty value covers both a failed request and a reply without
                        // deepLink.
                        if (TextUtils.isEmpty(deepLink)) {
                            MarketIntentUtil.openMarketByPackage(BBMCoreUtil.getContext(), sourceAppJumpMarketPackageName, jumpMarketPackageName, "com.hihonor.appmarket");
                        } else {
                            MarketIntentUtil.openMarketUri(Uri.parse(deepLink), BBMCoreUtil.getContext());
                        }
                    }
                });
            }
        }, "bbm-deeplink").start();
    }

    private String fetch(int autoDownType, int appID, String sourcePackageName, String packageName) {
        try {
            // Needs the config stored by init; if it is null, the NullPointerException is caught
            // below and the package fallback is used.
            HttpUrl url = HttpUrl.get("https://" + MarketManagerConfig.config.getDomainInfo() + "/AppPromote/MarketDeepLink").newBuilder()
                    .addQueryParameter("market", "com.hihonor.appmarket")
                    .addQueryParameter("downType", String.valueOf(autoDownType))
                    .addQueryParameter("appId", String.valueOf(appID))
                    .addQueryParameter("sourcePackageName", sourcePackageName)
                    .addQueryParameter("packageName", packageName)
                    .build();
            // try-with-resources closes the response on every path out of this block.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                JsonObject json = JsonUtil2.gson.fromJson(response.body().string(), JsonObject.class);
                // A deepLink that is JSON null or an object makes getAsString throw, which the
                // outer catch turns into null.
                return json != null && json.has("deepLink") ? json.get("deepLink").getAsString() : null;
            }
        } catch (Exception e) {
            LogUtil2.log("i", "BBM_跳转市场", "DeepLink请求失败:" + e);
            return null;
        }
    }
}
