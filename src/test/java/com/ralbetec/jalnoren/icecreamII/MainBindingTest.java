/*
 * Inflates the main layout through its view binding into a parent frame and checks that the
 * binding's root is a RelativeLayout and is the first child of that parent.
 */
package com.ralbetec.jalnoren.icecreamII;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.icecreamII.databinding.MainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainBindingTest {
    @Test
    public void theMainLayoutInflatesIntoItsBinding() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Passing true attaches the inflated root to parent, which is why the root is found as
        // child 0 below.
        MainBinding binding = MainBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), parent, true);

        assertEquals(RelativeLayout.class, binding.getRoot().getClass());
        assertSame(binding.getRoot(), parent.getChildAt(0));
    }
}
