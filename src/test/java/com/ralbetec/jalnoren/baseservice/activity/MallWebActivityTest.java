package com.ralbetec.jalnoren.baseservice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Mall (account/toShoppingMall): the mall page opens in the orientation asked for, with its URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsmall")
public class MallWebActivityTest {

    @Test
    public void opensThePortraitOrLandscapeMallWithItsUrl() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        CommonMallWebActivity.Companion.toActivity(from, true, "https://mall.example/index");
        Intent portrait = shadowOf(from).getNextStartedActivity();
        assertEquals(MallWebActivity.class.getName(), portrait.getComponent().getClassName());
        assertEquals("https://mall.example/index", portrait.getStringExtra("URL_KEY"));

        CommonMallWebActivity.Companion.toActivity(from, false, "https://mall.example/index");
        assertEquals(MallWebLandscapeActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
