/*
 * Builds a locked BBDomain holding one URL per build environment for the audio data service;
 * getDomain returns its URL, or an empty string when the domain is null.
 */
package com.jalnoren.base.net.domain;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;

/**
 * 音频播放
 *
 */
public class AudioDomain {

    private static final String devUrl = "http://api-audiodata.development.platform.appvendor.example/";
    private static final String stagingUrl = "http://api-audiodata.staging.platform.appvendor.example/";
    private static final String releaseUrl = "https://api-audiodata.appvendor.example/";

    private final BBDomain domain;

    public AudioDomain() {
        // Dev and debug share the development host, while pre uses the staging host.
        domain = new BBDomain.Builder()
                .setTitle("欢迎页音频播放")

                .setDevDomain(devUrl)
                .setDebugDomain(devUrl)
                .setPreDomain(stagingUrl)
                .setReleaseDomain(releaseUrl)
                .build();

        domain.lock();
    }

    public String getDomain() {
        return domain == null ? "" : domain.getUrl();
    }
}
