/*
 * Three-step callback for account operations: start, success, or failure with a message.
 */
package com.ralbetec.jalnoren.baseservice.plugins.account;

public interface IAccountCallback {

    void onStart();
    void onSuccess();
    void onFailed(String msg);

}
