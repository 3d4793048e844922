/*
 * Builds a locked BBDomain holding test and release addresses of the membership rights page;
 * getDomain returns its URL, or an empty string if the domain is null.
 */
package com.jalnoren.base.net.domain;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;

/**
 * 会员权益地址设置
 *
 */
public class MembershipDomain {

    private static final String debugUrl = "https://h5-test.appvendor.example/protocol/global/permission.html";
    private static final String releaseUrl = "https://h5.appvendor.example/protocol/global/permission.html";

    private final BBDomain domain;

    public MembershipDomain() {
        // Only debug and release URLs are supplied; no dev or pre URL is set.
        domain = new BBDomain.Builder()
                .setTitle("会员权益")
                .setDebugDomain(debugUrl)
                .setReleaseDomain(releaseUrl)
                .build();

        domain.lock();
    }

    public String getDomain() {
        return domain == null ? "" : domain.getUrl();
    }
}
