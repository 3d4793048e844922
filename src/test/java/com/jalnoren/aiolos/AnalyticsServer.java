package com.jalnoren.aiolos;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The analytics server for the tests: a loopback HTTP server that keeps every request and answers
 * each path with the body set for it. Started once per test JVM; the SDK reaches it through
 * AiolosConfig's domain.
 */
public final class AnalyticsServer {

    static final class Received {
        final String path;
        final String query;
        final Map<String, List<String>> headers;
        final String body;

        Received(String path, String query, Map<String, List<String>> headers, String body) {
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    private static AnalyticsServer instance;

    private final HttpServer server;
    final List<Received> received = new CopyOnWriteArrayList<>();
    final Map<String, String> answers = new ConcurrentHashMap<>();

    private AnalyticsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                in.transferTo(buffer);
                body = buffer.toString(StandardCharsets.UTF_8);
            }
            String path = exchange.getRequestURI().getPath();
            received.add(new Received(path, exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body));
            String answer = answers.getOrDefault(path, "{\"resultCode\":\"0\",\"status\":\"1\",\"data\":{}}");
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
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
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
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
