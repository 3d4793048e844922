/*
 * Resolves an IEngine and asks it to build a BaseEngineView for a Context. The no-argument lookup
 * goes through this class's single instance and the inherited getImpl. The int overload selects by
 * path code: 0 tries that lookup, then Cocos2dxEngineManager, then UnityEngineManager, and stops
 * at the first non-null result, while 1 and 2 go straight to one of those managers. Both
 * createEngineView variants return null when no engine is found, so callers must check for null.
 */
package com.ralbetec.jalnoren.engine;

import android.content.Context;

import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.IEngine;

public class EngineFactory extends BaseManagerTemplate<IEngine> {

    private static EngineFactory instance = new EngineFactory();

    public static BaseEngineView createEngineView(Context context) {
        IEngine iEngine = getEngine();
        if (iEngine == null) {
            return null;
        }
        return iEngine.createEngineView(context);
    }

    public static IEngine getEngine() {
        return instance.getImpl();
    }

    public static IEngine getEngine(int enginePath) {
        if (enginePath == 0) {
            //自动
            IEngine engine = getEngine();
            if (engine == null) {
                engine = Cocos2dxEngineManager.getEngine();
            }
            if (engine == null) {
                engine = UnityEngineManager.getEngine();
            }
            return engine;
        } else if (enginePath == 1) {
            //cocos2dx
            return Cocos2dxEngineManager.getEngine();
        } else if (enginePath == 2) {
            //unity
            return UnityEngineManager.getEngine();
        }

        // Any other code, such as 3 or -1, yields null.
        return null;
    }


    public static BaseEngineView createEngineView(int enginePath, Context context) {
        IEngine iEngine = getEngine(enginePath);
        if (iEngine == null) {
            return null;
        }
        return iEngine.createEngineView(context);
    }

    @Override
    protected String getModuleName() {
        return "SDK_Engine";
    }

    @Override
    protected IEngine getDefaultModule() {
        return null;
    }

}
