/*
 * Plain public-field holder for a web game's listing data: id, name, icon, open flag, size and
 * open time.
 */
package com.ralbetec.jalnoren.baseservice.bean;

public class WebGameInfo {

    public String gameId;
    public String name;
    public String icon;
    public String isOpen;
    public long size;
    public String openTime;

}
