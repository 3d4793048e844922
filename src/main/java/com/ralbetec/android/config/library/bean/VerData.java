package com.ralbetec.android.config.library.bean;

/**
 * Version data of a config response, handed to DataCallback.onSuccessVerData as it came.
 */
public class VerData {
}
