// Backend stand-in (not the real server): a plain HTTP server on 127.0.0.1 that answers the
// app's API for the start command and the tests, records every request and keeps what the app
// writes in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app reaches this server through the System property {@value #PROPERTY} set to
 * {@link #baseUrl()}. Every route is served on that one base. Routes are a table of method +
 * path pattern -> {@link Handler}; the newest matching route wins, so {@link #route},
 * {@link #set} and friends override the defaults ({@link DefaultRoutes}, routes.json).
 * Unmatched requests answer HTTP 404 JSON and are recorded like all others.
 */
public final class StandInServer {
    /** System property the app reads for the server base URL. */
    public static final String PROPERTY = "oao.server";
    /** Placeholder in data files replaced by {@link #baseUrl()}. */
    public static final String BASE_PLACEHOLDER = "${BASE}";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private int defaultRoutes;
    private final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private final Store store = new Store();
    private final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final SocketServer socket = new SocketServer(this);
    private volatile JsonObject serverConfig;
    private volatile String smsCode = "123456";
    private final Map<String, java.util.concurrent.atomic.AtomicLong> sequences = new java.util.concurrent.ConcurrentHashMap<>();

    private StandInServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the default routes and data. */
    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            });
            StandInServer server = new StandInServer(http, executor);
            http.setExecutor(executor);
            http.createContext("/", server::handle);
            DefaultRoutes.install(server);
            server.defaultRoutes = server.routes.size();
            server.socket.start();
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the server (port = first argument, else 0) and prints its base URL. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        System.out.flush();
        server.stopped.await();
    }

    /** The game gateway's socket side (login validation, heartbeat), on 127.0.0.1. */
    public SocketServer socket() {
        return socket;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        socket.stop();
        http.stop(0);
        executor.shutdownNow();
        stopped.countDown();
    }

    // ---------------------------------------------------------------- routes

    /**
     * Adds a route; it takes precedence over every route added before it. method "*" matches any
     * method. Pattern segments: literal, "{name}" (one segment) or a final "**" (the rest, zero
     * or more segments). Patterns and request paths are compared with repeated slashes collapsed
     * and no trailing slash, so "/app//android/server.json" and "/app/android/server.json" match
     * the same route.
     */
    public StandInServer route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    /** Drops the routes added after the defaults (a test's own answers). */
    public void resetRoutes() {
        while (routes.size() > defaultRoutes) routes.remove(routes.size() - 1);
    }

    /** Any method on this exact path answers HTTP 200 with this JSON as the whole body. */
    public StandInServer set(String path, JsonElement body) {
        return set("*", path, body);
    }

    public StandInServer set(String method, String path, JsonElement body) {
        JsonElement copy = body.deepCopy();
        return route(method, path, c -> Reply.json(copy));
    }

    /** Any method on this exact path answers the success envelope with this data. */
    public StandInServer setData(String path, JsonElement data) {
        JsonElement copy = data.deepCopy();
        return route("*", path, c -> Reply.ok(copy));
    }

    /** Any method on this exact path answers a failure envelope {"code":code,"msg":msg}. */
    public StandInServer setFailure(String path, int code, String msg) {
        return route("*", path, c -> Reply.fail(code, msg));
    }

    // ---------------------------------------------------------------- server config

    /** The config answered on /app//android/server.json (a copy). */
    public JsonObject serverConfig() {
        return serverConfig.deepCopy();
    }

    /** Replaces the config answered on /app//android/server.json (and /app/android/server.json). */
    public StandInServer setServerConfig(JsonObject config) {
        serverConfig = config.deepCopy();
        return this;
    }

    /**
     * Answers one of the shipped configs: "normal" (server_config.json: no maintenance, no forced
     * update), "maintenance" (server_config_maintenance.json: the app shows code 2, the
     * maintain.json notice) or "force_update" (server_config_force_update.json: the app shows
     * code 3, the version_info.json update).
     */
    public StandInServer useServerConfig(String variant) {
        String name = "normal".equals(variant) ? "server_config.json" : "server_config_" + variant + ".json";
        return setServerConfig(loadJson(name).getAsJsonObject());
    }

    // ---------------------------------------------------------------- state

    public Store store() {
        return store;
    }

    /** Bytes stored by POST /qiniu/upload under this key, or null. */
    public byte[] uploadedFile(String key) {
        return files.get(key);
    }

    void putFile(String key, byte[] bytes) {
        files.put(key, bytes);
    }

    /** The code POST /v1/auth/validateCode issues (and phone login then requires). */
    public String smsCode() {
        return smsCode;
    }

    public StandInServer setSmsCode(String code) {
        smsCode = code;
        return this;
    }

    /** 1, 2, 3, ... per kind, for ids and tokens the routes hand out (per server, so runs repeat). */
    long nextId(String kind) {
        return sequences.computeIfAbsent(kind, k -> new java.util.concurrent.atomic.AtomicLong()).incrementAndGet();
    }

    // ---------------------------------------------------------------- recorded requests

    /** Every request received so far, oldest first (a copy). */
    public List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    /**
     * The newest request whose path starts with pathPrefix (compared with repeated slashes
     * collapsed; a missing leading slash is added), or null.
     */
    public Recorded last(String pathPrefix) {
        String prefix = normalize(pathPrefix);
        for (int i = requests.size() - 1; i >= 0; i--) {
            Recorded r = requests.get(i);
            String p = normalize(r.path);
            if (prefix.equals("/") || p.equals(prefix) || p.startsWith(prefix)) return r;
        }
        return null;
    }

    public void clearRequests() {
        requests.clear();
    }

    // ---------------------------------------------------------------- data files

    /**
     * Reads a data file: class path resource /standin/NAME, else the file
     * stubs/server/resources/standin/NAME under the working directory. "${BASE}" in the text is
     * replaced by the base URL. Comments (// or #) are allowed, as Gson reads leniently.
     */
    public JsonElement loadJson(String name) {
        return JsonParser.parseString(loadText(name).replace(BASE_PLACEHOLDER, baseUrl()));
    }

    /** The entry of the data file's list whose "id" is this one, or null. */
    JsonObject find(String name, String id) {
        for (JsonElement e : loadJson(name).getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static String loadText(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Path file = Paths.get("stubs", "server", "resources", "standin", name);
        try {
            return Files.readString(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in data file not found: " + name, e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] bytes;
            try (InputStream in = ex.getRequestBody()) {
                bytes = in.readAllBytes();
            }
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> {
                if (!v.isEmpty()) headers.put(k.toLowerCase(), v.get(0));
            });
            Recorded rec = new Recorded(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    ex.getRequestURI().getRawQuery(), new String(bytes, StandardCharsets.UTF_8), headers, bytes);
            requests.add(rec);
            reply = dispatch(rec);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Reply.envelope(500, "stand-in error: " + e, null));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean noBody = reply.body.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply dispatch(Recorded rec) throws Exception {
        String path = normalize(rec.path);
        for (int i = routes.size() - 1; i >= 0; i--) {
            Route r = routes.get(i);
            Map<String, String> params = r.match(rec.method, path);
            if (params != null) return r.handler.handle(new Call(this, rec, path, params));
        }
        return Reply.json(404, Reply.envelope(404, "no stand-in route for " + rec.method + " " + rec.path, null));
    }

    static String normalize(String path) {
        String p = path == null ? "" : path.replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) p = "/" + p;
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method.toUpperCase();
            String p = normalize(pattern);
            this.segments = p.equals("/") ? new String[0] : p.substring(1).split("/");
            this.handler = handler;
        }

        Map<String, String> match(String requestMethod, String path) {
            if (!method.equals("*") && !method.equalsIgnoreCase(requestMethod)) return null;
            String[] parts = path.equals("/") ? new String[0] : path.substring(1).split("/");
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String seg = segments[i];
                if (seg.equals("**") && i == segments.length - 1) {
                    params.put("**", i < parts.length ? String.join("/", java.util.Arrays.copyOfRange(parts, i, parts.length)) : "");
                    return params;
                }
                if (i >= parts.length) return null;
                if (seg.startsWith("{") && seg.endsWith("}")) {
                    params.put(seg.substring(1, seg.length() - 1), parts[i]);
                } else if (!seg.equals(parts[i])) {
                    return null;
                }
            }
            return parts.length == segments.length ? params : null;
        }
    }
}
