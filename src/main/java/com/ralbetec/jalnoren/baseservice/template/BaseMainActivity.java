/*
 * App home page without a game engine, with the same enable()-gated reporting to
 * BBHomePageLifecycleManager as the game variant. It registers with the HomePageShowManager chain
 * event manager in onCreate and unregisters in onDestroy. It fires onHomePageShow on every
 * onResume and always enables effective click detection.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowManager;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowParams;
import com.ralbetec.jalnoren.baseservice.homepage.OnHomePageShowListener;

import java.util.Map;

/**
 * 应用主页Activity基类
 */
public abstract class BaseMainActivity extends BaseActivity implements OnHomePageShowListener {

    @Override
    protected boolean enableEffectiveClickDetection() {
        // Always on, unlike the game home page, which waits for start or game start.
        return true;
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
        // The home page entry is set before chain registration and the lifecycle create callback,
        // and onDestroy reverses the first two.
        HomePageShowManager.setHomePage(getClass().getName(), this);
        HomePageShowManager.getChainEventManager().register(this);
        BBHomePageLifecycleManager.getInstance().onHomePageCreate(this, savedInstanceState);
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
        // Runs after the lifecycle manager on every resume, so the show event fires each time the
        // page returns to the foreground.
        HomePageShowManager.onHomePageShow(this);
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
        // Cleanup runs only when enabled, matching onCreate, which registers only when enabled.
        if (enable()) {
            BBHomePageLifecycleManager.getInstance().onHomePageDestroy(this);
            HomePageShowManager.setHomePage(getClass().getName(), null);
            HomePageShowManager.getChainEventManager().unregister();
        }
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
        // The back release goes to the manager, which decides whether it is consumed; other keys
        // are not intercepted.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return BBHomePageLifecycleManager.getInstance().onHomePageBackPressed();
        }
        return false;
    }
}
