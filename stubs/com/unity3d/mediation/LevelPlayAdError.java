// Stand-in for Unity LevelPlay mediation (com.unity3d.mediation), which is not rebuilt here: only the members the
// app calls; it loads nothing and reports no fill.
package com.unity3d.mediation;

public class LevelPlayAdError {
    public static final int NO_FILL = 509;
    private final String adUnitId;
    private final int errorCode;
    private final String errorMessage;

    public LevelPlayAdError(String adUnitId, int errorCode, String errorMessage) {
        this.adUnitId = adUnitId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getAdUnitId() { return adUnitId; }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }

    static void postNoFill(String adUnitId, java.util.function.Consumer<LevelPlayAdError> onFail) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> onFail.accept(new LevelPlayAdError(adUnitId, NO_FILL, "No Fill")));
    }

    /** For the ad classes in the sub-packages of this stand-in. */
    public static void noFill(String adUnitId, java.util.function.Consumer<LevelPlayAdError> onFail) { postNoFill(adUnitId, onFail); }
}
