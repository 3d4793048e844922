/*
 * BaseWidget subclass carrying one mutable name, set by the constructor and replaceable through
 * setName.
 */
package com.ralbetec.jalnoren.ds.base.base;

public class NamedItem extends BaseWidget {
    private String name;

    public NamedItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
