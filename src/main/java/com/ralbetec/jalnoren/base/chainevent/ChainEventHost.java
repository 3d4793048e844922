package com.ralbetec.jalnoren.base.chainevent;

import android.app.Activity;

/**
 * What a running ChainEvent reports to: its steps and result, and the activity it shows on.
 */
public interface ChainEventHost extends ChainEventCallback {
    Activity getActivity();
}
