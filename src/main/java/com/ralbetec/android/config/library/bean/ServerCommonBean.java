/*
 * Holds one server config entry with its time window inherited from TimeWindowBean; the data,
 * version and roll-out fields come from the server, while showData and targetReported are set on
 * the client. equals and hashCode both cover the inherited start and end times and all nine
 * fields, so two entries match only when everything agrees, the client-set flags included.
 */
package com.ralbetec.android.config.library.bean;

import java.util.Objects;

/**
 * One configuration entry as the config server sends it under a config key. showData and
 * targetReported are filled on the client (percentage roll-out and stat codes).
 */
public class ServerCommonBean extends TimeWindowBean {

    /**
     * The config payload as the server sends it; compared with Objects.equals, so two null
     * payloads count as equal.
     */
    private String data;
    private int configID;
    private int configVerID;
    private int isPercent;
    private int percentValue;
    /**
     * Set on the client from the roll-out draw; since equals includes it, an entry whose draw
     * differs is not equal to its server copy.
     */
    private boolean showData;
    private boolean targetReported;
    private String abValue;
    private String dotTag;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getConfigID() {
        return configID;
    }

    public void setConfigID(int configID) {
        this.configID = configID;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public int getIsPercent() {
        return isPercent;
    }

    public void setIsPercent(int isPercent) {
        this.isPercent = isPercent;
    }

    public int getPercentValue() {
        return percentValue;
    }

    public void setPercentValue(int percentValue) {
        this.percentValue = percentValue;
    }

    public boolean isShowData() {
        return showData;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public boolean isTargetReported() {
        return targetReported;
    }

    public void setTargetReported(boolean targetReported) {
        this.targetReported = targetReported;
    }

    public String getAbValue() {
        return abValue;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }

    public String getDotTag() {
        return dotTag;
    }

    public void setDotTag(String dotTag) {
        this.dotTag = dotTag;
    }

    /**
     * Entries compare by content, so an unchanged response leaves the in-memory config as it is.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof admits subclasses, so a subclass instance with the same fields compares equal
        // to a plain entry.
        if (this == o) return true;
        if (!(o instanceof ServerCommonBean)) return false;
        ServerCommonBean that = (ServerCommonBean) o;
        return getStartTime() == that.getStartTime() && getEndTime() == that.getEndTime() && configID == that.configID
                && configVerID == that.configVerID && isPercent == that.isPercent
                && percentValue == that.percentValue && showData == that.showData
                && targetReported == that.targetReported && Objects.equals(data, that.data)
                && Objects.equals(abValue, that.abValue) && Objects.equals(dotTag, that.dotTag);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal entries always give equal hash
        // codes, as HashMap and HashSet need.
        return Objects.hash(data, getStartTime(), getEndTime(), configID, configVerID, isPercent, percentValue,
                showData, targetReported, abValue, dotTag);
    }
}
