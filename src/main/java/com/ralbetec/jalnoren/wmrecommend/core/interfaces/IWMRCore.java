/*
 * Declares the core recommendation operations exposed to callers: choosing the places to request,
 * fetching data, caching and loading assets, reporting clicks and exposures, blacklist updates,
 * foreground and background transitions, and exit. Results of data requests and clicks come back
 * through the callback objects passed in, not through return values.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.BlockRecommendRequestBean;

import java.util.List;

public interface IWMRCore extends IBaseWeMediaRecommend {

    void setRequestPlacesInfo(List<Integer> commendArray);

    void setAllowToCheckInstallMarketInfo(boolean allowToCheck);

    void getData(PlaceConfig commend, IGetDataCallback commendCallback);

    void requestBlockRecommend(BlockRecommendRequestBean data, IRequestBlockRecommendCallback callback);

    void loadResourceInfoFromAssets(PlaceConfig commend);

    /**
     * Takes the full item and reports the click outcome through a callback, whereas the overload
     * below gets only an app ID.
     */
    void clickApp(RecommendsData app, IClickActionCallback commendCallback);

    void clickApp(String appId);

    /**
     * 展示数据的曝光成功
     *
     * @param appId 应用ID
     */
    void exposureApp(String appId);

    /**
     * app活跃汇报
     */
    void forceUploadAnalysis();

    void updateBlackList(RecommendsBean recommendsData);

    /**
     * Takes the list of place IDs whose data should be fetched into the cache.
     */
    void prepareCacheData(List<Integer> list);

    void showThirdPartyAppLaunchWarningDialog(IClickActionCallback callback);

    void intoBackground();

    void fromBackground();

    void exit(IWMRExitListener listener);

    String getSDKVersion();

    WMRConfig getConfig();
}
