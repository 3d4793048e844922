package com.ralbetec.android.config.library.interfaces;

import com.ralbetec.android.config.library.bean.VerData;

/**
 * Result of a config request: the configs, or an error message; after a success, the response's
 * version data.
 */
public interface DataCallback<R> {
    void onSuccess(R data);

    void onError(String message);

    void onSuccessVerData(VerData verData);
}
