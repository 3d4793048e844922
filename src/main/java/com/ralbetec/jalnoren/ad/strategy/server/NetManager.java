/*
 * Singleton that talks to the ad server through NetApi and registers itself with NetManagerBridge
 * when first created. getAds() first checks by reflection that the network library reports a
 * version. It then gathers device metrics (CPU GHz, memory GB, core count, phone level) and
 * AdConfig flags into a parameter map and fetches placements asynchronously. The result goes to an
 * IGetPlacesCallback as a response or a coded error message. Crash records and stats are posted
 * with a base64 flag from NetApi. extractAndProcessNumbers() packs a dotted version string into
 * one long.
 */
package com.ralbetec.jalnoren.ad.strategy.server;

import android.text.TextUtils;
import android.widget.Toast;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.bean.BaseResponseBean;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bridge.NetManagerBridge;
import com.ralbetec.jalnoren.ad.core.internal.util.DeviceInfoUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.DeviceVerifyUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ReflectUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.error.bean.CrashDataBean;
import com.ralbetec.jalnoren.ad.strategy.error.bean.CrashDataReport;
import com.ralbetec.jalnoren.ad.strategy.server.base.BBCallback;
import com.ralbetec.jalnoren.ad.strategy.server.base.CommonErrorCode;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 服务器远程访问AD配置管理类
 */
public class NetManager implements NetManagerBridge.INetManager {
    private static final String TAG = "Send";

    /**
     * Assigned only in getInstance(), which also hands the same object to NetManagerBridge.
     */
    private static NetManager mInstance;

    private NetManager() {
    }

