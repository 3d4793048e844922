/*
 * Shared string constants for the network layer: the two business header class names that the
 * converter factory and the business interceptor compare against the dynamic-header value, plus
 * the HTTP header names and the JSON content type they set.
 */
package com.ralbetec.jalnoren.bbnetwork.common;

public class NetworkHeaderNames {
    public static final String appHeaderClassName = "com.ralbetec.jalnoren.bbnetwork.header.AppBusinessXXTeaHeader";
    public static final String businessHeaderClassName = "com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader";
    public static final String contentTypeHeaderName = "Content-Type";
    public static final String jsonContentTypeValue = "application/json";
    public static final String acceptI18nHeaderName = "Accept-I18N";
    public static final String signatureStampHeaderName = "SignatureStamp";
    public static final String signatureMd5HeaderName = "SignatureMD5";
}
