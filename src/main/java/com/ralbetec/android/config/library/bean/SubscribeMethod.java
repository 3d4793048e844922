package com.ralbetec.android.config.library.bean;

/**
 * What a screen's @SubscribeAnnotation method answered for one dialog type.
 */
public class SubscribeMethod {

    private int type;
    private boolean intercept;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIntercept() {
        return intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
