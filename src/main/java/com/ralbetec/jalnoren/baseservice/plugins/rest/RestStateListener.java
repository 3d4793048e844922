/*
 * Gives rest-state observers empty onCreate and onFinish hooks, so a subclass overrides only the
 * events it needs.
 */
package com.ralbetec.jalnoren.baseservice.plugins.rest;

public abstract class RestStateListener {
    public void onCreate() {
    }

    public void onFinish() {
    }
}
