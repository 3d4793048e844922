/*
 * Builds a locked BBDomain with test and release addresses of the service agreement page;
 * getDomain returns its URL, or an empty string if the domain is null.
 */
package com.jalnoren.base.net.domain;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;

/**
 * 服务协议地址
 *
 */
public class ProtocolDomain {

    private static final String debugUrl = "https://h5-test.appvendor.example/protocol/global/protocol.html";
    private static final String releaseUrl = "https://h5.appvendor.example/protocol/global/protocol.html";

    private final BBDomain domain;

    public ProtocolDomain() {
        // Only debug and release are set here, unlike the four-environment domains.
        domain = new BBDomain.Builder()
                .setTitle("会员服务协议")
                .setDebugDomain(debugUrl)
                .setReleaseDomain(releaseUrl)
                .build();

        domain.lock();
    }

    public String getDomain() {
        return domain == null ? "" : domain.getUrl();
    }
}
