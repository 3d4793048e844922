package com.ralbetec.jalnoren.ds.base.base;

/**
 * Base of the widgets a debug page shows (buttons, switches, labels, menus, lists).
 */
public abstract class BaseWidget implements DebugMenuItem {
}
