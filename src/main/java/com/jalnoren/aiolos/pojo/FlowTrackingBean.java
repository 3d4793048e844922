/*
 * Plain holder for one flow-tracking record: two source arguments and a source tracked time, the
 * target (aims) with its active type and cs value, and the app version. All seven fields are
 * Strings, the time included, so callers choose the format. Unset fields stay null, and the class
 * does no conversion or validation.
 */
package com.jalnoren.aiolos.pojo;

public class FlowTrackingBean {
    private String sourceTrackArg1;
    private String sourceTrackArg2;
    private String sourceTrackedTime;
    private String aims;
    private String aimsActiveType;
    private String aimsTrackCsValue;
    private String appVersion;

    public String getSourceTrackArg1() {
        return sourceTrackArg1;
    }

    public void setSourceTrackArg1(String sourceTrackArg1) {
        this.sourceTrackArg1 = sourceTrackArg1;
    }

    public String getSourceTrackArg2() {
        return sourceTrackArg2;
    }

    public void setSourceTrackArg2(String sourceTrackArg2) {
        this.sourceTrackArg2 = sourceTrackArg2;
    }

    public String getSourceTrackedTime() {
        return sourceTrackedTime;
    }

    public void setSourceTrackedTime(String sourceTrackedTime) {
        this.sourceTrackedTime = sourceTrackedTime;
    }

    public String getAims() {
        return aims;
    }

    public void setAims(String aims) {
        this.aims = aims;
    }

    public String getAimsActiveType() {
        return aimsActiveType;
    }

    public void setAimsActiveType(String aimsActiveType) {
        this.aimsActiveType = aimsActiveType;
    }

    public String getAimsTrackCsValue() {
        return aimsTrackCsValue;
    }

    public void setAimsTrackCsValue(String aimsTrackCsValue) {
        this.aimsTrackCsValue = aimsTrackCsValue;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
