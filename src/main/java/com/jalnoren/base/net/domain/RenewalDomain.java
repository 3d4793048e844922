/*
 * Builds a locked BBDomain with test and release addresses of the auto-renewal agreement;
 * getDomain returns its URL, or an empty string when the domain is null.
 */
package com.jalnoren.base.net.domain;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;

/**
 * 自动续费协议设置
 *
 */
public class RenewalDomain {
    private static final String debugUrl = "https://h5-test.appvendor.example/protocol/duck/renewal.html"; // 测试环境
    private static final String releaseUrl = "https://h5.appvendor.example/protocol/duck/renewal.html"; // 线上环境

    private final BBDomain domain;

    public RenewalDomain() {
        // As with the other agreement pages, dev and pre URLs are not set.
        domain = new BBDomain.Builder()
                .setTitle("自动续费协议")
                .setDebugDomain(debugUrl)
                .setReleaseDomain(releaseUrl)
                .build();

        domain.lock();
    }

    public String getDomain() {
        return domain == null ? "" : domain.getUrl();
    }
}
