package com.ralbetec.jalnoren.base.chainevent;

import android.app.Activity;

/**
 * An interceptor chain bound to the activity it shows on, registered by tag so
 * ChainEventManager.updateParam reaches it.
 */
public class ChainDataListener extends ChainEventInterceptor {

    public ChainDataListener(String tag) {
        super(tag);
    }

    /** Binds the chain to the activity for its lifetime. */
    public void register(Activity activity) {
        setActivity(activity);
    }

    public void unregister() {
        clearActivity();
    }

    /** Resumes a held event, replaying the dispatch that was deferred while it was held. */
    public void dispatchPending() {
        release();
    }
}
