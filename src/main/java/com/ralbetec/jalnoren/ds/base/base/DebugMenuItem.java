package com.ralbetec.jalnoren.ds.base.base;

/**
 * Marks anything the debug menu lists: pages, widgets, controllers, windows and ad slots.
 */
public interface DebugMenuItem {
}
