/*
 * Plain mutable holder for a name, a value and an extra string, which stays null unless the
 * three-argument constructor is used.
 */
package com.ralbetec.jalnoren.network.bean;

public class NameValue{
    public String name;
    public String value;
    public String extra;

    public NameValue(String name,String value) {
        this.name = name;
        this.value = value;
    }

    public NameValue(String name,String value,String extra) {
        this.name = name;
        this.value = value;
        this.extra = extra;
    }
}
