package com.ralbetec.jalnoren.baseservice.plugins.soundevaluation;

/**
 * Declares a final class without members; it keeps no state and offers no operations.
 */
public final class SoundEvaluationUtils {
}
