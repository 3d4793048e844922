/*
 * Exposes, through the static getEngine, the IEngine that the base manager template resolves for
 * the module name "SDK_Cocos2dx"; null is supplied as the default module.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.engine.template.IEngine;

/**
 * The Cocos2dx engine, when a plug-in registers it (module SDK_Cocos2dx).
 */
public class Cocos2dxEngineManager extends BaseManagerTemplate<IEngine> {
    private static final Cocos2dxEngineManager instance = new Cocos2dxEngineManager();

    public static IEngine getEngine() {
        return instance.getImpl();
    }

    @Override
    protected String getModuleName() {
        return "SDK_Cocos2dx";
    }

    @Override
    protected IEngine getDefaultModule() {
        return null;
    }
}
