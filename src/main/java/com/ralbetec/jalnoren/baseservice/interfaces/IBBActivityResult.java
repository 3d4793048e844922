package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * Receives the activity results that BaseActivity hands to BBActivityResultManager.
 */
public interface IBBActivityResult {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
