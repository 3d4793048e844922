package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Looper;

import com.jalnoren.base.constants.ResultCodes;
import com.jalnoren.business.videoview.manager.SplashVideoSource;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.sp.DefaultSp;
import com.ralbetec.jalnoren.baseservice.constants.BBFilePath;
import com.ralbetec.jalnoren.baseservice.manager.PreLoadManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.plugins.BBPluginHelper;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The splash video step of the start (PluginVideoView.initSDK with the priority PluginBase gives).
 * On a first start the bundled default material plays in the splash page; on a later start the
 * material an earlier update chose (by decoder size) and downloaded. When the video ends, or can't
 * be played, the page closes and the start goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.splashvideo")
public class SplashVideoTest {

    @Test
    public void firstStartPlaysTheDefaultMaterialThenTheStartGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BBPluginHelper.setVideoViewStartProcessPriority(ResultCodes.codeBase);
        new PluginVideoView(app).initSDK();
        List<String> started = nextStep();
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        StartProcessManager.getInstance().startProcess(splash, null);
        shadowOf(Looper.getMainLooper()).idle();

        // the splash page plays the bundled video of the language; the start waits for it
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashVideoSource.getSplashVideoPath(), intent.getStringExtra("videoPath"));
        assertEquals(0, started.size());
        Activity page = playToTheEnd(intent, started);
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "sandbox.splashmaterial")
    public void aDownloadedMaterialPlaysInTheSplashPageThenTheStartGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        // a domestic build: the Google build (the manifest's IS_GOOGLE) skips the materials and plays the bundled video
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("IS_GOOGLE", false);
        // a later start (the first one was another version), on a device with an H.264 decoder
        DefaultSp.getInstance().putString("BB_AppStartInfo", "{\"firstStartVersionCode\":1000,\"versionCodeList\":[1000]}");
        MediaFormat avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        avc.setString("size-range", "16x16-1920x1088");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(avc).setIsEncoder(false)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        // what an earlier material update left: the chosen list and the downloaded file (no video)
        String root = BBFilePath.getROOT_PATH();
        long tomorrow = System.currentTimeMillis() + 86_400_000L;
        String item = "{\"id\":\"m1\",\"visible\":1,\"duration\":0,\"startTime\":" + tomorrow;
        for (String side : new String[]{"landscape", "portrait"}) {
            item += ",\"" + side + "CoverUrl\":\"https://cdn.example/splash_m1.mp4\",\"" + side + "LinkUrl\":\"1280*720\"";
        }
        write(new File(root + "splash/material/data/after_assemble_data.json"), "[" + item + "}]");
        File material = new File(root + "splash/material/splash_m1.mp4");
        write(material, "not a video");

        BBPluginHelper.setVideoViewStartProcessPriority(ResultCodes.codeBase);
        new PluginVideoView(app).initSDK();
        PreLoadManager.getInstance().preLoad();
        List<String> started = nextStep();
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        StartProcessManager.getInstance().startProcess(splash, null);
        shadowOf(Looper.getMainLooper()).idle();

        // the splash page plays the material; the start waits for it
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(material.getPath(), intent.getStringExtra("videoPath"));
        assertEquals(0, started.size());
        // it can't be decoded: the page closes and the start goes on
        Activity page = playToTheEnd(intent, started);
        assertTrue(page.isFinishing());
    }

    /** Opens the splash page and runs it until the start has gone on to the next step. */
    private static Activity playToTheEnd(Intent intent, List<String> started) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(type, intent).setup().get();
        // the player reports from its own thread
        for (int i = 0; i < 1000 && started.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(1, started.size());
        return page;
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The home page step (PluginMain) that comes after the splash: records that it started. */
    private static List<String> nextStep() {
        List<String> started = new ArrayList<>();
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
        return started;
    }
}
