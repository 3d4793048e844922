/*
 * Hosts the native interstitial screen and forwards its lifecycle to the shared
 * InterstitialAdManager. The manager loads the ad into this activity once the view is initialised
 * and calls back through onFinish.
 */
package com.jalnoren.plugin.adbase.interstitial;

import android.view.View;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.adbase.R;

public class NativeInterstitialActivity extends BaseAppActivity implements InterstitialListener {
    View contentView;
    boolean finished;


    @Override
    public void finish() {
        InterstitialAdManager.INSTANCE.logController("NativeInterstitialActivity finish");
        finishOnce();
        super.finish();
    }

    /**
     * The finished flag makes close run at most once, since back press, onFinish and finish all
     * route through here, even when more than one of these paths runs for the same activity.
     */
    private void finishOnce() {
        if (finished) {
            return;
        }
        finished = true;
        InterstitialAdManager.INSTANCE.close(this);
    }

    @Override
    protected View initContentView() {
        contentView = View.inflate(this, R.layout.adbase_native_interstitial_view, null);
        return contentView;
    }

    @Override
    protected void initView() {
        super.initView();
        InterstitialAdManager.INSTANCE.loadInterstitial(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        InterstitialAdManager.INSTANCE.onResume(this);
    }

    @Override
    public void onPause() {
        // The manager is told before the superclass pauses, the reverse of onResume, where it is
        // told after.
        InterstitialAdManager.INSTANCE.onPause(this);
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        InterstitialAdManager.INSTANCE.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onFinish() {
        InterstitialAdManager.INSTANCE.logController("NativeInterstitialActivity onFinish");
        finish();
    }

    @Override
    public void onBackPressed() {
        // 如果插屏准备好的时候不能点击返回键
        if (InterstitialAdManager.INSTANCE.isReady()) {
            return;
        }
        finishOnce();
        super.onBackPressed();
    }
}
