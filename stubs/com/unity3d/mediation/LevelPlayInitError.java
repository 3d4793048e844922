// Stand-in for Unity LevelPlay mediation (com.unity3d.mediation), which is not rebuilt here: only the members the
// app calls; it loads nothing and reports no fill.
package com.unity3d.mediation;

public class LevelPlayInitError {
    private final int errorCode;
    private final String errorMessage;

    public LevelPlayInitError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }
}
