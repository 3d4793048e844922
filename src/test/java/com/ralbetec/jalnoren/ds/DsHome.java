package com.ralbetec.jalnoren.ds;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.ds.base.widget.ExecutableWidget;
import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity;
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter;

import java.util.List;
import java.util.concurrent.Callable;

/** Taps the debug home's menu as a user does, and waits for what the pages load off the main thread. */
final class DsHome {
    private DsHome() {
    }

    /** Taps the home menu entry and returns the page the navigation graph opened. */
    static Fragment open(DsHomeActivity home, String entry) {
        RecyclerView menu = home.findViewById(R.id.rvMenu);
        List<?> items = ((CommonAdapter) menu.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (entry.equals(((ExecutableWidget) items.get(i)).getName())) {
                click(menu, i);
            }
        }
        return current(home);
    }

    static Fragment current(DsHomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Scrolls the row into view and taps it. */
    static RecyclerView.ViewHolder click(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }

    /** Runs the main looper until the condition holds (Room and the pages work on IO threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }
}
