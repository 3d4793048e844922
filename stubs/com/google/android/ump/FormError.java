// Stand-in for Google User Messaging Platform (UMP consent, com.google.android.ump), which is not served here:
// only the members the app calls. With no consent service, every request fails, the status stays UNKNOWN and
// ads may not be requested.
package com.google.android.ump;

public class FormError {
    /** The request could not reach the consent service. */
    public static final int INTERNET_ERROR = 2;

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return errorCode + ": " + message;
    }
}
