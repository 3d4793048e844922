/*
 * Base activity that creates its presenter lazily through createPresenter and detaches it when the
 * activity is destroyed.
 */
package com.ralbetec.jalnoren.pc.core.activity;

import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;

import org.jetbrains.annotations.Nullable;

public abstract class BaseCenterActivity<T extends BasePresenter<?>> extends BaseActivity {
    @Nullable
    private T presenter;

    @Nullable
    public T createPresenter() {
        return null;
    }

    @Nullable
    protected final T getPresenter() {
        // The presenter is created only once; because createPresenter returns null unless a
        // subclass overrides it, such a subclass gets null on every call.
        if (this.presenter == null) {
            this.presenter = createPresenter();
        }
        return this.presenter;
    }

    @Override
    protected void onDestroy() {
        // This reads the field rather than calling getPresenter, so a presenter that was never
        // requested is not created just to be detached.
        T t = this.presenter;
        if (t != null) {
            t.detached();
        }
        super.onDestroy();
    }
}
