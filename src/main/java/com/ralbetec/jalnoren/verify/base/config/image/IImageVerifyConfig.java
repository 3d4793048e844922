package com.ralbetec.jalnoren.verify.base.config.image;

/**
 * Configuration of the image verify screen.
 */
public interface IImageVerifyConfig {
}
