/*
 * Floating window view whose size, alpha, position, lock state and open flag are saved per
 * configKey through DebugConfig. The constructor loads the saved WindowConfig and, in a posted
 * task, reapplies width, height, alpha and translation. addToolItems fills the shared items list,
 * shown through adapter, with actions to close, lock, drag, resize and fade the window. Each
 * action changes the view, writes the new value into settings and saves it at once. While the
 * window is locked, dispatchTouchEvent swallows touches except on the lock button, which unlocks
 * it.
 */
package com.ralbetec.jalnoren.ds.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.data.ActionItem;
import com.ralbetec.jalnoren.ds.manager.EntranceManager;
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter;
import com.ralbetec.jalnoren.ds.ui.window.WindowConfig;
import com.ralbetec.jalnoren.ds.utils.DebugConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:窗口自定义View基类
 */
public class BaseWindowLayout extends RelativeLayout {
    /**
     * adapter is built over this same list, so items added later by addToolItems appear through
     * it.
     */
    public List<ActionItem> items = new ArrayList<>();
    private ActionItem lockItem;
    public CommonAdapter adapter = new CommonAdapter(items);
    private String configKey;
    /**
     * WindowConfig fields are used here as follows: animationStyle holds the width in pixels,
     * height the height, widthRatio the alpha, gravity and width the translation X and Y,
     * fullScreen the lock state, and cancelable whether the window is open.
     */
    public WindowConfig settings;
    private float downX;
    private float downY;

    public BaseWindowLayout(Context context, String configKey) {
        super(context);
        this.configKey = configKey;
        loadSettings();
        // post defers this block until the view is attached and has layout params. A stored size
        // or alpha of 0 or below is skipped, which leaves the layout's own value in place.
        post(() -> {
            if(settings.animationStyle>0){
                getLayoutParams().width = settings.animationStyle;
            }
            if(settings.height>0){
                getLayoutParams().height = settings.height;
            }
            if(settings.widthRatio>0){
                setAlpha(settings.widthRatio);
            }
            // A position is restored only if at least one coordinate is not 0, so a spot with
            // both values at 0 is not re-applied.
            if(settings.gravity!=0||settings.width!=0){
                setTranslationX(settings.gravity);
                setTranslationY(settings.width);
            }

            requestLayout();
        });
    }

    public void loadSettings() {
        settings = DebugConfig.INSTANCE.getWindowConfig(configKey);
        // Loading marks the window open and saves that straight away; only the close action sets
        // it back to false.
        settings.cancelable = true;
        saveSettings();
    }

    public void onClosed(){

    }

    public void saveSettings() {
        DebugConfig.INSTANCE.setWindowConfig(configKey, settings);
    }

    public void addToolItems() {
        items.add(new ActionItem(R.drawable.ds_ic_baseline_close_24, "关闭") {
            @Override
            public void perform() {
                // Closing saves cancelable as false, runs the onClosed hook that subclasses can
                // override, and then asks EntranceManager to remove this view.
                settings.cancelable = false;
                saveSettings();
                onClosed();
                EntranceManager.INSTANCE.removeView(BaseWindowLayout.this);
            }
        });
        addLockItem();
        ActionItem moveItem = new ActionItem(R.drawable.ds_baseline_zoom_out_map_24, "移动") {
            @Override
            public void perform() {
            }
        };
        // getX and getY are relative to the touched button. Each move adds the finger's offset
        // from the down point to the window's translation; for example, a down at x 10 and a move
        // to x 25 shift the window right by 15. Only ACTION_UP saves, with the translation
        // truncated to int. Returning true consumes the whole gesture.
        moveItem.setOnTouchListener((view, event) -> {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = x - downX;
                    float moveY = y - downY;
                    setTranslationX(getTranslationX() + moveX);
                    setTranslationY(getTranslationY() + moveY);
                    break;
                case MotionEvent.ACTION_UP:
                    settings.gravity = (int) getTranslationX();
                    settings.width = (int) getTranslationY();
                    saveSettings();
                    break;
            }
            return true;
        });
        items.add(moveItem);

