package com.ralbetec.android.config.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.google.gson.Gson;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.network.ClientRegistry;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

/**
 * The config server for the tests: a loopback HTTP server answering the config path with the
 * configs set for it (or an error status), keeping each request's URI and client header.
 */
final class ConfigServer {

    final List<String> requests = new CopyOnWriteArrayList<>();
    final List<String> clientHeaders = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private volatile String answer = "{}";
    private volatile int status = 200;

    ConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            String header = exchange.getRequestHeaders().getFirst("ClientHeaderInfo");
            clientHeaders.add(header == null ? "" : header);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /**
     * Starts the server with the app set up as it runs without the native library: the config
     * header's keys from the manifest, the default client pointed at the server.
     */
    static ConfigServer start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("BUSINESS_SECRET_KEY", "config-test-secret");
        meta.putString("BUSINESS_XXTEA_KEY", "config-test-xxtea");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        ModuleManager.init(app);
        ConfigServer server = new ConfigServer();
        ClientRegistry.getDefault().setBaseUrl(server.baseUrl());
        return server;
    }

    String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Answers with these configs (key -> list of entries), with stat codes for the given keys. */
    void answerConfigs(Map<String, List<Map<String, Object>>> configs, String... statCodes) {
        Map<String, Object> data = new HashMap<>();
        data.put("configData", configs);
        data.put("verData", new HashMap<>());
        data.put("statData", Map.of("statCodes", List.of(statCodes)));
        answer = new Gson().toJson(Map.of("ResultCode", "0", "ResultMessage", "ok", "Data", data));
        status = 200;
    }

    void fail(int status) {
        this.status = status;
        answer = "{}";
    }

    /** One config entry; data is the entry's own JSON text. */
    static Map<String, Object> entry(int configID, int configVerID, Object data) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("configID", configID);
        entry.put("configVerID", configVerID);
        entry.put("data", data instanceof String ? data : new Gson().toJson(data));
        return entry;
    }

    static Map<String, Object> percentEntry(int configID, int configVerID, int percentValue) {
        Map<String, Object> entry = entry(configID, configVerID, "{}");
        entry.put("isPercent", 1);
        entry.put("percentValue", percentValue);
        return entry;
    }

    void stop() {
        server.stop(0);
    }
}
