/*
 * Dialog-style activity that offers to continue with a reward ad. show only launches it when
 * RewardVideoManager reports a loaded ad. The dialog either plays that ad and finishes once it is
 * dismissed, or closes and reports a back event with the value false.
 */
package com.jalnoren.plugin.adbase.rewardvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugin.adbase.rewardvideo.RewardDismissListener;
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoManager;
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoTrack;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 继续激励广告弹窗
 */
public class ContinueRewardDialogActivity extends BaseAppActivity {

    /**
     * Returns false without launching when no ad is loaded; a null activity falls back to the
     * application context.
     */
    public static Boolean show(Activity activity) {
        LogUtil.e("BBAd", "show ContinueRewardDialogActivity");
        if (!RewardVideoManager.INSTANCE.isLoaded(true)) {
            LogUtil.e("BBAd", "show ContinueRewardDialogActivity error ad is not loaded");
            return false;
        }
        Context context;
        if (activity == null) {
            context = App.get();
        } else {
            context = activity;
        }
        Intent intent = new Intent(context, ContinueRewardDialogActivity.class);
        if (activity == null) {
            // Starting an activity from a non-activity context requires a new task, so the flag is
            // set only on the application-context path.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
        return true;
    }

    private void showRewardAd() {
        // The dialog finishes on dismiss whether or not the ad rewarded, so the isAward value is
        // not used here.
        RewardVideoManager.INSTANCE.showWithListener(this, new RewardDismissListener() {
            @Override
            public void onAdDismiss(boolean isAward) {
                ContinueRewardDialogActivity.this.finish();
            }
        });
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.adbase_activity_reward_continue_dialog, null);
    }

    @Override
    protected void initView() {
        super.initView();
        ImageView closeView = findViewById(R.id.reward_continue_dialog_close_iv);
        RelativeLayout openAdLayout = findViewById(R.id.reward_continue_dialog_open_ad_rl);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without watching reports false; the back key below does the same.
                finish();
                RewardVideoTrack.INSTANCE.trackIncentiveVideoBack(false);
            }
        });
        openAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        RewardVideoTrack.INSTANCE.trackIncentiveVideoBack(false);
    }
}
