package com.jalnoren.aiolos;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The analytics server for the tests: a MockWebServer on this machine that keeps every request and
 * answers each path with the body set for it. Started once per test JVM; the SDK reaches it through
 * AiolosConfig's domain.
 */
public final class AnalyticsServer {

    static final class Received {
        final String path;
        final String query;
        final String body;

        Received(RecordedRequest request) {
            path = request.getRequestUrl().encodedPath();
            query = request.getRequestUrl().encodedQuery();
            body = request.getBody().readUtf8();
        }
    }

    private static AnalyticsServer instance;

    private final MockWebServer server = new MockWebServer();
    final List<Received> received = new CopyOnWriteArrayList<>();
    final Map<String, String> answers = new ConcurrentHashMap<>();

    private AnalyticsServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Received r = new Received(request);
                received.add(r);
                return new MockResponse().setBody(answers.getOrDefault(r.path, "{\"resultCode\":\"0\",\"status\":\"1\",\"data\":{}}"));
            }
        });
        server.start();
    }

    static synchronized AnalyticsServer get() throws IOException {
        if (instance == null) {
            instance = new AnalyticsServer();
        }
        return instance;
    }

    String baseUrl() {
        return "http://" + server.getHostName() + ":" + server.getPort();
    }

    /** Waits up to 10 s for a request to the path whose body contains the text. */
    Received await(String path, String bodyPart) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Received r : received) {
                if (r.path.equals(path) && (bodyPart == null || r.body.contains(bodyPart))) {
                    return r;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }
}
