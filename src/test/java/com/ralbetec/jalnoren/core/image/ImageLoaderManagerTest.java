/*
 * Runs ImageLoaderManager over Glide under Robolectric, with listeners that record success or
 * failure. Glide loads off the main thread and delivers results through the main looper, so await
 * takes turns idling that looper and sleeping until the recorded outcome appears. The tests cover
 * a sized resource load into a view, an error image for a missing file, an immediate error for a
 * null view, a bitmap from a resource URI, and a WebP load that leaves WebpDrawable registered in
 * Glide's registry.
 */
package com.ralbetec.jalnoren.core.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Image loading (BBImageLoader/IBase over Glide): a drawable goes into the view with the
 * configured size, a missing file ends in the error image and onError; WebP loads go through the
 * WebP decoders (WebpV2GlideService), registered at the first loadWebp.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderManagerTest {

    /**
     * Tries up to 500 rounds of idling the main looper and sleeping 10 ms, so about five seconds
     * at most; the final assert fails the test if the condition never became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("load did not finish", done.getAsBoolean());
    }

    @Test
    public void loadsResourceIntoViewAndReportsSuccess() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        AtomicReference<String> result = new AtomicReference<>();
        // The override to 16 by 10 with center crop is what makes the drawable's intrinsic width
        // 16 in the check at the end.
        ImageLoadConfig config = new ImageLoadConfig.Builder()
                .setSize(new ImageLoadConfig.OverrideSize(16, 10))
                .setCropType(ImageLoadConfig.CROP_CENTER_CROP)
                .build();

        ImageLoaderManager.getInstance().loadImage(view, R.drawable.iv_recommend_ad_default, config, new ImageLoaderListener() {
            @Override
            public void onSuccess() {
                result.set("success");
            }

            @Override
            public void onError() {
                result.set("error");
            }
        });

        // The result is set from Glide's callback, so the test must wait here rather than read it
        // straight after loadImage.
        await(() -> result.get() != null);
        assertEquals("success", result.get());
        assertNotNull(view.getDrawable());
        assertEquals(16, view.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void missingFileShowsErrorImageAndReportsError() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        AtomicReference<String> result = new AtomicReference<>();
        // Only an error resource is set, so the drawable found after the failure can only come
        // from it.
        ImageLoadConfig config = new ImageLoadConfig.Builder()
                .setErrorResId(R.drawable.iv_recommend_ad_close)
                .build();

        // The file URI points at a path that does not exist, so the load must fail and call
        // onError.
        ImageLoaderManager.getInstance().loadImage(view, "file:///no/such/image.png", config, new ImageLoaderListener() {
            @Override
            public void onSuccess() {
                result.set("success");
            }

            @Override
            public void onError() {
                result.set("error");
            }
        });

        await(() -> result.get() != null);
        assertEquals("error", result.get());
        // The looper is idled once more so that any view update still queued after onError runs
        // before the drawable is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(view.getDrawable());
    }

    @Test
    public void nullViewReportsErrorAtOnce() {
        AtomicReference<String> result = new AtomicReference<>();
        // With a null view and a null config, onError is called synchronously: the result is read
        // straight after the call with no waiting.
        ImageLoaderManager.getInstance().loadImage(null, "file:///x.png", null, new ImageLoaderListener() {
            @Override
            public void onSuccess() {
                result.set("success");
            }

            @Override
            public void onError() {
                result.set("error");
            }
        });
        assertEquals("error", result.get());
    }

    @Test
    public void loadsBitmap() throws Exception {
        AtomicReference<Bitmap> bitmap = new AtomicReference<>();
        // An android.resource URI made from the package name and the numeric resource id; the
        // decoded bitmap is expected to be 64 pixels wide.
        String uri = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/" + R.drawable.iv_recommend_ad_default;
        ImageLoaderManager.getInstance().loadBitmap(RuntimeEnvironment.getApplication(), uri, new BitmapLoaderListener() {
            @Override
            public void onSuccess(Bitmap b) {
                bitmap.set(b);
            }

            @Override
            public void onError() {
            }
        });
        await(() -> bitmap.get() != null);
        assertEquals(64, bitmap.get().getWidth());
    }

    @Test
    public void loadWebpRegistersTheWebpDecodersWithGlide() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // The asset need not exist, because only the registry is checked after the call, not the
        // load's outcome.
        ImageLoaderManager.getInstance().loadWebp(new ImageView(activity), "file:///android_asset/none.webp");

        // (asked for WebpDrawable itself: Glide caches the answer per model/resource/transcode triple)
        assertTrue(Glide.get(activity).getRegistry()
                .getRegisteredResourceClasses(String.class, Object.class, WebpDrawable.class).contains(WebpDrawable.class));
    }
}
