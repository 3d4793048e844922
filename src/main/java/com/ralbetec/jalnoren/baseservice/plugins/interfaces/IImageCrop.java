package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import org.jetbrains.annotations.NotNull;

/**
 * Takes a source path and target size and returns nothing.
 */
public interface IImageCrop extends IBasePlugin {

    /**
     * @param sourcePath 资源地址
     * @param width      宽
     * @param height     高
     */
    void crop(@NotNull String sourcePath, int width, int height);

}
