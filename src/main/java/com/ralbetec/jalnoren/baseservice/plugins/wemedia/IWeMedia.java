/*
 * Declares the plugin contract for recommendation slots. Load methods report results through an
 * IWeMediaGetDataCallback. Show and click methods report display and taps for the pay-success,
 * rest-story and little-friend slots and for single apps. The get...Param methods each return a
 * nullable WeMediaProxyParam describing one placement. Overloads of showPaySuccessRecommend and
 * clickPaySuccessRecommend accept no data, one item, a list or a package name.
 */
package com.ralbetec.jalnoren.baseservice.plugins.wemedia;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IWeMedia extends IBasePlugin {

    void showPaySuccessRecommend();

    /**
     * @param weMediaData 媒体数据
     */
    void showPaySuccessRecommend(@Nullable WeMediaData weMediaData);

    void showPaySuccessRecommend(@NotNull List<WeMediaData> weMediaDataList);

    /**
     * 买完提示分发自媒体推荐
     */
    void loadPaySuccessDefaultData();

    /**
     * 买完提示分发自媒体推荐
     */
    void loadPaySuccessRecommend(  @Nullable IWeMediaGetDataCallback callback);

    /**
     * banner
     */
    @Nullable
    WeMediaProxyParam getBannerParam();

    /**
     * 开屏
     */
    @Nullable
    WeMediaProxyParam getStartUpParam();

    /**
     * 一体化关闭
     */
    @Nullable
    WeMediaProxyParam getShutdownParam();

    /**
     * 一体化休息
     */
    @Nullable
    WeMediaProxyParam getRestParam(int render);

    /**
     * pc
     */
    @Nullable
    WeMediaProxyParam getPcInfixParam();

    /**
     * 插播
     */
    @Nullable
    WeMediaProxyParam getInsertParam();

    /**
     * 休息插播数据请求
     */
    void loadRestStoryRecommend(@Nullable IWeMediaGetDataCallback callback);

    /**
     * 点击休息插播
     */
    void clickRestStoryRecommend();

    /**
     * 休息插播展示
     */
    void showRestStoryRecommend();

    void clickLittleFriendRecommend();

    void showLittleFriendRecommend();

    /**
     * The callback is nullable, so implementations must allow a load with no one to receive the
     * result.
     */
    void loadLittleFriendRecommend(@Nullable IWeMediaGetDataCallback callback);

    void clickApp(@Nullable String packageName);

    void exposureApp(@Nullable String packageName);

    void weMediaNext(@Nullable WeMediaData weMediaData);

    void clickPaySuccessRecommend(@Nullable String packageName);

    void clickPaySuccessRecommend(@Nullable WeMediaData weMediaData);

    /**
     * 获取开机动画配置
     */
    @Nullable
    WeMediaProxyParam getWelcomeReParam();
}
