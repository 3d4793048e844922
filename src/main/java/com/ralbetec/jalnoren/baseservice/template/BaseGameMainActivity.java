/*
 * Game home page built on BaseGameActivity. While enable() is true it reports each lifecycle step,
 * window attach and detach, and back-key release to BBHomePageLifecycleManager, and it registers
 * itself with HomePageShowManager under its class name. By default the home-page-show event is
 * tied to the engine: a listener added in onCreate calls HomePageShowManager.onHomePageShow when
 * the game starts, and onResume dispatches pending chain events. Effective click detection turns
 * on once the start process is done or the game has started.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowManager;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowParams;
import com.ralbetec.jalnoren.baseservice.homepage.OnHomePageShowListener;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;

import java.util.Map;

/**
 * 游戏主页Activity基类
 */
public abstract class BaseGameMainActivity extends BaseGameActivity implements OnHomePageShowListener {
    /**
     * Kept so onDestroy can remove the same instance; it stays null when enable() is false or auto
     * dispatch is off.
     */
    private EngineListener homePageShowListener;

    /**
     * 主页展示事件是否自动触发<br/>
     * 默认自动触发（true）
     * @return 是否自动触发 onHomePageShow 事件分发
     */
    protected boolean autoDispatchHomePageShowEvent() {
        // Returning false skips both the game-start listener and the pending dispatch in onResume,
        // so this class triggers no home page show event.
        return true;
    }

    @Override
    protected boolean enableEffectiveClickDetection() {
        // Evaluated on each call, so it becomes true as soon as either condition holds.
        return StartProcessManager.getInstance().hasDone() || EngineManager.isGameStart();
    }

    @Override
    public Map getHomePageShowParams(boolean isForced) {
        return HomePageShowParams.getShowParams(this, isForced);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!enable()) {
            return;
        }
        // Registered under the class name; onDestroy clears the entry by setting null.
        HomePageShowManager.setHomePage(getClass().getName(), this);

        BBHomePageLifecycleManager.getInstance().onHomePageCreate(this, savedInstanceState);

        if (autoDispatchHomePageShowEvent()) {
            // The home page show event waits for the game start instead of firing on resume. The
            // listener holding this activity is added on each onCreate and removed in onDestroy.
            EngineManager.addListener(homePageShowListener = new EngineListener() {
                @Override
                public void onGameStart() {
                    HomePageShowManager.onHomePageShow(BaseGameMainActivity.this);
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!enable()) {
            return;
        }
        BBHomePageLifecycleManager.getInstance().onHomePageAttachedToWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!enable()) {
            return;
        }
        BBHomePageLifecycleManager.getInstance().onHomePageStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!enable()) {
            return;
        }
        BBHomePageLifecycleManager.getInstance().onHomePageResume(this);
        // Dispatches chain events left pending, each time the page comes back to the foreground.
        if (autoDispatchHomePageShowEvent()) {
            HomePageShowManager.getChainEventManager().dispatchPending();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!enable()) {
            return;
        }
        BBHomePageLifecycleManager.getInstance().onHomePagePause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!enable()) {
            return;
        }
        BBHomePageLifecycleManager.getInstance().onHomePageStop(this);
    }

    @Override
    protected void onDestroy() {
        if (enable()) {
            BBHomePageLifecycleManager.getInstance().onHomePageDestroy(this);
            HomePageShowManager.setHomePage(getClass().getName(), null);
        }
        // Called even when enable() is false; in that case the field is null because the listener
        // was never added.
        EngineManager.removeListener(homePageShowListener);
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!enable()) {
            return;
        }
        BBHomePageLifecycleManager.getInstance().onHomePageDetachedFromWindow();
    }

    @Override
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        if (!enable()) {
            return false;
        }
        // Only the release of the back key is routed, and the manager's answer decides whether it
        // is consumed; every other key returns false.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return BBHomePageLifecycleManager.getInstance().onHomePageBackPressed();
        }
        return false;
    }


}