        items.add(new ActionItem(R.drawable.ds_baseline_swap_horiz_24, "宽+") {
            @Override
            public void perform() {
                // Width steps by 30 pixels from the current layout width; for example, 300 becomes
                // 330 and is saved as animationStyle.
                settings.animationStyle = getLayoutParams().width + 30;
                getLayoutParams().width = settings.animationStyle;
                requestLayout();
                saveSettings();
            }
        });
        items.add(new ActionItem(R.drawable.ds_baseline_swap_horiz_24, "宽-") {
            @Override
            public void perform() {
                settings.animationStyle = getLayoutParams().width - 30;
                getLayoutParams().width = settings.animationStyle;
                requestLayout();
                saveSettings();
            }
        });
        items.add(new ActionItem(R.drawable.ds_baseline_swap_vert_24, "高+") {
            @Override
            public void perform() {
                // Height steps by 30 pixels in the same way and is saved in settings.height.
                settings.height = getLayoutParams().height+30;
                getLayoutParams().height = settings.height;
                requestLayout();
                saveSettings();
            }
        });
        items.add(new ActionItem(R.drawable.ds_baseline_swap_vert_24, "高-") {
            @Override
            public void perform() {
                settings.height = getLayoutParams().height-30;
                getLayoutParams().height = settings.height;
                requestLayout();
                saveSettings();
            }
        });
        items.add(new ActionItem(R.drawable.ds_baseline_visibility_24, "透明+") {
            @Override
            public void perform() {
                // A step past 1 is refused. For example, alpha 0.95 stays at 0.95 because 1.05 is
                // over 1.
                float next = getAlpha() + 0.1f;
                if (next > 1f) {
                    return;
                }
                setAlpha(next);
                requestLayout();
                settings.widthRatio = next;
                saveSettings();
            }
        });
        items.add(new ActionItem(R.drawable.ds_baseline_visibility_24, "透明-") {
            @Override
            public void perform() {
                // A step to 0 or below is refused, so this button never makes the window fully
                // transparent. For example, 0.15 goes to about 0.05 and the next press does
                // nothing.
                float next = getAlpha() - 0.1f;
                if (next <= 0) {
                    return;
                }
                setAlpha(next);
                requestLayout();
                settings.widthRatio = next;
                saveSettings();
            }
        });
    }

    /**
     * The lock button's view, recorded by its click action. While locked, it is the only area that
     * still reacts to touch.
     */
    private View anchorView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While locked, no event is passed to children and false is returned. The anchor's box is
        // found in this layout's coordinates by subtracting the two window positions. With the
        // layout at (100, 200) and a 40 by 40 anchor at (140, 260), this gives left 40, top 60,
        // right 80 and bottom 100. That box is compared against the event's local x and y, with
        // the edges excluded, and any event type inside it unlocks the window.
        if (settings.fullScreen) {
            if (anchorView != null) {
                int[] location = new int[2];
                getLocationInWindow(location);
                int[] viewLocation = new int[2];
                anchorView.getLocationInWindow(viewLocation);
                int left = viewLocation[0] - location[0];
                int top = viewLocation[1] - location[1];
                int right = left + anchorView.getWidth();
                int bottom = top + anchorView.getHeight();
                float x = ev.getX();
                float y = ev.getY();
                if (x > left && x < right && y > top && y < bottom) {
                    settings.fullScreen = false;
                    saveSettings();
                    lockItem.setId(R.drawable.ds_ic_baseline_lock_open_24);
                    lockItem.setName("锁定");
                    adapter.notifyDataSetChanged();
                }
            }
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public void addLockItem() {
        String text = "解锁";
        int iconId = R.drawable.ds_ic_baseline_lock_24;
        // The starting icon and label follow the saved lock state, so a window reopened while
        // locked shows the unlock label.
        if (!settings.fullScreen) {
            iconId = R.drawable.ds_ic_baseline_lock_open_24;
            text = "锁定";
        }
        (lockItem = new ActionItem(iconId, text) {
            @Override
            public void perform() {
                // The toggle is saved at once before the icon and label are swapped.
                // notifyDataSetChanged then redraws the toolbar so the change shows.
                settings.fullScreen = !settings.fullScreen;
                saveSettings();
                if (settings.fullScreen) {
                    setId(R.drawable.ds_ic_baseline_lock_24);
                    setName("解锁");
                } else {
                    setId(R.drawable.ds_ic_baseline_lock_open_24);
                    setName("锁定");
                }
                adapter.notifyDataSetChanged();
            }
        }).setClickAction(view -> {
            anchorView = view;
            return null;
        });
        items.add(lockItem);
    }
}
