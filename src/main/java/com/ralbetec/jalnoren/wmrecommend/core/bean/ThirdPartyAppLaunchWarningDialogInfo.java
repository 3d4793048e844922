/*
 * Holder passed to the launch-warning dialog: the app name to show, the material and place it came
 * from, a click state, a click callback and the action to run on confirmation.
 * LaunchWarningDialog.confirm runs nextAction through the manager's dialogInfo, and cancel does
 * not. All fields are plain and unchecked.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

/** What the launch-warning dialog shows, and the action that runs when the user confirms. */
public class ThirdPartyAppLaunchWarningDialogInfo {

    private String appName;
    private int materialId;
    private int placeId;
    /**
     * An int state copied through as given; this class attaches no meaning to its values.
     */
    private int clickState;
    private IClickActionCallback clickActionCallback;
    /**
     * Run by LaunchWarningDialog.confirm only when it is non-null; a null action makes confirm
     * just dismiss the dialog.
     */
    private Runnable nextAction;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public int getClickState() {
        return clickState;
    }

    public void setClickState(int clickState) {
        this.clickState = clickState;
    }

    public IClickActionCallback getClickActionCallback() {
        return clickActionCallback;
    }

    public void setClickActionCallback(IClickActionCallback clickActionCallback) {
        this.clickActionCallback = clickActionCallback;
    }

    public Runnable getNextAction() {
        return nextAction;
    }

    public void setNextAction(Runnable nextAction) {
        this.nextAction = nextAction;
    }
}
