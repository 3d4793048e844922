package com.ralbetec.jalnoren.baseservice.module;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.baseservice.bean.AppLaunchWarningDialogInfo;

/**
 * Keep stops code shrinking from removing or renaming this interface and its methods.
 */
@Keep
public interface IAppLaunchWarningDialog {
    /***
     * 展示询问是否授权弹框
     * @param info 弹框信息，基础内容以及各个视图ID
     * @param callback 弹框回调
     * @param cancelAble 是否可以取消
     */
    void showDialog(AppLaunchWarningDialogInfo info,IBBDialogCallback callback, boolean cancelAble);


    /***
     * 是否是由具体代码实现的该弹窗
     */
    boolean isShowDialogFromImpl();

    /***
     * 获取拉起其他应用弹窗的动态配置开关值
     * true = 展示；false = 不展示
     */
    boolean isOpenOtherAppComplianceSwitch();

    /***
     * 获取跳转应用商店弹窗的动态配置开关值
     * true = 展示；false = 不展示
     */
    boolean isOpenMarketComplianceSwitch();
}
