package com.ralbetec.jalnoren.ad.core;

/**
 * An ad error: the SDK's code and description (ErrorCode), with the message and code of the ad network
 * that caused it.
 */
public class AdError {
    private String code;
    private String desc;
    private String platformMSG;
    private String platformCode;
    private boolean renderError;
    private boolean memoryLimitError;
    private boolean showTimeout;

    public AdError(String code, String desc, String msg, String thirdPartyCode) {
        this.code = code;
        this.desc = desc;
        this.platformMSG = msg;
        this.platformCode = thirdPartyCode;
    }

    public String getCode() { return code; }

    public String getMessage() { return desc; }

    public String getDesc() { return desc; }

    public String getPlatformMSG() { return platformMSG; }

    public String getPlatformCode() { return platformCode; }

    public boolean isRenderError() { return renderError; }

    public void setRenderError(boolean renderError) { this.renderError = renderError; }

    public boolean isMemoryLimitError() { return memoryLimitError; }

    public void setMemoryLimitError(boolean memoryLimitError) { this.memoryLimitError = memoryLimitError; }

    public boolean isShowTimeout() { return showTimeout; }

    public void setShowTimeout(boolean showTimeout) { this.showTimeout = showTimeout; }

    /** The whole error as one line, for the logs. */
    public String printStackTrace() {
        return "AdError{code=" + code + ", desc=" + desc + ", platformCode=" + platformCode + ", platformMSG=" + platformMSG + "}";
    }

    @Override
    public String toString() {
        return printStackTrace();
    }

    /** Takes the codes, messages and flags of the other error (the error a load ended with). */
    public void copy(AdError other) {
        if (other == null) {
            return;
        }
        code = other.code;
        desc = other.desc;
        platformMSG = other.platformMSG;
        platformCode = other.platformCode;
        renderError = other.renderError;
        memoryLimitError = other.memoryLimitError;
        showTimeout = other.showTimeout;
    }

}