    private float getFormatCPUFreq() {
        //返回设备的CPU支持的最高频率
        float cpuMaxFreq = 1000;
        try {
            // kHz divided by 1,000,000 gives GHz, rounded to one decimal. For example, 2,400,000
            // kHz gives 2.4. If the lookup throws, 1000 is returned.
            cpuMaxFreq = Math.round(((float)DeviceInfoUtil.getCPUMaxFreqKHz() * 1.0f / 1000000f) * 10) / 10.0f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpuMaxFreq;
    }

    /**
     * 返回格式化的内存大小GB
     *
     * @return
     */
    private float getFormatTotalMemory() {
        float totalMemory = 1000;
        try {
            // Bytes divided by 1024^3 gives GiB, rounded to one decimal. For example,
            // 6,000,000,000 bytes gives 5.5879, then round(55.879) = 56, then 5.6. If the lookup
            // throws, 1000 is returned.
            totalMemory = Math.round(((float) DeviceInfoUtil.getTotalMemory(BBAdPlatform.getInstance().getContext()) * 1.0f / (1024 * 1024 * 1024f)) * 10) / 10.0f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalMemory;
    }

    /**
     * The method lock and the inner block both guard creation. The first call builds the instance
     * and registers it with the bridge before returning it.
     */
    public synchronized static NetManager getInstance() {
        if (mInstance == null) {
            synchronized (NetManager.class) {
                if (mInstance == null) {
                    mInstance = new NetManager();
                    NetManagerBridge.getInstance().setNetManager(mInstance);
                }
            }
        }
        return mInstance;
    }

    private int getProcessCount() {
        // 1000 is returned only if availableProcessors() throws.
        int processCount = 1000;
        try {
            processCount = Runtime.getRuntime().availableProcessors();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processCount;
    }

    /***
     * 从提供的字符串中提取数字并按照指定规则计算结果。
     *
     * @param input 输入字符串
     * @return 计算结果，如果没有找到数字则返回0
     */
    public long extractAndProcessNumbers(String input) {
        // Only the first match counts: a run of digits followed by up to three ".digits" groups,
        // so there are at most four parts. For example, "Android 12.1.3" matches "12.1.3", which
        // gives 12 * 1,000,000 + 1 * 10,000 + 3 * 100 = 12,010,300.
        List<Integer> numbers = new ArrayList<>();

        try {
            Pattern pattern = Pattern.compile("(\\d+)(?:\\.\\d+){0,3}");
            Matcher matcher = pattern.matcher(input);

            // A null input, or a part too large for int, throws inside this try and is swallowed.
            // Parts already added are kept, so "1.99999999999" yields 1,000,000, and no match
            // yields 0.
            while (matcher.find()) {
                String numberString = matcher.group();
                if (!TextUtils.isEmpty(numberString)) {
                    // 分割数字字符串，提取最多4组结果
                    String[] parts = numberString.split("\\.");
                    if (parts != null) {
                        for (String s : parts) {
                            if (!TextUtils.isEmpty(s)) {
                                numbers.add(Integer.parseInt(s));
                            }
                        }
                    }

                    break; // 只处理第一个匹配的数字字符串
                }
            }
        } catch (Exception ignored) {

        }
        // 处理结果
        long result = 0;
        // The weights by position are 1,000,000, 10,000, 100 and 1. The min with 4 caps the loop,
        // although the pattern already limits the parts to four.
        for (int i = 0, size = Math.min(numbers.size(), 4); i < size; i++) {
            switch (i) {
                case 0:
                    result += numbers.get(i) * 1000000L;
                    break;
                case 1:
                    result += numbers.get(i) * 10000;
                    break;
                case 2:
                    result += numbers.get(i) * 100;
                    break;
                case 3:
                    result += numbers.get(i);
                    break;
            }
        }
        return result;
    }


    public void getAds(IThirdAnalyticsEventRecorder eventRecorder, final IGetPlacesCallback listener) {
        // The device-level event is logged only when a recorder is given. The place request below
        // does not depend on it.
        if (eventRecorder != null) {
            // 设备等级埋点
            Map<String, String> testParams = new HashMap<>();
            testParams.put("Level", "" + DeviceVerifyUtil.getPhoneLevel());
            testParams.put("Condition", "" + DeviceVerifyUtil.getCondition());
            eventRecorder.logEvent("AD_Devicelevel_0B9302022PA", testParams);
        }

        // If the network library check fails, the listener gets error 9999 and no request is made.
        // In debug builds a toast is also shown.
        if (!supportNetLib()) {
            LogUtil.i(TAG, () -> "Server getAds supportNetLib is false");

            if (listener != null) {
                listener.onFail(CommonErrorCode.getErrorMessage(9999, "supportNetLib is false"));
            }

            if (LogUtil.isDebug()) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast runs on the UI thread, and any exception, for example with no
                        // current activity, is only printed.
                        try {
                            Toast.makeText(UIUtil.getCurrentActivity(), "网络库版本过低", Toast.LENGTH_LONG)
                                    .show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            return;
        } else {
            LogUtil.i(TAG, () -> "Server getAds");
        }
        // Age falls back to "-1" without a config. The boolean flags are sent as "1" or "0".
        // AgeSort is "2" for adults and "1" otherwise.
        Map<String, String> params = new HashMap<>();
        params.put("PhoneLevel", String.valueOf(DeviceVerifyUtil.getPhoneLevel()));
        params.put("CPUFreq", String.valueOf(getFormatCPUFreq()));
        params.put("TotalMemory", String.valueOf(getFormatTotalMemory()));
        params.put("ProcessCount", String.valueOf(getProcessCount()));
        AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
        params.put("Age", adConfig != null ? String.valueOf(adConfig.getAge()) : "-1");
        params.put("IsJointBusiness", adConfig != null && adConfig.isJointBusiness() ? "1" : "0");
        params.put("AgeSort", GlobalParam.isAdult ? "2" : "1");
        params.put("InvokeTypeFuncFlag", adConfig != null && adConfig.isSupportSelfMediaFunction() ? "1" : "0");

        if(LogUtil.isDebug()){
            LogUtil.i(() -> "接收到设置信息，是否为成人 ？ " + GlobalParam.isAdult +",设置AgeSort值为" + (GlobalParam.isAdult ?  "2" : "1"));
            LogUtil.i(() -> "广告配置接口参数信息为 " + JsonUtil.toJson(params));
        }

        // The first NetApi.get() call builds the shared service. The request is asynchronous and
        // its outcome arrives through BBCallback.
        Call<AdPlacementResponse> placesCall = NetApi.get().
                getPlaces(NetApi.getPlacesUrl(), params);
        placesCall.enqueue(new BBCallback<AdPlacementResponse>() {
            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                LogUtil.e(TAG, () -> "Server onFail network error:" + errorMsg);
                if (listener != null) {
                    listener.onFail(CommonErrorCode.getErrorMessage(errorCode, errorMsg));
                }
            }

            @Override
            protected void onSuccess(Call<AdPlacementResponse> call, Response<AdPlacementResponse> response) {
                try {
                    // A success body is passed on as is. A non-success body gives code 3000 with
                    // the server's result code. Any exception, such as a null body, gives code
                    // 3001 with the exception message.
                    if (response.body().isSuccess()) {
                        AdPlacementResponse responseBean = response.body();
                        if (listener != null) {
                            listener.onSuccess(responseBean);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail(CommonErrorCode.getErrorMessage(3000, response.body().getResultCode()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFail(CommonErrorCode.getErrorMessage(3001, e.getMessage()));
                    }
                }
            }
        });
    }

    @Override
    public void getUrl(String url) {
        // The request is fire-and-forget: both outcomes are only logged and nothing is returned to
        // the caller.
        NetApi.get().reportAd(url)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        LogUtil.i(TAG, () -> "下载上报Success");
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        LogUtil.e(TAG, () -> "下载上报Success");
                    }
                });
    }

    public boolean supportNetLib() {
        boolean isSupport = true;
        Class clazz = null;
        try {
            // The class literal refers to NetworkManager directly, while the version itself is
            // fetched by reflection below.
            clazz = NetworkManager.class;
        } catch (Exception e) {
        }

        if (clazz == null) {
            return isSupport;
        }

        Object value = null;
        try {
            // The version is looked up by name through a static getVersion call. A null result, or
            // an exception, leaves value null and makes the method return false.
            value = ReflectUtil.invokeStaticMethod("com.ralbetec.jalnoren.bbnetwork.NetworkManager", "getVersion");
        } catch (Exception e) {

        }

        if (value == null) {
            isSupport = false;
        }
        return isSupport;
    }

    /**
     * Receives the placement response, or an error message built by CommonErrorCode from a code
     * and a detail text.
     */
    public interface IGetPlacesCallback {
        void onSuccess(AdPlacementResponse responseBean);

        void onFail(String errorMsg);
    }

    /**
     * 上报错误日志到服务器
     *
     * @param crashDatas
     */
    public void upCrashRecord(List<CrashDataBean> crashDatas) {
        // Wraps the list in a CrashDataReport and posts it. Neither failure nor the success flag
        // is reported back, only logged.
        LogUtil.i(TAG, () -> "Server upCrashRecord");

        CrashDataReport dataReport = new CrashDataReport();
        dataReport.setCrasheDatas(crashDatas);

        NetApi.get().
                postCrashRecord(NetApi.getCrashRecordReportUrl(), NetApi.isUseBase64() ? "true" : "false", dataReport)
                .enqueue(new BBCallback<BaseResponseBean>() {
                    @Override
                    protected void onFail(int errorCode, String errorMsg) throws Exception {
                        LogUtil.e(TAG, () -> "Server onFail network error:" + errorMsg);
                    }

                    @Override
                    protected void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                        try {
                            boolean success = response.body().isSuccess();
                            LogUtil.i(TAG, () -> "upCrashRecord upload result :" + success);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The listener, if given, gets onFail for a network error, a non-success body or an exception
     * such as a null body. It gets onSuccess only when the body reports success.
     */
    public void uploadStats(AdStatBean adStatBean, final IPostStatsCallback listener) {
        LogUtil.i(TAG, () -> "Server postStats");
        LogUtil.i("Fuse",() -> "上报adStatBean: "+ JsonUtil.toJson(adStatBean));

        NetApi.get().postStats(NetApi.getUploadStatsUrl(), NetApi.isUseBase64() ? "true" : "false", adStatBean).
                enqueue(new BBCallback<BaseResponseBean>() {
                    @Override
                    protected void onFail(int errorCode, String errorMsg) throws Exception {
                        LogUtil.e(TAG, () -> "Server onFail network error:" + errorMsg);
                        if (listener != null) {
                            listener.onFail();
                        }
                    }

                    @Override
                    protected void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                        try {
                            if (response.body().isSuccess()) {
                                LogUtil.i(TAG, () -> "uploadStats onSuccess");
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFail();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onFail();
                            }
                        }
                    }
                });
    }

    /**
     * Carries no data, only whether the stats upload succeeded.
     */
    public interface IPostStatsCallback {
        void onSuccess();

        void onFail();
    }

}
