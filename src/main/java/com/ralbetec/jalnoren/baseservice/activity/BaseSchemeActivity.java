/*
 * A screenless trampoline that runs the privacy data collection attempt, passes the launching
 * intent to SchemeManager for scheme handling, and then finishes in the same onCreate.
 */
package com.ralbetec.jalnoren.baseservice.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.manager.SchemeManager;

public class BaseSchemeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐私协议，数据收集
        AppModuleManager.get().tryToCollectPrivacyData();
        SchemeManager.get().handlerScheme(getIntent());
        finish();
    }

}
