package com.ralbetec.jalnoren.baseservice.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.jalnoren.baseservice.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Loading spinner (util/showloading): with a message the text shows, a plain show hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsMessageThenHidesItOnPlainShow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog.Builder().create(activity);

        dialog.showWithMsg("加载中");
        TextView text = dialog.findViewById(R.id.tv);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("加载中", text.getText().toString());

        dialog.dismiss();
        dialog.show();
        assertEquals(View.GONE, text.getVisibility());
    }
}
