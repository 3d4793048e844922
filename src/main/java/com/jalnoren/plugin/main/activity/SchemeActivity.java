/*
 * Receives a scheme intent, stores its decoded address part under SCHEME_URL_PARAMS, launches the
 * splash screen if no activity is current, and finishes at once.
 */
package com.jalnoren.plugin.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.app.App;
import com.jalnoren.utils.DebugLog;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.jalnoren.SplashAct;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 接收 Scheme 参数，并将解析后的 Url 存储到本地
 */
public class SchemeActivity extends Activity {

    private String parseSchemeUrl(Intent intent) {
        if (intent != null) {
            String Url = intent.getDataString();
            DebugLog.error("SchemeUrl：" + Url);
            if (!TextUtils.isEmpty(Url)) {
                String parseUrl = Url.substring(Url.indexOf("://") + 3);
                try {
                    parseUrl = URLDecoder.decode(parseUrl, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return parseUrl;
            }
        }
        return "";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String params = parseSchemeUrl(getIntent());
        SharedPrefsHelper.putString("SCHEME_URL_PARAMS", params);
        // The value is stored even when empty, replacing any earlier one; the splash screen starts
        // only when FrameworkActivity has not recorded a current activity.
        if (App.getFlags().currentActivity == null) {
            startActivity(new Intent(this, SplashAct.class));
        }
        finish();
    }
}
