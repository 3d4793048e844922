package com.ralbetec.android.config.library.bean;

/**
 * A dialog button from the server: its action (ButtonActions), two arguments (URL, tips) and
 * whether it is shown (1).
 */
public class ServerButtonBean {

    private String actionCode;
    private String arg1;
    private String arg2;
    private int isShow;

    public String getActionCode() {
        return actionCode;
    }

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public int getIsShow() {
        return isShow;
    }
}
