/*
 * Builds a locked BBDomain with four per-environment URLs of the refund page; getDomain returns
 * its URL, or an empty string when the domain is null.
 */
package com.jalnoren.base.net.domain;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;

/**
 * 退款设置
 *
 */
public class RefundDomain {

    private final BBDomain domain;

    public RefundDomain() {
        // The part after # is a URL fragment, kept by the page in the browser and not sent to the
        // server.
        domain = new BBDomain.Builder()
                .setTitle("退款")

                .setDevDomain("https://h5.dev.appvendor.example/combineVip/#/h5/refund/index_and")
                .setDebugDomain("https://h5.beta.appvendor.example/combineVip/#/h5/refund/index_and")
                .setPreDomain("https://h5.sim.appvendor.example/combineVip/#/h5/refund/index_and")
                .setReleaseDomain("https://cdnjs.appvendor.example/combineVip/#/h5/refund/index_and")
                .build();

        domain.lock();
    }

    public String getDomain() {
        return domain == null ? "" : domain.getUrl();
    }
}
