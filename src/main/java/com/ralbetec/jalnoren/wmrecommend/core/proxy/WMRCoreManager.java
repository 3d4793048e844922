/*
 * A singleton facade that passes each IWMRCore call on to the implementation returned by
 * WMRCoreHelper.getWeMediaRecommendImpl(). Most calls first pass through isError, which logs and
 * rejects the call when that implementation is absent or init has not succeeded. So init must run
 * first: it alone sets isInit, and only once an implementation exists. getData reports a rejected
 * call through its callback, while the other guarded methods just return. getSDKVersion,
 * setAllowToCheckInstallMarketInfo and loadResourceInfoFromAssets skip the guard.
 * loadResourceInfoFromAssets fills the static DefaultDataCache map, keyed by place id.
 */
package com.ralbetec.jalnoren.wmrecommend.core.proxy;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.Constants;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreHelper;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.util.DefaultDataCache;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestBlockRecommendCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.BlockRecommendRequestBean;

import java.util.HashMap;
import java.util.List;

public class WMRCoreManager implements IWMRCore {

    /**
     * Created eagerly, so getInstance never returns null and the isInit flag is shared by every
     * caller in the process.
     */
    private static WMRCoreManager instance = new WMRCoreManager();
    /**
     * Becomes true only after init finds an implementation and its init returns; nothing here ever
     * sets it back to false.
     */
    private boolean isInit;

    /**
     * Returns the interface type, so callers always go through the guarded proxy methods.
     */
    public static IWMRCore getInstance() {
        return instance;
    }

    @Override
    public void setRequestPlacesInfo(List<Integer> placeInfos) {
        if (isError()) {
            return;
        }
        getImpl().setRequestPlacesInfo(placeInfos);
    }

    @Override
    public void init(WMRConfig config) {
        // With no implementation, isInit stays false, so every guarded call keeps failing until
        // init is called again once one exists.
        if (getImpl() == null) {
            WMRLog.e(TAG, "Core SDK不存在");
            return;
        }
        getImpl().init(config);
        // Set after the implementation's init returns, so an exception thrown there leaves the
        // proxy uninitialized.
        isInit = true;
    }

    @Override
    public String getSDKVersion() {
        // A fixed value rather than one asked of the implementation, so it is available before
        // init and without an implementation.
        return "5.4.6";
    }

    @Override
    public WMRConfig getConfig() {
        // Callers must handle null here, which means either no implementation or no init yet.
        if (isError()) {
            return null;
        }
        return getImpl().getConfig();
    }

    @Override
    public void getData(PlaceConfig placeConfig, IGetDataCallback iGetDataCallback) {
        // A rejected call is reported as code 10000 through the callback; with a null callback it
        // is only logged, so the caller gets no answer at all.
        if (isError()) {
            if (iGetDataCallback != null) {
                iGetDataCallback.fail(10000, "SDK未初始化");
            } else {
                WMRLog.e(TAG, "iGetDataCallback == null");
            }
            return;
        }
        getImpl().getData(placeConfig, iGetDataCallback);
    }

    @Override
    public void clickApp(String packageName) {
        if (isError()) {
            return;
        }
        getImpl().clickApp(packageName);
    }

    @Override
    public void clickApp(RecommendsData data, IClickActionCallback iClickActionCallback) {
        if (isError()) {
            return;
        }
        getImpl().clickApp(data, iClickActionCallback);
    }

    @Override
    public void fromBackground() {
        if (isError()) {
            return;
        }
        getImpl().fromBackground();
    }

    @Override
    public void intoBackground() {
        if (isError()) {
            return;
        }
        getImpl().intoBackground();
    }

    @Override
    public void exit(IWMRExitListener iWMRExitListener) {
        if (isError()) {
            return;
        }
        // When the guard fails, the exit listener is never invoked.
        getImpl().exit(iWMRExitListener);
    }

    @Override
    public void exposureApp(String packageName) {
        if (isError()) {
            return;
        }
        getImpl().exposureApp(packageName);
    }

    @Override
    public void updateBlackList(RecommendsBean recommendsBean) {
        if (isError()) {
            return;
        }
        getImpl().updateBlackList(recommendsBean);
    }

    @Override
    public void setAllowToCheckInstallMarketInfo(boolean isAllowToCheckMarketInstallInfo) {
        // Writes the static flag directly, so it takes effect even before init or when no
        // implementation exists.
        Constants.isAllowToCheckMarketInstallInfo = isAllowToCheckMarketInstallInfo;
    }

    @Override
    public void forceUploadAnalysis() {
        if (isError()) {
            return;
        }
        getImpl().forceUploadAnalysis();
    }

    @Override
    public void prepareCacheData(List<Integer> placeInfos) {
        if (isError()) {
            return;
        }
        getImpl().prepareCacheData(placeInfos);
    }

    @Override
    public void requestBlockRecommend(BlockRecommendRequestBean request, IRequestBlockRecommendCallback iRequestBlockRecommendCallback) {
        if (isError()) {
            return;
        }
        getImpl().requestBlockRecommend(request, iRequestBlockRecommendCallback);
    }

    @Override
    public void showThirdPartyAppLaunchWarningDialog(IClickActionCallback iClickActionCallback) {
        if (isError()) {
            return;
        }
        getImpl().showThirdPartyAppLaunchWarningDialog(iClickActionCallback);
    }

    @Override
    public void loadResourceInfoFromAssets(PlaceConfig placeConfig) {
        // A null config returns without touching the cache; the flag read into a local has no
        // effect.
        if (placeConfig == null) {
            boolean isLoaded = DefaultDataCache.isLoaded;
            return;
        }
        // The shared static map is created lazily on first use.
        if (DefaultDataCache.assetsResourceMap == null) {
            DefaultDataCache.assetsResourceMap = new HashMap<>();
        }
        // each place's assets info is loaded only once
        if (DefaultDataCache.assetsResourceMap.containsKey(placeConfig.getPlaceId())) {
            return;
        }
        HashMap resourceMap = DefaultDataCache.assetsResourceMap;
        Integer placeId = placeConfig.getPlaceId();
        String defaultDataPath = placeConfig.getDefaultDataPath();
        // The path is the assets root from DefaultDataImpl plus "/" plus the place's path; for
        // example, a root of "wmr" and a path of "p1.json" read "wmr/p1.json".
        resourceMap.put(placeId,
                WMRFileUtil.assetsFileInfo(ModuleManager.getContext().getApplicationContext(),
                        DefaultDataImpl.getInstance().getAssetsPath() + "/" + defaultDataPath));
        WMRLog.t("WMR_默认图", "addAssetsResource:" + placeConfig.getPlaceId());
        // Set true after any single place is loaded, not once per place.
        DefaultDataCache.isLoaded = true;
    }

    private static final String TAG = "WMR_CORE";

    /**
     * Looked up on every call rather than cached, so an implementation that becomes available
     * later is picked up without rebuilding the proxy.
     */
    public IWMRCore getImpl() {
        return WMRCoreHelper.getWeMediaRecommendImpl();
    }

    /**
     * A missing implementation is checked before init state, so it is the error that gets logged;
     * the error is logged on every rejected call.
     */
    public boolean isError() {
        String error = null;
        if (getImpl() == null) {
            error = "Core SDK不存在";
        } else if (!isInit) {
            error = "Core SDK未初始化";
        }

        if (error != null) {
            WMRLog.e(TAG, error);
        }
        return error != null;
    }
}
