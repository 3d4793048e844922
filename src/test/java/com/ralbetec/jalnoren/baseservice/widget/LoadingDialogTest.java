/*
 * Tests the loading dialog and the wave view under Robolectric. The first test shows a message,
 * then expects a plain show to hide the same text view. The second test puts in an RxJava
 * observable-return hook that collects every Subscription. It moves a LoadingWaveView out of the
 * window and back while progress keeps arriving. No timer may stay live while the view is
 * detached, and a live one must exist after it returns. The old hook is put back in finally.
 */
package com.ralbetec.jalnoren.baseservice.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.jalnoren.baseservice.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

/**
 * Loading spinner (util/showloading): with a message the text shows, a plain show hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsMessageThenHidesItOnPlainShow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The Builder makes the dialog against the activity, so findViewById only works on views
        // that belong to this dialog.
        LoadingDialog dialog = new LoadingDialog.Builder().create(activity);

        dialog.showWithMsg("加载中");
        TextView text = dialog.findViewById(R.id.tv);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("加载中", text.getText().toString());

        dialog.dismiss();
        dialog.show();
        // The TextView read earlier is the same instance, so a show() without a message leaves it
        // GONE rather than just empty.
        assertEquals(View.GONE, text.getVisibility());
    }

    @Test
    public void aWaveOffItsWindowKeepsNoTimerAndRestartsOnReturn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Subscription> timers = new ArrayList<>();
        // RxJavaHooks is global, so the old hook is saved here for the finally block to restore;
        // otherwise it would leak into later tests.
        Func1<Subscription, Subscription> before = RxJavaHooks.getOnObservableReturn();
        // Every Subscription that Observable.subscribe returns passes through this hook, so timers
        // ends up holding each timer the wave starts.
        RxJavaHooks.setOnObservableReturn(s -> {
            timers.add(s);
            return s;
        });
        try {
            LoadingWaveView wave = new LoadingWaveView(activity, Robolectric.buildAttributeSet().build());
            activity.setContentView(wave);
            wave.setProgress(30);
            activity.setContentView(new View(activity)); // the wave leaves the window
            wave.setProgress(60); // progress still comes in
            // The check runs after a progress update came in while the view was detached, so a
            // timer started by that update must also be unsubscribed.
            for (Subscription timer : timers) {
                assertTrue("a timer runs for a wave off its window", timer.isUnsubscribed());
            }
            activity.setContentView(wave); // the wave comes back
            // Only the newest subscription is checked: reattaching the view must leave a timer
            // that is still running.
            assertFalse(timers.get(timers.size() - 1).isUnsubscribed());
        } finally {
            RxJavaHooks.setOnObservableReturn(before);
        }
    }
}
