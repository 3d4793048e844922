/*
 * Decides whether the app-store comment prompt may show for a given trigger index, using the
 * server's CommentConfigBean and counters kept in the "appGlobalConfig" preferences. A prompt must
 * pass, in order, the index list, the per-app-version remind flag, the remind count limit and a
 * this-time flag that each new helper sets to true. DialogFactory calls shouldShowComment first;
 * after showing, it calls increaseRemindTimes and clearRemindThisTime, which is what makes the
 * count and this-time limits take effect.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.config.library.ConfigModule;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.util.AppUtils;

import java.util.Arrays;
import java.util.List;

class CommentDialogHelper {
    private static final String TAG = "CommentDialogHelper";

    public CommentDialogHelper() {
        // Constructing a helper re-arms the this-time flag, so a new instance allows one more
        // prompt even if an earlier one cleared it.
        initRemindState();
    }

    private void initRemindState() {
      CachedPreferences.getInstance("appGlobalConfig").putBoolean("marketCommentRemindThisTime", true);
    }

    private boolean isRemindThisTime() {
        // Defaults to true, so the prompt is allowed before any write.
        return CachedPreferences.getInstance("appGlobalConfig").getBoolean("marketCommentRemindThisTime", true);
    }

    protected void resetRemindState() {
        CachedPreferences.getInstance("appGlobalConfig").putBoolean("marketCommentRemindThisTime", true);
    }

    public boolean shouldShowComment(String index) {
        //1.是否获取评论信息
        CommentConfigBean commentConfigBean = ConfigModule.getInstance().getCommentConfig();
        if (commentConfigBean == null) {
            LogUtil2.logFormatted(TAG, " [showCommentDialog] comment dialog bean is null ");
            return false;
        }

        //2.判断传递的索引值是否需要弹出对话框
        String[] array = commentConfigBean.getCommentIndexList().split(",");
        List<String> list = Arrays.asList(array);
        if (!list.contains(index)) {
            LogUtil2.logFormatted(TAG, " [showCommentDialog] indexList no contain index ");
            return false;
        }

        //3.检测版本是否发生变化，版本变化会重置弹出条件
        int version = AppUtils.getAppVersionCode();
        int oldVersion = CachedPreferences.getInstance("appGlobalConfig").getInt("marketCommentRemindVer",0);
        // A new app version code resets the count to 0 and turns reminding back on, undoing an
        // earlier NoRemind given for the old version.
        if (version!=oldVersion) {
            CachedPreferences.getInstance("appGlobalConfig").putInt("marketCommentRemindVer",AppUtils.getAppVersionCode());
            CachedPreferences.getInstance("appGlobalConfig").putInt("marketCommentRemindTimes",0);
            CachedPreferences.getInstance("appGlobalConfig").putBoolean("marketCommentIsRemind",true);
        }

        //4.是否提醒
        boolean isRemind = CachedPreferences.getInstance("appGlobalConfig").getBoolean("marketCommentIsRemind", true);
        if (!isRemind) {
            LogUtil2.logFormatted(TAG, " [showCommentDialog] comment dialog bean is null ");
            return false;
        }

        //5.提醒次数是否满足
        int remindCount = CachedPreferences.getInstance("appGlobalConfig").getInt("marketCommentRemindTimes", 0);
        // With a limit of 2, counts 0 and 1 pass and count 2 blocks; a limit of 0 or less blocks
        // every prompt.
        int allowCount = commentConfigBean.getCommentTimes();
        if (remindCount >= allowCount) {
            LogUtil2.logFormatted(TAG, " [showCommentDialog] dialog remind count has limited ");
            return false;
        }

        //6.本次是否允许提醒
        if (!isRemindThisTime()) {
            LogUtil2.logFormatted(TAG, " [showCommentDialog] comment no show this time ");
            return false;
        }
        return true;
    }

    protected void increaseRemindTimes() {
        int times = CachedPreferences.getInstance("appGlobalConfig").getInt("marketCommentRemindTimes", 0);
        // The pre-increment stores the new value: a stored 2 becomes 3.
        CachedPreferences.getInstance("appGlobalConfig").putInt("marketCommentRemindTimes", ++times);
    }

    protected void clearRemindThisTime() {
        // Blocks further prompts through isRemindThisTime until resetRemindState or a new helper
        // sets the flag back to true.
        CachedPreferences.getInstance("appGlobalConfig").putBoolean("marketCommentRemindThisTime", false);
    }
}
