/*
 * Contract with one call that hands over the next media file to play as nullable WeMediaData;
 * DEFAULT ignores every value, including null.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 微媒体
 *
 */
public interface IAdWeMedia {

    /**
     * 微媒体, 设置下回播放文件
     */
    void weMediaNext(@Nullable WeMediaData data);

    /**
     * The private constructor leaves INSTANCE as the only object.
     */
    final class DEFAULT implements IAdWeMedia {
        @NotNull
        public static final DEFAULT INSTANCE = new DEFAULT();

        private DEFAULT() {
        }

        @Override
        public void weMediaNext(@Nullable WeMediaData data) {

        }
    }
}
