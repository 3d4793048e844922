package com.ralbetec.jalnoren.baseservice.engine;

/**
 * Every method has an empty body and ignores its argument, including null. Calling any of them
 * changes nothing.
 */
public final class NoOpEngineListeners {

    public static void noOpCase (EngineListener engineListener) {

    }
    public static void noOpElse (EngineListener engineListener) {

    }
    public static void noOpFor (EngineListener engineListener) {

    }
    public static void noOpGoto (EngineListener engineListener) {

    }
    public static void noOpIf (EngineListener engineListener) {

    }
    public static void noOpNew(EngineListener engineListener) {

    }
    public static void noOpThis(EngineListener engineListener) {

    }
    public static void noOpTry (EngineListener engineListener) {

    }
}
