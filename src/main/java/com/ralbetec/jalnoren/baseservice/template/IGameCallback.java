/*
 * Contract for a host that exposes its game SurfaceView, takes four padding values for it and
 * reports its left padding back.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.view.SurfaceView;

/**
 * 功能描述：{游戏回调接口}
 */
public interface IGameCallback {
    SurfaceView getGameSurfaceView();

    int getLeftPadding();

    void setGamePadding(int left, int top, int right, int bottom);

}
