/*
 * Finds the device's public IP address and rough location from three public lookup endpoints,
 * tried in order, and caches the first answer. getIp gathers concurrent callers into one waiting
 * list and runs a single lookup. A cache holding both an address and geo data answers at once.
 * Otherwise the ipInfoIo JSON call is tried, then ipSb, then the plain-text cloudflare trace, each
 * failure falling through to the next. Requests run on a new thread and results are observed on
 * the Android main thread, where the cache is written and every waiting callback gets the same
 * result. getIpCached and getGeoCached return the last cached values without making a request.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public class ClientIpInfo {
    private static final String TAG = "ClientIpInfo";
    private static final String IPSB_GEO_API = "https://api.ip.sb/geoip";
    // Returns the country code of the end-user IP address
    private static final String CLOUDFLARE_NO_GEO_API = "https://cloudflare.com/cdn-cgi/trace";
    // Returns the country code, region and city of the end-user IP address
    private static final String IPINFO_GEO_API = "https://ipinfo.io/";
    /**
     * Callers waiting for the lookup in flight. An empty list means no lookup is running, and
     * access is guarded by synchronizing on the list itself.
     */
    private final ArrayList<GetIpCallback> mExternalListeners = new ArrayList<>();
    /**
     * Built with the Gson converter; only the two JSON methods, ipInfoIo and ipSb, are called on
     * it.
     */
    private final GetIpService mJsonService;

    /**
     * Built with the scalars converter so the trace body arrives as a raw String; only cloudflare
     * is called on it.
     */
    private final GetIpService mStringService;
    /**
     * Last successful result. It is replaced as a whole object, never changed in place, and
     * written only in cacheResultCallback, which runs in main-thread observer callbacks.
     */
    private Cache mCache;

    private ClientIpInfo() {
        Retrofit loclRetrofit = new Retrofit.Builder()
                .baseUrl(IPINFO_GEO_API)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mJsonService = loclRetrofit.create(GetIpService.class);

        Retrofit loclRetrofit2 = new Retrofit.Builder()
                .baseUrl("https://cloudflare.com/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mStringService = loclRetrofit2.create(GetIpService.class);
    }

    public static ClientIpInfo getInstance() {
        return ClientIpInfoHolder.mInstance;
    }

    /**
     * Stores the result before notifying, so a callback that calls getIpCached already sees it.
     * geo may be null when the trace had no loc line; getIpMainThread treats such a cache as a
     * miss, so the next getIp queries again.
     */
    private void cacheResultCallback(@NonNull String ip, @Nullable IPGeo geo, GetIpCallback callback) {
        mCache = new Cache();
        mCache.mIp = ip;
        mCache.mGeo = geo;
        callback.onResult(ip, geo);
    }

    /**
     * The trace body is plain text with one key=value pair per line. Only the ip and loc keys are
     * kept, and every other line is ignored.
     */
    private void getIpFromCloudflareNoCache(@NonNull GetIpCallback callback) {
        mStringService
                .cloudflare(CLOUDFLARE_NO_GEO_API)
                .subscribeOn(Schedulers.newThread())
                .unsubscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {

                    private Disposable disposable;

                    private void dispose() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<String> result) {
                        if (result.code() == 200) {
                            String resultText = result.body();
                            if (resultText != null) {
                                String[] split = resultText.split("\n");
                                String ip = null;
                                String loc = null;
                                for (String s : split) {
                                    // For example, "loc=XX" splits into ["loc", "XX"], while
                                    // "loc=" gives just ["loc"] because split drops trailing empty
                                    // strings, so the length check skips lines without a value.
                                    String[] split1 = s.split("=");
                                    if (split1.length > 1) {
                                        if ("ip".equals(split1[0])) {
                                            ip = split1[1];
                                        } else if ("loc".equals(split1[0])) {
                                            loc = split1[1];
                                        }
                                    }
                                }
                                // A result needs an ip; loc is optional and, when present, becomes
                                // the country code, the only geo field this endpoint fills. A
                                // missing ip, a non-200 code or a null body all lead to the single
                                // onFail below.
                                if (ip != null) {
                                    IPGeo geo = null;
                                    if (loc != null) {
                                        geo = new IPGeo();
                                        geo.countryCode = loc;
                                    }
                                    callback.onResult(ip, geo);
                                    return;
                                }
                            }
                        }
                        callback.onFail("Return result is invalid");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                        callback.onFail("Exception with: " + e.getMessage());

                    }

                    // Retrofit's Observable emits one Response and then completes, so the
                    // subscription is disposed here or in onError, not in onNext.
                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    /**
     * Because the service returns Response<T>, a non-200 HTTP status still arrives in onNext and
     * is reported by code. Network and conversion failures arrive in onError instead.
     */
    private void getIpFromIpInfoIoNoCache(@NonNull GetIpCallback callback) {
        mJsonService
                .ipInfoIo(IPINFO_GEO_API)
                .subscribeOn(Schedulers.newThread())
                .unsubscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<IpInfoResult>>() {

                    private Disposable disposable;

                    private void dispose() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<IpInfoResult> result) {
                        if (result.code() == 200) {
                            IpInfoResult resultsBean = result.body();
                            if (resultsBean != null) {
                                IPGeo geo = new IPGeo();
                                geo.countryCode = resultsBean.country;
                                if (resultsBean.loc != null) {
                                    // loc holds "latitude,longitude"; for example "12.5,-3.25"
                                    // gives latitude 12.5 and longitude -3.25. If there are fewer
                                    // than two parts, both coordinates stay null.
                                    String[] latAndLog = resultsBean.loc.split(",");
                                    if (latAndLog.length > 1) {
                                        geo.latitude = Float.parseFloat(latAndLog[0]);
                                        geo.longitude = Float.parseFloat(latAndLog[1]);
                                    }
                                }
                                geo.timeZone = resultsBean.timeZone;
                                callback.onResult(resultsBean.ip, geo);
                                return;
                            }
                            callback.onFail("Return result is null");
                        } else {
                            callback.onFail("Return http code is " + result.code());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                        callback.onFail("Exception with: " + e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    /**
     * Same shape as the ipInfoIo request, except that latitude and longitude arrive as separate
     * string fields, each parsed only when present.
     */
    private void getIpFromIpSbNoCache(@NonNull GetIpCallback callback) {
        mJsonService
                .ipSb(IPSB_GEO_API)
                .subscribeOn(Schedulers.newThread())
                .unsubscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<IpSbResult>>() {
                    private Disposable disposable;

                    private void dispose() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<IpSbResult> result) {
                        if (result.code() == 200) {
                            IpSbResult re = result.body();
                            if (re != null) {
                                IPGeo geo = new IPGeo();
                                geo.countryCode = re.country_code;
                                if (re.latitude != null) {
                                    geo.latitude = Float.parseFloat(re.latitude);
                                }
                                if (re.longitude != null) {
                                    geo.longitude = Float.parseFloat(re.longitude);
                                }
                                geo.timeZone = re.timeZone;
                                callback.onResult(re.ip, geo);
                                return;
                            }
                            callback.onFail("Return result is null");
                        } else {
                            callback.onFail("Return http code is " + result.code());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                        callback.onFail("Exception with: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    private void getIpMainThread(@NonNull GetIpCallback callback) {
        // A cache hit needs both an ip and a geo; a result cached with a null geo counts as a miss
        // and starts a fresh lookup through the fallback chain.
        if (mCache == null
                || mCache.mIp == null
                || mCache.mGeo == null) {
            getIpWithGeoToCache(callback);
        } else {
            callback.onResult(mCache.mIp, mCache.mGeo);
        }
    }

    /**
     * Each provider's onFail starts the next, and the first success is cached and reported. If all
     * three fail, the caller gets the three messages joined by newlines in provider order, e.g.
     * "Return http code is 429\nReturn result is null\nReturn result is invalid".
     */
    private void getIpWithGeoToCache(@NonNull GetIpCallback callback) {
        getIpFromIpInfoIoNoCache(new GetIpCallback() {

            @Override
            public void onResult(@NonNull String ip, @Nullable IPGeo geo) {
                cacheResultCallback(ip, geo, callback);
            }

            @Override
            public void onFail(String messageIpInfo) {
                getIpFromIpSbNoCache(new GetIpCallback() {

                    @Override
                    public void onResult(@NonNull String ip, @Nullable IPGeo geo) {
                        cacheResultCallback(ip, geo, callback);
                    }

                    @Override
                    public void onFail(String messageIpSb) {
                        getIpFromCloudflareNoCache(new GetIpCallback() {
                            @Override
                            public void onResult(@NonNull String ip, @Nullable IPGeo geo) {
                                cacheResultCallback(ip, geo, callback);
                            }

                            @Override
                            public void onFail(String message) {
                                callback.onFail(messageIpInfo + "\n" + messageIpSb + "\n" + message);
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * Returns null until a lookup has succeeded, and also when the cached result came without geo.
     */
    public IPGeo getGeoCached() {
        return mCache != null ? mCache.mGeo : null;
    }

    public void getIp(@NonNull GetIpCallback callback) {
        // Only the first waiting caller starts a request; later ones get its result
        boolean needRequest;
        synchronized (mExternalListeners) {
            needRequest = mExternalListeners.isEmpty();
            mExternalListeners.add(callback);
        }
        if (!needRequest) {
            return;
        }
        // Only the caller that found the list empty gets here. The wrapper callback below hands
        // the single result to every callback queued in the meantime.
        ThreadHelper.postUiThread(() -> getIpMainThread(new GetIpCallback() {
            @Override
            public void onResult(@NonNull String ip, @Nullable IPGeo geo) {
                // The list is cleared before callers are notified, so a getIp() from a callback or
                // from another thread starts its own lookup.
                synchronized (mExternalListeners) {
                    ArrayList<GetIpCallback> callbacks = new ArrayList<>(mExternalListeners);
                    mExternalListeners.clear();
                    // Callbacks run while the list lock is held, so a getIp from another thread
                    // blocks until every waiting callback has returned.
                    for (GetIpCallback callback : callbacks) {
                        callback.onResult(ip, geo);
                    }
                    LogUtil.i(TAG, () -> "External IP: " + ip + (geo == null ? "" : ("\tCountry :" + geo.countryCode)));
                }
            }

            @Override
            public void onFail(String message) {
                synchronized (mExternalListeners) {
                    ArrayList<GetIpCallback> callbacks = new ArrayList<>(mExternalListeners);
                    mExternalListeners.clear();
                    for (GetIpCallback callback : callbacks) {
                        callback.onFail(message);
                    }
                }
            }
        }));
    }

    /**
     * Returns null until a lookup has succeeded; it makes no request itself.
     */
    public String getIpCached() {
        return mCache != null ? mCache.mIp : null;
    }

    private static final class ClientIpInfoHolder {
        public static final ClientIpInfo mInstance = new ClientIpInfo();
    }

    /**
     * Both methods are called on the Android main thread. onResult receives a non-null ip, and geo
     * may be null when the trace endpoint returned no loc.
     */
    public interface GetIpCallback {
        void onResult(@NonNull String ip, @Nullable IPGeo geo);
        void onFail(String message);
    }

    /**
     * Fields the provider did not supply stay null; the trace endpoint fills countryCode alone.
     */
    public static class IPGeo {
        public String countryCode;
        public Float latitude;
        public Float longitude;
        public String timeZone;
    }

    private interface GetIpService {
        /**
         * Only ipInfoIo sends a fixed User-Agent header; the other two requests go out with
         * Retrofit's default headers.
         */
        @GET
        @Headers("User-Agent: curl/8.4.0")
        Observable<Response<IpInfoResult>> ipInfoIo(@Url String url);

        @GET
        Observable<Response<String>> cloudflare(@Url String url);

        @GET
        Observable<Response<IpSbResult>> ipSb(@Url String url);
    }

    private static class IpInfoResult {

        @SerializedName("ip")
        public String ip;

        @SerializedName("city")
        public String city;

        @SerializedName("country")
        public String country;

        @SerializedName("loc")
        public String loc;

        @SerializedName("region")
        public String region;

        @SerializedName("timezone")
        public String timeZone;
    }

    /**
     * Coordinates arrive as strings and are converted with Float.parseFloat only when non-null.
     */
    private static class IpSbResult {

        @SerializedName("ip")
        public String ip;

        @SerializedName("city")
        public String city;

        @SerializedName("country_code")
        public String country_code;

        @SerializedName("latitude")
        public String latitude;

        @SerializedName("longitude")
        public String longitude;

        @SerializedName("region")
        public String region;

        @SerializedName("timezone")
        public String timeZone;
    }

    /**
     * Both fields are set together in cacheResultCallback on a new instance each time.
     */
    private static class Cache {
        private String mIp;
        private IPGeo mGeo;

    }
}
