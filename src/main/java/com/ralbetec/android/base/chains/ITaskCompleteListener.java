package com.ralbetec.android.base.chains;

/** Told when every task of a chain, or every chain, has run. */
public interface ITaskCompleteListener {
    void onCompleted();
}
