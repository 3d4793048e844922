/*
 * Abstract DebugMenuItem base holding a mutable title and subtitle; the constructor stores both as
 * given, null included, and either can be replaced later through its setter.
 */
package com.ralbetec.jalnoren.ds.base.base;

public abstract class NamedPair implements DebugMenuItem {
    private String title;
    private String subtitle;

    public NamedPair(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
