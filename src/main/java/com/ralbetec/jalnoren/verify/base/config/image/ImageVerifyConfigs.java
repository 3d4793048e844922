/*
 * Supplies image-verification defaults without reading the config: a new drawable bean and
 * zero-length image id and size arrays.
 */
package com.ralbetec.jalnoren.verify.base.config.image;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.verify.base.data.VerifyImageDrawableBean;

public final class ImageVerifyConfigs {

    @NonNull
    public static VerifyImageDrawableBean createDrawableBean(IImageVerifyConfig verifyConfig) {
        return new VerifyImageDrawableBean();
    }

    public static int[] getImageIds(IImageVerifyConfig verifyConfig) {
        return new int[0];
    }
    public static int[] getImageSizes(IImageVerifyConfig verifyConfig) {
        return new int[0];
    }
}
