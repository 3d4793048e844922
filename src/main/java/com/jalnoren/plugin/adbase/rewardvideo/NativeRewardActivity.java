/*
 * Hosts a native reward ad: initView hands this activity to RewardVideoManager as both host and
 * dismiss listener, and the pause and resume callbacks are forwarded to the manager. The closing
 * flag lets only the first of finish, onAdDismiss or onDestroy claim the close, so at most one of
 * close or onNativeDestroy runs per instance.
 */
package com.jalnoren.plugin.adbase.rewardvideo;

import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.adbase.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 激励广告原生页面
 */
public class NativeRewardActivity extends BaseAppActivity implements RewardDismissListener {

    private final AtomicBoolean closing = new AtomicBoolean(false);

    @Override
    public void finish() {
        if (closing.compareAndSet(false, true)) {
            RewardVideoManager.INSTANCE.close(this);
        }
        super.finish();
    }

    @Override
    public void onAdDismiss(boolean isAward) {
        RewardVideoManager.INSTANCE.logController("onADDismiss isAward is " + isAward);
        if (isFinishing()) {
            return;
        }

        if (isDestroyed()) {
            return;
        }

        // Claiming the flag here means the finish() call below skips RewardVideoManager.close, and
        // onDestroy later skips onNativeDestroy.
        if (!closing.compareAndSet(false, true)) {
            RewardVideoManager.INSTANCE.logController("onADDismiss already closing, skip");
            return;
        }

        RewardVideoManager.INSTANCE.logController("onADDismiss start dismiss");
        finish();
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.adbase_native_interstitial_view, null);
    }

    @Override
    protected void initView() {
        super.initView();
        RewardVideoManager.INSTANCE.showWithListener(this, this);
    }

    @Override
    public void onBackPressed() {
        //展示原生广告时，物理或者虚拟返回键不工作
        if (RewardVideoManager.INSTANCE.isNativeReady()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (closing.compareAndSet(false, true)) {
            RewardVideoManager.INSTANCE.onNativeDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The manager is told of a pause before the base pause runs, and of a resume only after
        // the base resume.
        RewardVideoManager.INSTANCE.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardVideoManager.INSTANCE.onResume(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every down press keeps touches that no view handled away from the default
        // Activity handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
