package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.jalnoren.base.constants.ResultCodes;
import com.jalnoren.business.videoview.manager.SplashVideoSource;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.plugins.BBPluginHelper;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The splash video step of the start (PluginVideoView.initSDK with the priority PluginBase gives):
 * on a first start the default material plays; this build has none (res/mov is absent), so the
 * step shows nothing and the start goes on to the next step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.splashvideo")
public class SplashVideoTest {

    @Test
    public void withoutDefaultMaterialTheStartGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BBPluginHelper.setVideoViewStartProcessPriority(ResultCodes.codeBase);
        new PluginVideoView(app).initSDK();
        List<String> started = new ArrayList<>();
        // the home page step (PluginMain) comes after the splash
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public int getPriority() {
                return ResultCodes.typeSecond;
            }

            @Override
            public String getTag() {
                return "MainActivity";
            }

            @Override
            public boolean startProcess(Activity activity, Bundle bundle) {
                started.add(getTag());
                return true;
            }

            @Override
            public void stopProcess() {
            }
        });

        assertNull(SplashVideoSource.getSplashVideoPath());
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        StartProcessManager.getInstance().startProcess(splash, null);
        shadowOf(Looper.getMainLooper()).idle();

        // no splash page without a material, and the next step has started
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, started.size());
    }
}
