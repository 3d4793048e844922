/*
 * Shows the landscape exit screen that carries the shutdown ad, a download prompt and an animated
 * finger guide. onCreate wires the views in a set order, then subscribes to a "CLOSE_SHUTDOWN" bus
 * event so other code can close the screen. Each click, back or bus close route closes the
 * shutdown ad and goes through the base class's releaseAndDismiss to clear the session and release
 * sound. The exit button also stops the play timer and music. An exception during setup is
 * recorded and ends the screen through recordErrorAndExit.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugin.shutdown.wemedia.WeMediaManager;
import com.jalnoren.plugins.ad.AdRegistry;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.SoundUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class BBWeMediaExitActivity extends BaseShutdownActivity implements View.OnClickListener {

    private Subscription closeSubscription;
    private TextView tvPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // initButtons must run before setupWeMediaView, because the ad view only receives
            // tvPlay as a clickable view when tvPlay is already set.
            bindMarkClick();
            initButtons();
            setupWeMediaView();
            playGuideAnimation();
            registerCloseReceiver();
        } catch (Exception e) {
            // A failure in any step, such as a missing view or a drawable that is not an
            // animation, records the message and finishes instead of leaving a half-built screen.
            recordErrorAndExit(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_exit_wemedia_landscape, null);
    }

    /**
     * 播放指示手势动画及提示音频
     */
    private void playGuideAnimation() {
        final ImageView ivGuideFingers = (ImageView) findViewById(R.id.iv_guide_fingers);
        // Tilts the finger image 20 degrees counter-clockwise before starting its frame animation.
        // The cast below needs the layout's image to hold an AnimationDrawable.
        ivGuideFingers.setRotation(-20);
        ivGuideFingers.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivGuideFingers.getDrawable();
        animationDrawable.start();

        // The prompt sound plays only when the caller did not pass isPlayAudio as true and the app
        // language is "zh".
        if (!getIntent().getBooleanExtra("isPlayAudio", false)) {
            //提示下载的音频
            if ("zh".equals(LanguageUtil.getLanguage())) {
                SoundUtil.get().playEffect(R.raw.zmtpy_tp);
            }
        }
    }

    /**
     * 绑定遮罩点击
     */
    private void bindMarkClick() {
        RelativeLayout rlMark = (RelativeLayout) findViewById(R.id.rl_mark);
        rlMark.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_close) {
            dismissShutdown(true);
        } else if (viewId == R.id.tv_exit) {
            // The exit button closes the ad with false, then reports the exit, releases sound and
            // session, and stops background work, without calling finish on this path.
            AdRegistry.shutdownAd.close(App.get(), false);
            dismissAndReset();
        } else if (viewId == R.id.rl_mark) {
            dismissShutdown(false);
        }
    }

    /**
     * 注册 RxBus 关闭广播，用于外部关闭本页面
     */
    private void registerCloseReceiver() {
        // The null check keeps a repeated call from adding a second subscription.
        if (closeSubscription == null) {
            closeSubscription = RxBus.get().autoUnRegister("CLOSE_SHUTDOWN", Boolean.class).subscribe(aBoolean -> {
                // Only a true value closes the screen; false is ignored.
                if (aBoolean) {
                    dismissShutdown(false);
                    finish();
                }
            });
        }
    }

    /**
     * 关闭广告并销毁页面
     */
    private void dismissShutdown(boolean showToast) {
        closeAdDialog(showToast);
        releaseAndDismiss(true);
    }

    @Override
    public void onBackPressed() {
        dismissShutdown(false);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Drops the bus subscription before teardown, so a later close event no longer reaches
        // this screen.
        if (closeSubscription != null) {
            closeSubscription.unsubscribe();
            closeSubscription = null;
        }
        // Clears the WeMediaManager singleton's state; the base class then closes the shutdown ad
        // once more.
        WeMediaManager.getInstance().clear();
        super.onDestroy();
    }

    private void initButtons() {
        View ivClose = findViewById(R.id.tv_exit);
        tvPlay = (TextView) findViewById(R.id.tv_play);
        ivClose.setOnClickListener(this);
        tvPlay.setOnClickListener(this);
        tvPlay.setText(R.string.go_to_download);
        tvPlay.setVisibility(View.VISIBLE);
    }

    private void setupWeMediaView() {
        RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        rlContent.setOnClickListener(this);
        RelativeLayout rlWemediaView = (RelativeLayout) findViewById(R.id.rl_wemedia_view);
        rlWemediaView.setOnClickListener(this);
        // No views are passed as ignored; tvPlay, when set, and the ad container are passed as the
        // ad's text views.
        List<View> ignored = new ArrayList<>();
        List<View> textViews = new ArrayList<>();
        if (tvPlay != null) {
            textViews.add(tvPlay);
        }
        textViews.add(rlWemediaView);
        View adView = AdRegistry.shutdownAd.getView(ignored, textViews);
        rlWemediaView.addView(adView);
    }
}
