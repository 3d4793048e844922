/*
 * Times every call that passes through this OkHttp interceptor and, when SamplingHelper accepts
 * this reporter, reports one event per request unless its query-less URL matches an exclusion
 * rule. The event map carries the URL plus either code, size and latency for a successful
 * response, or code and message otherwise. A thrown exception is reported with its message and
 * then rethrown. The exclusion list is fixed at construction from two built-in prefixes plus
 * whatever getRules() returns.
 */
package com.ralbetec.jalnoren.network.interceptor;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.sampling.SamplingHelper;
import com.ralbetec.jalnoren.network.sampling.SamplingReporter;
import com.ralbetec.jalnoren.network.sampling.SamplingRule;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbstractSamplingInterceptor implements Interceptor, SamplingReporter {

    /**
     * URLs matching any of these rules are skipped by both report paths; the list is filled only
     * in the constructor.
     */
    private CopyOnWriteArrayList<SamplingRule> samplingRules = new CopyOnWriteArrayList<>();

    public AbstractSamplingInterceptor() {
        samplingRules.add(SamplingRule.startsWith("https://init-event.example/"));
        samplingRules.add(SamplingRule.startsWith("https://init-global-event.example/"));
        // getRules() is evaluated twice here, each time through SamplingHelper.collectSamples; a
        // null or empty result leaves just the two built-in prefixes.
        if (getRules() != null && !getRules().isEmpty()) {
            samplingRules.addAll(getRules());
        }
    }

    @Override
    public boolean isEnabled() {
        return SamplingHelper.accept(this);
    }

    private void reportResponse(Request request, Response response, long duration) {
        // When sampling rejects this reporter, nothing is built or reported.
        if (isEnabled() && request != null && request.url() != null && request.url().url() != null) {
            String url = request.url().url().toString();
            String shortUrl = url.split("\\?")[0];
            if (isExcluded(shortUrl)) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("url", shortUrl);
            if (response != null) {
                // OkHttp gives -1 here when the body length is unknown.
                String size = String.valueOf(response.body().contentLength());
                String code = String.valueOf(response.code());
                String message = !TextUtils.isEmpty(response.message()) ? response.message() : "message is null";
                params.put("code", code);
                // isSuccessful means a code from 200 to 299; only those events get size and
                // latency, while other codes get the message instead.
                if (response.isSuccessful()) {
                    params.put("size", size);
                    params.put("latency", String.valueOf(duration));
                } else {
                    params.put("message", message);
                }
            } else {
                // With no response the event holds only the URL and this fixed message.
                params.put("message", "response is null");
            }
            reportEvent(params);
        }
    }

    @Override
    public List getRules() {
        return SamplingHelper.collectSamples(this);
    }

    private boolean isExcluded(String url) {
        for (int i = 0; i < samplingRules.size(); i++) {
            if (samplingRules.get(i).matches(url)) {
                return true;
            }
        }
        return false;
    }

    private void reportEvent(Map<String, String> params) {
        // Both report paths send under this one fixed event id through report() from
        // SamplingReporter.
        report("E6F0304EB_F9F3_4731_86D8_51E93F53C1DB", params);
    }

    private void reportFailure(Request request, String message) {
        if (isEnabled() && request != null && request.url() != null && request.url().url() != null) {
            String url = request.url().url().toString();
            String shortUrl = url.split("\\?")[0];
            if (isExcluded(shortUrl)) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("url", shortUrl);
            params.put("message", message);
            reportEvent(params);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            // Only chain.proceed is timed, so latency covers the rest of the chain and the
            // network; the conversion truncates, e.g. 1,999,999 ns gives 1 ms.
            long startTime = System.nanoTime();
            Response response = chain.proceed(request);
            long duration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
            reportResponse(request, response, duration);
            return response;
        } catch (Exception e) {
            // The message may be null; the same exception is rethrown so callers still see the
            // failure.
            reportFailure(request, e.getMessage());
            throw e;
        }
    }
}
