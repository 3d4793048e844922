/*
 * Callback that receives a loaded list of strings, which may be null.
 */
package com.ralbetec.jalnoren.ds.base.base;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface ItemsCallback {
    void onItemsLoaded(@Nullable List<String> items);
}
