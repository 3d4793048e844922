package com.ralbetec.jalnoren.bbmarket.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMBusinessInterface;
import com.ralbetec.jalnoren.bbmarket.manager.MarketManagerConfig;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Google Play jumps for the international environment: the detail page of the package, with the
 * UTM parameters as the install referrer, as a half sheet over the current activity when the
 * business layer turns that on.
 */
public final class GoogleMarketJumpLogic extends MarketJumpLogic {
    public static final String GOOGLE_PLAY = "com.android.vending";

    /**
     * Play is the only candidate market this logic lists.
     */
    public GoogleMarketJumpLogic() {
        candidateMarketPackages = new ArrayList<>(Collections.singletonList(GOOGLE_PLAY));
    }

    @Override
    public String getLogTag() {
        return "BBM_CORE_海外逻辑";
    }

    @Override
    public void doJumpMarket(JumpMarketData data) {
        String referrer = referrer(data.getUtmMap());
        IBBMBusinessInterface business = MarketManagerConfig.config == null ? null : MarketManagerConfig.config.getBusinessInterface();
        Activity activity = business == null ? null : business.getCurAct();
        // Without a foreground activity the SDK context is used, which is why NEW_TASK is added
        // below.
        Context context = activity != null ? activity : BBMCoreUtil.getContext();
        Intent intent;
        if (business != null && business.isOpenHalfSheetGoogleMarket()) {
            Uri.Builder uri = Uri.parse("https://play.google.com/d").buildUpon().appendQueryParameter("id", data.getJumpMarketPackageName());
            if (referrer != null) uri.appendQueryParameter("referrer", referrer);
            intent = new Intent(Intent.ACTION_VIEW, uri.build());
            intent.putExtra("overlay", true);
            intent.putExtra("callerId", data.getSourceAppJumpMarketPackageName());
        } else {
            Uri.Builder uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", data.getJumpMarketPackageName());
            if (referrer != null) uri.appendQueryParameter("referrer", referrer);
            intent = new Intent(Intent.ACTION_VIEW, uri.build());
        }
        intent.setPackage(GOOGLE_PLAY);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A missing Play Store or a refused intent ends here; nothing is rethrown to the caller.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            MarketToastUtil.showNoSupportMarketToast();
        }
    }

    /**
     * Joins entries as key=value with '&' in the map's iteration order, e.g. utm_source=a and
     * utm_medium=b give utm_source=a&utm_medium=b. Keys and values are not encoded here;
     * appendQueryParameter later encodes the whole string as one value. A null or empty map gives
     * null, so no referrer parameter is added.
     */
    private static String referrer(Map<String, String> utmMap) {
        if (utmMap == null || utmMap.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : utmMap.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
