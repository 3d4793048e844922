/*
 * Records the timing and outcome of each OkHttp call for logging and analytics. A factory creates
 * a fresh listener per call, tagged api or res, with its own sequence number and start time. Every
 * callback appends its event name and elapsed milliseconds to a per-call log, which is printed
 * when the call ends or fails. Status, body size and failure details build up in sampleParams, and
 * on callEnd or callFailed the latency is added and the map is sent as a netDataRecord event,
 * unless the response body ended with zero bytes.
 */
package com.ralbetec.jalnoren.baseservice.net.listener;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @description 用于统计网络情况
 */
public class BBNetEventListener extends EventListener {
    private static final String TAG = "BBNetEventListener";

    private static final String TYPE_API = "api";
    private static final String TYPE_RES = "res";

    private static final String MESSAGE_NULL = "message is null";

    /**
     * Per-call extras for the analytics event: url and type are set in the constructor, code,
     * message, size and dns are added by later callbacks, and latency is added at the end.
     */
    private final Map<String, String> sampleParams = new HashMap<>();

    /**
     * Each factory keeps its own counter starting at 1, so api and res calls are numbered
     * independently and the same id can occur in both; AtomicLong keeps ids distinct when calls
     * are created concurrently.
     */
    public final static Factory FACTORY_API = new Factory() {
        final AtomicLong nextCallId = new AtomicLong(1L);

        @Override
        public EventListener create(Call call) {
            long callId = nextCallId.getAndIncrement();
            // The start time is taken here, when the listener is created for the call, and all
            // elapsed times and the latency are measured from it.
            return new BBNetEventListener(TYPE_API, callId, call.request().url(), System.nanoTime());
        }
    };

    /**
     * Same as FACTORY_API, but calls are tagged res.
     */
    public final static Factory FACTORY_RES = new Factory() {
        final AtomicLong nextCallId = new AtomicLong(1L);

        @Override
        public EventListener create(Call call) {
            long callId = nextCallId.getAndIncrement();
            return new BBNetEventListener(TYPE_RES, callId, call.request().url(), System.nanoTime());
        }
    };

    private final String callType;
    private final long callId;
    private final long callStartNanos;


    private StringBuilder sbLog;

    /**
     * Stays true unless responseBodyEnd reports zero bytes; a call that fails before any body is
     * read is still reported.
     */
    private boolean needRecord = true;

    public BBNetEventListener(String type, long callId, HttpUrl httpUrl, long callStartNanos) {
        this.callType = type;
        this.callId = callId;
        this.callStartNanos = callStartNanos;
        sbLog = new StringBuilder(httpUrl.toString())
                .append(" ").append(callId).append(":");

        sampleParams.put("url", httpUrl.url().toString().split("\\?")[0]);
        sampleParams.put("type", type);

    }

    private void analysisSampleParams() {
        try {
            // An empty response body suppresses the analytics event, but callEnd and callFailed
            // have already printed the log line by this point.
            if (!needRecord) {
                LogUtil.e(TAG, "size为0时，不上报沙加");
                return;
            }
            AnalyticsEvent event = new AnalyticsEvent();
            // Latency is measured when reporting, so it can be slightly larger than the callEnd or
            // callFailed time shown in the log.
            long durationNanos = System.nanoTime() - callStartNanos;
            long durationMillis = TimeUnit.NANOSECONDS.toMillis(durationNanos);
            sampleParams.put("latency", String.valueOf(durationMillis));
            event.setExtras(sampleParams);
            event.setEventName("netDataRecord");
            AnalysisManager.sharjah().recordEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every event name is appended to the log with its elapsed time. Only callEnd and callFailed
     * print the log line.
     */
    private void recordEventLog(String funName) {
        // A null or empty name adds nothing to the log.
        if (TextUtils.isEmpty(funName)) {
            return;
        }
        // For example, a dnsStart 12 ms after creation appends " dnsStart 12ms;".
        long elapsedMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - callStartNanos);
        sbLog.append(" ").append(funName).append(" ").append(elapsedMillis).append("ms;");
        // Names are compared ignoring case; names carrying extra data, such as "requestBodyEnd
        // 42", never match, so only the two terminal events flush the log.
        if (funName.equalsIgnoreCase("callEnd")
                || funName.equalsIgnoreCase("callFailed")) {
            LogUtil.d(TAG, "网络请求、资源下载监听 %s", sbLog.toString());
        }
    }

    @Override
    public void callEnd(@NonNull Call call) {
        super.callEnd(call);
        recordEventLog("callEnd");
        analysisSampleParams();
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        super.callFailed(call, ioe);
        String message = ioe.getMessage();
        // The exception message can be null, and HashMap stores it as is; it overwrites any HTTP
        // message set in responseHeadersEnd.
        sampleParams.put("message", message);
        // Adds the device's current DNS servers, comma-joined, to the failure sample;
        // HttpDnsHelper reuses its cached result until the network changes.
        String dnsServer = HttpDnsHelper.getInstance()
                .getDnsServer(AppContextHolder.getContext(), ",");
        sampleParams.put("dns", dnsServer);
        recordEventLog("callFailed");
        analysisSampleParams();
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        recordEventLog("callStart");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        recordEventLog("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        recordEventLog("connectFailed");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        recordEventLog("connectStart");
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        recordEventLog("connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        recordEventLog("connectionReleased");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        recordEventLog("dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        recordEventLog("dnsStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        // The byte count becomes part of the logged name, for example "requestBodyEnd 42 15ms;".
        recordEventLog("requestBodyEnd " + byteCount);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        recordEventLog("requestBodyStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        recordEventLog("requestHeadersEnd");
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        recordEventLog("requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        // Size is recorded as a decimal string; zero bytes also turns off reporting for this call.
        sampleParams.put("size",byteCount + "");
        needRecord = byteCount != 0;
        recordEventLog("responseBodyEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        recordEventLog("responseBodyStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        int code = response.code();
        String message = response.message();
        // An empty reason phrase, common with HTTP/2, is replaced by a fixed marker, so the sample
        // never carries an empty message.
        if (TextUtils.isEmpty(message)) {
            message = MESSAGE_NULL;
        }
        sampleParams.put("code", String.valueOf(code));
        // The message is only sent for status codes outside 200–299, the range isSuccessful
        // accepts.
        if (!response.isSuccessful()) {
            sampleParams.put("message", message);
        }

        recordEventLog("responseHeadersEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        recordEventLog("responseHeadersStart");
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        recordEventLog("secureConnectEnd");
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        recordEventLog("secureConnectStart");
    }
}
