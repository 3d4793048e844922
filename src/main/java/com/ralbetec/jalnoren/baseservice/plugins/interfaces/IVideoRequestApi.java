/*
 * Declares a plugin interface that adds no methods of its own to IBasePlugin.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

public interface IVideoRequestApi extends IBasePlugin {
}
