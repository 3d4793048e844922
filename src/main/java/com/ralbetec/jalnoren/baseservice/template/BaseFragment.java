/*
 * Fragment base that, while started, subscribes itself to its host BaseActivity's system UI
 * updates, and also to notch updates when registerOrientationEventListener() returns true. onStop
 * removes the same subscriptions. Both callbacks are empty for subclasses to override.
 */
package com.ralbetec.jalnoren.baseservice.template;

import androidx.fragment.app.Fragment;

import com.ralbetec.jalnoren.baseservice.interfaces.INotchChangeListener;
import com.ralbetec.jalnoren.baseservice.interfaces.ISystemUIAdapter;

public class BaseFragment extends Fragment implements INotchChangeListener, ISystemUIAdapter {

    /**
     * 是否注册屏幕旋转监听器
     *
     * @return true：注册监听，false：不需要注册监听
     */
    protected boolean registerOrientationEventListener() {
        return false;
    }

    @Override
    public void onStart() {
        // A host other than BaseActivity gets no subscriptions. registerOrientationEventListener()
        // must return the same value here and in onStop, or the notch listener stays registered.
        if (registerOrientationEventListener()
                && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addNotchUpdateListener(this);
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addSystemUIListener(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (registerOrientationEventListener()
                && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeNotchUpdateListener(this);
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeSystemUIListener(this);
        }
        super.onStop();
    }

    @Override
    public void onNotchUpdate(int isLandscape, int activity_margin_left, int activity_margin_right, int isMiuiMainView) {
        // Overridable method
    }

    @Override
    public void adapterSystemUI(int widthPixels, int heightPixels, int mWidthPixels, int mHeightPixels) {
        // Overridable method
    }
}
