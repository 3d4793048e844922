/*
 * Abstract RelativeLayout base for engine views that gives empty defaults for most IEngineView
 * lifecycle and memory callbacks, so a subclass overrides only what its engine needs. onCreate,
 * onStart and onResume each register the process name tag "BBGameProcess" with IPCHelper, so an
 * override of them drops that registration unless it calls super. Orientation is one boolean,
 * written from outside through setScreenOrientation and read by subclasses through isPort.
 */
package com.ralbetec.jalnoren.engine.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.ipc.IPCHelper;

public abstract class BaseEngineView extends RelativeLayout implements IEngineView {
    private boolean isPort;

    /**
     * The shorter constructors chain to the three-argument form, passing null attributes and a
     * zero default style attribute.
     */
    public BaseEngineView(Context context) {
        this(context, null);
    }

    public BaseEngineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseEngineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Accepts the listener but neither stores nor calls it; a subclass that wants destroy
     * notifications overrides this.
     */
    public void setSurfaceViewDestroyListener(ISurfaceViewDestroyListener listener) {
    }

    // 1 cocos; 2 unity3d; 3 unity
    public abstract int getEngineType();

    @Override
    public void onCreate(Activity activity) {
        IPCHelper.registerProcessNameTag("BBGameProcess");
    }

    @Override
    public void onStart(Activity activity) {
        IPCHelper.registerProcessNameTag("BBGameProcess");
    }

    @Override
    public void onResume(Activity activity) {
        IPCHelper.registerProcessNameTag("BBGameProcess");
    }

    @Override
    public void release() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onLowMemory() {
    }

    public void setScreenSize(int width, int height) {
    }

    protected boolean isPort() {
        return isPort;
    }

    public void setScreenOrientation(boolean isPort) {
        this.isPort = isPort;
    }
}
