/*
 * Listener contract whose callbacks are each named after a Java keyword and take zero to four
 * string and boolean arguments; onStaticKeyword and onTryKeyword take none.
 */
package com.ralbetec.android.base.module;

public interface KeywordEventSink {
    void onPackageKeyword(String value, String value1, boolean value2);

    void onImportKeyword(String value);

    void onClassKeyword(String value);

    /**
     * Takes four parameters, two strings then two booleans. Callers must keep this order, because
     * the types cannot catch two same-typed arguments being swapped.
     */
    void onSwitchKeyword(String value, String value1, boolean value2, boolean value3);

    void onCaseKeyword(String value);

    void onBreakKeyword(String value, String value1, boolean value2);

    /**
     * No-argument callback; like onTryKeyword, it carries no data beyond the call itself.
     */
    void onStaticKeyword();

    void onPublicKeyword(String value, String value1, String value2);

    void onAbstractKeyword(String value, boolean value1);

    void onFinalKeyword(String value, String value1, boolean value2);

    void onPrivateKeyword(String value, String value1);

    void onTryKeyword();

    void onCatchKeyword(String value);

    void onFinallyKeyword(String value, boolean value1);

    void onThrowKeyword(String value, String value1, boolean value2);

    void onNativeKeyword(String value, String value1);

    void onConstKeyword(String value, String value1);

    void onGotoKeyword(String value);

    void onExtendsKeyword(String value, String value1);

    void onThisKeyword(String value, String value1, boolean value2);

    void onSuperKeyword(String value, String value1, boolean value2);

    void onIfKeyword(String value, String value1, boolean value2);

    void onElseKeyword(String value);

    void onDefaultKeyword(String value, String value1);

    void onForKeyword(String value, String value1);

    void onWhileKeyword(String value, boolean value1);

    void onReturnKeyword(String value, String value1, boolean value2, boolean value3);

    void onNewKeyword(String value, boolean value1);

    void onThrowsKeyword(String value, boolean value1);
}
