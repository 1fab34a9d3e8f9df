/*
 * Stand-in for the app's backend (the real server cannot be had): a plain JDK HTTP server on
 * 127.0.0.1. It holds no answers of its own. Each request is answered by its path with the JSON
 * file that the caller of the run put in the data folder:
 *
 *     <dataDir>/<path without the leading '/', each '/' replaced by '_'>.json
 *     e.g. POST /rpc/v2/com.lefit.feconfig.api.front.FeConfigApi/getApolloConfig
 *          -> <dataDir>/rpc_v2_com.lefit.feconfig.api.front.FeConfigApi_getApolloConfig.json
 *
 * The file is sent as is (HTTP 200). Without a file the answer is HTTP 404 with the error envelope
 * {"code":"404","msg":"no stand-in data for <path>","data":null}. Every request is kept (method,
 * path, query, headers, body): in memory (posted(), lastPosted(path)) and the last body per path in
 * <dataDir>/posted/<same file name>.
 *
 * Start by hand: java stubs/backend/com/renmera/backend/BackendStandIn.java <dataDir> [port]
 */
package com.renmera.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStandIn implements AutoCloseable {

    /** One request as received. */
    public static final class Posted {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;

        Posted(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }
    }

    private final Path dataDir;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Posted> posted = new CopyOnWriteArrayList<>();

    private BackendStandIn(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts serving dataDir on 127.0.0.1:port (0 = a free port). */
    public static BackendStandIn start(Path dataDir, int port) throws IOException {
        return new BackendStandIn(dataDir, port);
    }

    /** The data file name for a request path. */
    public static String fileNameFor(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.replace('/', '_') + ".json";
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public List<Posted> posted() {
        return new ArrayList<>(posted);
    }

    /** The last request to path (with or without the leading '/'), or null. */
    public Posted lastPosted(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        for (int i = posted.size() - 1; i >= 0; i--) {
            if (posted.get(i).path.equals(p)) {
                return posted.get(i);
            }
        }
        return null;
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        }
        byte[] requestBody = buffer.toByteArray();
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
        posted.add(new Posted(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                headers, new String(requestBody, StandardCharsets.UTF_8)));
        String name = fileNameFor(path);
        Path postedDir = dataDir.resolve("posted");
        Files.createDirectories(postedDir);
        Files.write(postedDir.resolve(name), requestBody);

        Path answer = dataDir.resolve(name);
        int status = 200;
        byte[] reply;
        if (Files.isRegularFile(answer)) {
            reply = Files.readAllBytes(answer);
        } else {
            status = 404;
            reply = ("{\"code\":\"404\",\"msg\":\"no stand-in data for " + path.replace("\"", "'")
                    + "\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: BackendStandIn <dataDir> [port]");
            System.exit(2);
        }
        Path dir = Paths.get(args[0]).toAbsolutePath();
        BackendStandIn standIn = start(dir, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::close));
        System.out.println("Backend stand-in on " + standIn.getBaseUrl() + " serving " + dir);
    }
}
