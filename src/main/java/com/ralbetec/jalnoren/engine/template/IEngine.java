package com.ralbetec.jalnoren.engine.template;

import android.content.Context;

/**
 * A game engine: makes the view the game shows in and takes the app's messages.
 */
public interface IEngine extends IEngineCallback, IEngineCallbackV2 {
    BaseEngineView createEngineView(Context context);
}
