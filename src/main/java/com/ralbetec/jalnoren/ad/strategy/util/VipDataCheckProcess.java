/*
 * Checks whether a VIP user has received ad configuration that contains third-party ad units, and
 * if so reports it through the platform's analytics recorder. updateVipData copies the current
 * membership flag and period from the platform's VIP listener into the singleton's fields.
 * checkAdDataForVIPStatusAndReportSharjah then scans a placement map against that state, so
 * without a prior update the user counts as a non-member and nothing is reported. Once
 * addErrorDataInterceptor is called, an OkHttp interceptor on the default client records the last
 * successful matching CDN request URL, which is attached to the report.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.UserVipData;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.network.ClientRegistry;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

import org.jetbrains.annotations.Nullable;

public class VipDataCheckProcess {

    /**
     * Created lazily by getInstance; the membership state and the captured URL below live on this
     * one shared instance.
     */
    private static VipDataCheckProcess instance;
    private int curIsMember = 0;//是否是会员 0-非会员  1-会员
    private String cdnUrl;//拦截到的cdn请求地址
    private long vipStartTime = 0;//会员开始时间
    private long vipEndTime = 0;//会员结束时间

    public static VipDataCheckProcess getInstance() {
        if (null == instance) {
            instance = new VipDataCheckProcess();
        }
        return instance;
    }


    /**
     * 是否是会员，且存在第三方广告
     *
     * @param newAdMap 广告信息
     */
    private boolean isVipAndGetThirdAdData(Map<String, AdPlacement> newAdMap) {
        // A non-member short-circuits to false without scanning the map.
        if (curIsMember == 0) {//非会员
            LogUtil.e(() -> "非会员，不检查");
            return false;
        } else {
            if (newAdMap != null && !newAdMap.isEmpty()) {

                Collection<AdPlacement> adPlacements = newAdMap.values();

                for (AdPlacement adPlacement : adPlacements) {
                    List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
                    for (AdPlacement.AdUnit adUnit : adUnitList) {
                        int advertiserId = adUnit.getAdVertiserID();
                        // Any advertiser id other than 0, 999 or 888 counts as third-party, and
                        // the scan stops at the first such id. For example, units with ids 0, 999
                        // and 12 return true when 12 is reached.
                        if (advertiserId != 0
                                && advertiserId != 999
                                && advertiserId != 888) {
                            LogUtil.e(() -> "vip下存在第三方广告,当前广告数据：" + JsonUtil.toJson(adUnit));
                            return true;
                        }
                    }
                }
                LogUtil.e(() -> "全部遍历完成，newAdMap不存在第三方广告");
                return false;
            } else {
                LogUtil.e(() -> "adMap isNullOrEmpty");
                return false;
            }
        }


    }

    /**
     * Sends the VIP summary and the last captured CDN URL, or an empty string if none was
     * captured. Nothing is sent when no analytics recorder is registered.
     */
    private void reportAdDataToSharjah(String vipInfo) {
        IAnalyticsEventRecorder analyticsEventRecorder = BBAdPlatform.getInstance().getAnalyticsEventRecorder();

        if (analyticsEventRecorder != null) {
            Map<String, String> trackMap = new HashMap<>();
            trackMap.put("vipInfo", vipInfo);
            trackMap.put("cdnInfo", TextUtils.isEmpty(cdnUrl) ? "" : cdnUrl);
            analyticsEventRecorder.reportEventDataToSharjah("广告-VIP用户广告数据异常", trackMap);
        }
    }


    /**
     * Returns to a non-member state with a zero period and an empty CDN URL, so a later report
     * cannot carry a stale URL.
     */
    private void restData() {
        this.curIsMember = 0;
        this.vipStartTime = 0;
        this.vipEndTime = 0;
        this.cdnUrl = "";
    }

    /**
     * Only successful responses whose request URL contains both the CDN host text and the
     * placement-data path are kept. Each match replaces the previously stored URL.
     */
    private void setCndUrl(Response response) {
        if (response != null && response.request() != null && response.isSuccessful() && response.request().url() != null) {
            HttpUrl httpUrl = response.request().url();
            String requestUrl = httpUrl.url().toString();
            if (requestUrl.contains("cdn-data.example") && requestUrl.contains("CdnPath=ad_getplacesdata")) {
                cdnUrl = requestUrl;
                LogUtil.e(() -> "cdnUrl:" + cdnUrl);
            }
        }
    }

    public void addErrorDataInterceptor() {
        // Each call adds another interceptor to the default client; repeated calls stack
        // interceptors rather than replacing one.
        ClientRegistry.getDefault().addInterceptor(new AdCdnDataINterceptor());
    }

    /**
     * 检查vip数据
     */
    public boolean checkAdDataForVIPStatusAndReportSharjah(@Nullable Map<String, AdPlacement> newAdMap) {
        // The listener is told the outcome even if the scan or the report throws; in that case it
        // receives false, because the flag is set only after the report returns.
        boolean existThirdAdDataForVip = false;
        try {
            if (isVipAndGetThirdAdData(newAdMap)) {//是会员 且存在第三方广告
                // The summary format is membership_start_end; for example, "1_1000_2000" for a
                // member whose period starts at 1000 and ends at 2000.
                String vipInfo = curIsMember + "_" + vipStartTime + "_" + vipEndTime;//状态_开始时间_结束时间
                LogUtil.e(() -> "是vip且存在第三方广告，需要上报排查数据：" + vipInfo);
                reportAdDataToSharjah(vipInfo);
                existThirdAdDataForVip = true;
            } else {
                LogUtil.e(() -> "不需要上报排查数据");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        AdConfig.IUserVipDataListener iUserVipDataListener = BBAdPlatform.getInstance().getUserVipDataListener();
        if (iUserVipDataListener != null) {
            iUserVipDataListener.existThirdAdDataForVip(existThirdAdDataForVip);
        }
        return existThirdAdDataForVip;
    }

    /**
     * 更新vip数据
     */
    public void updateVipData() {
        // With no listener, or when the listener returns null data, the state is reset; otherwise
        // membership and the period are recomputed from the data.
        AdConfig.IUserVipDataListener iUserVipDataListener = BBAdPlatform.getInstance().getUserVipDataListener();
        UserVipData userVipData = null;
        if (iUserVipDataListener != null) {
            userVipData = iUserVipDataListener.getUserVipData();
        }
        if (userVipData == null) {
            restData();
        } else {
            // Cleared first so a user who is no longer VIP is downgraded to 0 rather than keeping
            // the old flag.
            this.curIsMember = 0;
            boolean isVip = userVipData.isVip();
            if (isVip) {
                curIsMember = 1;
            }
            this.vipStartTime = userVipData.getVipStartTime();
            this.vipEndTime = userVipData.getVipEndTime();
        }

    }

    private class AdCdnDataINterceptor implements Interceptor {

        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            // The response is passed back unchanged; only its request URL is inspected.
            @NonNull Response response = chain.proceed(chain.request());
            setCndUrl(response);
            return response;
        }
    }


}
