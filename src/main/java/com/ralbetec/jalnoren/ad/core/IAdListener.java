package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

import java.util.List;

/**
 * 广告相关的监听接口
 */
public class IAdListener {

    /**
     * Failure and request callbacks shared by the typed listeners. onFail and onRequestFail carry
     * the provider; onFailAll carries none.
     */
    public interface BaseListener {


        /**
         * 广告展示出现了错误
         *
         * @param errorCode 错误码
         * @param message   错误信息
         */
        void onFail(AdProviderType adProviderType, int errorCode, String message);

        /**
         * 广告展示出现了错误
         *
         * @param errorCode 错误码
         * @param message   错误信息
         */
        void onFailAll(int errorCode, String message);


        /**
         * 设置广告事件监听
         *
         * @param baseAdEventListener 监听
         */
        void setAdEventListener(BaseAdEventListener baseAdEventListener);

        /**
         * 广告展示请求
         *
         * @param adProviderType 广告商
         */
        void onRequest(AdProviderType adProviderType);
        /**
         * 广告展示请求失败
         *
         * @param adProviderType 广告商
         * @param errorCode      错误码
         * @param errorMessage   信息
         */
        void onRequestFail(AdProviderType adProviderType, int errorCode, String errorMessage);

        /**
         * 广告展示渲染失败
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         * @param errorCode      错误码
         * @param errorMessage   错误信息
         */
        void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int errorCode, String errorMessage);


    }

    /**
     * Standalone, not a BaseListener. Events are keyed by ad parameters and ad unit rather than by
     * provider, and onLoad receives the whole AdNativeBean list plus its start time.
     */
    public interface AllAdListener {

        /**
         * 广告展示请求失败
         *
         * @param adParam     广告参数
         * @param netAdPos    广告位
         * @param errorCode   错误码
         * @param errorString 错误信息
         */
        void onRequestFail(AdParam.Base adParam, AdPlacement.AdUnit netAdPos, int errorCode, String errorString);

        /**
         * 广告展示出现了错误
         *
         * @param adParam     广告参数
         * @param netAdPos    广告位
         * @param errorCode   错误码
         * @param errorString 错误信息
         */
        void onRenderFail(AdParam.Base adParam, AdPlacement.AdUnit netAdPos, int errorCode, String errorString);


        /**
         * 广告加载成功
         *
         * @param adParam      广告参数
         * @param netAdPos     广告位
         * @param adNativeList 广告列表
         * @param startTime    开始时间
         */
        void onLoad(AdParam.Base adParam, AdPlacement.AdUnit netAdPos, List<AdNativeBean> adNativeList, long startTime);

        /**
         * 广告点击
         *
         * @param adParam  广告参数
         * @param netAdPos 广告位
         */
        void onClick(AdParam.Base adParam, AdPlacement.AdUnit netAdPos);

        /**
         * 展示广告
         *
         * @param adParam  广告参数
         * @param netAdPos 广告位
         */
        void onShow(AdParam.Base adParam, AdPlacement.AdUnit netAdPos);

        /**
         * 请求广告
         *
         * @param adParam  广告参数
         * @param netAdPos 广告位
         */
        void onRequest(AdParam.Base adParam, AdPlacement.AdUnit netAdPos);

    }

    /**
     * Adds load, click, show and close callbacks that take BAdInfo. onClickAnalysis is a click
     * callback for analytics reporting only, separate from onClick.
     */
    public interface CommonAdListener extends BaseListener {
        /**
         * 广告加载成功
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         */
        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 广告点击: 点击事件回调
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         */
        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 展示广告
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         */
        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 广告关闭
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         */
        void onClose(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 广告点击: 仅上报数据分析时回调
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         */
        void onClickAnalysis(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 操作广告加载流程时间
         *
         * @param code  广告商code
         * @param name  事件名称
         * @param value 时间
         */
        void onRecordOperatingProcessTime(int code, String name, String value);

    }

    /**
     * Adds no methods of its own; only the type distinguishes it from the other CommonAdListener
     * variants.
     */
    public interface FloatingBannerListener extends CommonAdListener {

    }

    public interface BannerListener extends CommonAdListener {

    }

    /**
     * onSkip has the same signature here as in FullVideoListener, RewardVideoListener and
     * VideoPatchListener, so a class implementing several of them writes one onSkip that serves
     * all.
     */
    public interface SplashListener extends CommonAdListener {

        /**
         * 开屏超时
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         */
        void onTimeOver(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 跳过广告
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         */
        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);
    }

    public interface InterstitialListener extends CommonAdListener {

    }

    public interface FullVideoListener extends CommonAdListener {

        /**
         * 视频缓存
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         */
        void onVideoCached(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 跳过播放
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         */
        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);
    }

    /**
     * onSkip and onVideoCached match FullVideoListener's signatures, so an implementer of both
     * writes each method once.
     */
    public interface RewardVideoListener extends CommonAdListener {

        /**
         * 视频播放完成
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         */
        void onVideoComplete(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 给与奖励
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         */
        void onReward(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 跳过播放
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         */
        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 视频缓存
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         */
        void onVideoCached(AdProviderType adProviderType, BAdInfo adInfo);

    }

    /**
     * Implementations can return NativeListenerHelper.defaultAdFormat, which is 5.
     */
    public interface NativeListener extends CommonAdListener {
        /**
         * 获取广告类型
         *
         * @return 广告类型
         */
        int getAdFormat();

    }

    /**
     * Extends BaseListener rather than CommonAdListener. Its callbacks take the raw source Object
     * and AdNativeBean instead of BAdInfo, and it has no onClickAnalysis or
     * onRecordOperatingProcessTime.
     */
    public interface NativeExpressListener extends BaseListener {

        /**
         * 广告加载完成后回调
         *
         * @param adProviderType 广告商
         * @param source         广告源
         * @param nadList        广告信息
         */
        void onLoad(AdProviderType adProviderType, Object source, List<AdNativeBean> nadList);

        /**
         * 广告渲染成功后回调
         *
         * @param adProviderType 广告商
         * @param source         广告源
         */
        void onRenderSuccess(AdProviderType adProviderType, Object source);

        /**
         * 广告展示
         *
         * @param adProviderType 广告商
         * @param source         广告源
         * @param nad            广告信息
         */
        void onShow(AdProviderType adProviderType, Object source, AdNativeBean nad);

        /**
         * 广告点击
         *
         * @param adProviderType 广告商
         * @param source         广告源
         * @param nad            广告信息
         */
        void onClick(AdProviderType adProviderType, Object source, AdNativeBean nad);

        /**
         * 广告关闭
         *
         * @param adProviderType 广告商
         * @param source         广告源
         * @param nad            广告信息
         */
        void onClose(AdProviderType adProviderType, Object source, AdNativeBean nad);
    }

    public interface VideoPatchListener extends CommonAdListener {
        /**
         * 跳过播放
         *
         * @param adProviderType 广告商
         * @param adInfo         广告信息
         */
        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);
    }

    /**
     * Bid results arrive through onC2SBidResult; failures still go through the BaseListener
     * callbacks.
     */
    public interface IBiddingListener extends BaseListener {
        /**
         * 客户端竞价结果
         *
         * @param result 结果
         */
        void onC2SBidResult(BiddingResult result);
    }
}
