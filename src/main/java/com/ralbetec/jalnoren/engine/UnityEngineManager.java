package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.engine.template.IEngine;

/**
 * The Unity engine, as the Unity plug-in registers it (module SDK_Unity).
 */
public class UnityEngineManager extends BaseManagerTemplate<IEngine> {
    private static final UnityEngineManager instance = new UnityEngineManager();

    public static IEngine getEngine() {
        return instance.getImpl();
    }

    @Override
    protected String getModuleName() {
        return "SDK_Unity";
    }

    @Override
    protected IEngine getDefaultModule() {
        return null;
    }
}
