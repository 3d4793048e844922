/*
 * Contract for an object that is given an Android Bundle through handle.
 */
package com.ralbetec.android.base.module;

import android.os.Bundle;

public interface BundleHandler {
    void handle(Bundle bundle);
}
