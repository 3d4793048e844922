/*
 * Navigation contract. Some calls start from a given Activity with a target given as a String,
 * Class or Intent, a Bundle and an int. Others take only a target String or Class and a Bundle.
 */
package com.ralbetec.android.base.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface Navigator {
    /**
     * The trailing String varargs are optional, so callers may pass none.
     */
    void navigateElse(Activity value, String value1, Bundle value2, int value3, String... args);

    void navigateTry(Intent value);

    void navigateConst(String value);

    void navigateCatch(Activity value, String value1, Bundle value2, int value3);

    void navigateIf(Activity value, Class value1, Bundle value2, int value3);

    void navigateThis(Class value, Bundle value1);

    void navigateFor(String value, Bundle value1);

    void startIntent(Activity value, Intent value1, int value2);

    void navigateBreak(String value, Bundle value1, String... args);

    void navigateClass(Activity value, String value1, Bundle value2, int value3);

    void navigateCase(String value, Bundle value1);

    void navigateNew(Activity value, String value1, int value2);
}
