/*
 * Decides whether the gray-release dialog may show, using GrayReleaseConfigBean from ConfigModule
 * and state persisted under "appGlobalConfig". shouldShowGrayDialog gives way to a due formal
 * update and resets its state when the target version changes. It then requires the time window, a
 * target newer than the installed app and a percentage draw that is made once per target version
 * and stored. A visible MandatoryUpdate button then forces the dialog; otherwise the remind flag
 * and the count limit apply, and DialogFactory advances that count through increaseRemindTimes.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.config.library.ConfigModule;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.TimeUtils;

import java.util.List;
import java.util.Random;

class GrayReleaseDialogHelper {
    private static final String      TAG = "GrayReleaseDialogHelper";
    /**
     * May be null when DialogFactory had not yet created its update helper; shouldShowGrayDialog
     * fills it in.
     */
    private              UpdateDialogHelper updateDialogHelper;

    public GrayReleaseDialogHelper(UpdateDialogHelper updateDialogHelper){
        this.updateDialogHelper = updateDialogHelper;
    }

    private boolean isInterceptByPercent(GrayReleaseConfigBean bean){
        // "grayReleasePercent" records that a draw was made and "grayReleasePercentValue" records
        // its outcome, so the user stays in or out of the rollout until a new target version
        // clears both.
        if(CachedPreferences.getInstance("appGlobalConfig").getBoolean
            ("grayReleasePercent",false)){
            if(CachedPreferences.getInstance("appGlobalConfig").getBoolean
                ("grayReleasePercentValue",true)){
                LogUtil2.logFormatted(TAG
                    , " [calculateGrayDialog] has calculate percent value show");
                return false;
            }else{
                LogUtil2.logFormatted(TAG
                    , " [calculateGrayDialog] has calculate percent value intercept");
                return true;
            }
        }else{
            // With getShowPersent() of 30, about 30 of 100 users draw below it and are let
            // through; the rest are blocked for this version.
            if(isShowByPercent(bean.getShowPersent())){
                LogUtil2.logFormatted(TAG, " [calculateGrayDialog] random number is " +
                    "low persent ");
                CachedPreferences.getInstance("appGlobalConfig")
                    .putBoolean("grayReleasePercent", true);
                CachedPreferences.getInstance("appGlobalConfig")
                    .putBoolean("grayReleasePercentValue", true);
                return false;
            }else{
                LogUtil2.logFormatted(TAG, " [calculateGrayDialog] random number is " +
                    "big persent ");
                CachedPreferences.getInstance("appGlobalConfig")
                    .putBoolean("grayReleasePercent", true);
                CachedPreferences.getInstance("appGlobalConfig")
                    .putBoolean("grayReleasePercentValue", false);
                return true;
            }
        }
    }

    /**
     * n2 runs from 0 to 99 and the dialog shows when n2 < persent. With 30, 30 of 100 draws show;
     * with 100 or more, every draw shows.
     */
    public static boolean isShowByPercent(int persent) {
        // For 0 or below no draw passes, since n2 is never negative.
        Random mRandom = new Random();
        int n2 = mRandom.nextInt(100);
        LogUtil2.logFormatted("isShowByPercent", " n2 = "+n2);
        return n2 < persent;
    }

    protected boolean shouldShowGrayDialog(){
        GrayReleaseConfigBean bean = ConfigModule.getInstance().getGrayReleaseConfig();
        if(bean == null){
            LogUtil2.logFormatted(TAG, " [showGrayDialog] gray dialog bean is null ");
            return false;
        }
        if (updateDialogHelper== null){
            updateDialogHelper = new UpdateDialogHelper();
        }
        boolean shouldShowUpdateDialog = updateDialogHelper.shouldShowUpdateDialog();
        if (shouldShowUpdateDialog ){//正式版更新优先于灰度版
            return false;
        }
        int version = bean.getTargetUpdateVersion();
        int oldVersion = CachedPreferences.getInstance("appGlobalConfig")
            .getInt("grayReleaseRemindVer", 0);
        // Example: a stored 0 and a target of 120 differ, so count 0, reminding on and a fresh
        // percentage draw are set up for version 120; the same target on later calls leaves them
        // alone.
        if(version!=oldVersion){
            CachedPreferences.getInstance("appGlobalConfig")
                .putInt("grayReleaseRemindVer", bean.getTargetUpdateVersion());
            CachedPreferences.getInstance("appGlobalConfig")
                .putInt("grayReleaseRemindTimes", 0);
            CachedPreferences.getInstance("appGlobalConfig")
                .putBoolean("grayReleaseIsRemind", true);
            CachedPreferences.getInstance("appGlobalConfig")
                .putBoolean("grayReleasePercent", false);
            CachedPreferences.getInstance("appGlobalConfig")
                .putBoolean("grayReleasePercentValue", true);
        }

        // The window check runs before the draw, so users outside the window never spend their one
        // draw.
        boolean isTime = TimeUtils.compareTimeCurrentStamp( bean.getStartTime(), bean.getEndTime());
        if(!isTime){
            LogUtil2.logFormatted(TAG, " [showGrayDialog] gray dialog time is out ");
            return false;
        }

        // A target of 120 with 120 or higher installed returns false; only a newer target
        // continues.
        if(bean.getTargetUpdateVersion() <= AppUtils.getAppVersionCode()){
            LogUtil2.logFormatted(TAG, " [showGrayDialog] gray dialog version is little ");
            return false;
        }

        if(isInterceptByPercent(bean)){
            LogUtil2.logFormatted(TAG, " [showGrayDialog] calculate dialog percent is" +
                " no allow");
            return false;
        }

        List<ServerButtonBean> data = bean.getButtonList();
        // A MandatoryUpdate button with isShow 1 returns true before the remind flag and count
        // checks, so neither NoRemind nor the notify limit can hide it.
        for (ServerButtonBean datum : data) {
            if ("MandatoryUpdate".equals(datum.getActionCode())) {
                int isShow = datum.getIsShow();
                if (isShow == 1) {
                    LogUtil2.logFormatted(TAG, " [showUpdateDialog] update dialog mandatory update ");
                    return true;
                }
            }
        }

        // Defaults to false, but the version reset above writes true the first time any nonzero
        // target is seen, because the stored version starts at 0.
        boolean isRemind = CachedPreferences.getInstance("appGlobalConfig").getBoolean("grayReleaseIsRemind", false);
        if(!isRemind){
            LogUtil2.logFormatted(TAG, " [showGrayDialog] has set no remind ");
            return false;
        }

        int remindCount = CachedPreferences.getInstance("appGlobalConfig")
            .getInt("grayReleaseRemindTimes", 0);
        int allowCount = bean.getNotifyCount();
        // With getNotifyCount() of 3, shows at counts 0, 1 and 2 are allowed and the fourth check
        // fails.
        if(remindCount >= allowCount){
            LogUtil2.logFormatted(TAG, " [showGrayDialog] dialog remind count has " +
                "limited ");
            return false;
        }

        return true;
    }

    protected void increaseRemindTimes(){
        int times = CachedPreferences.getInstance("appGlobalConfig")
            .getInt("grayReleaseRemindTimes", 0);
        CachedPreferences.getInstance("appGlobalConfig")
            .putInt("grayReleaseRemindTimes", ++times);
    }
}
