/*
 * Stand-in for the app's API server, which can't be had here. A small HTTP server on 127.0.0.1 that follows
 * the app's transport (pk.meltatec.seeker.ApiRequestTask): URL = server URL + the rest_* path; GET sends a
 * query string, POST/PUT/DELETE a form body; per-call values arrive as headers. Every reply carries the
 * envelope of both shapes the app parses, whose code "11" means success. It keeps what it is sent (each call
 * is recorded; the fields of POST/PUT calls are stored under their path, and a GET of that path answers with
 * them) and starts with the data in seed/: a file NAME.json answers a GET of path NAME while nothing is stored
 * there; seed/sync.json is the reference-data change set. Run: see README.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public class ApiStubServer {

    /** One call as the server received it. */
    public static class Call {
        public final String method, path;
        public final Map<String, String> headers, fields;

        Call(String method, String path, Map<String, String> headers, Map<String, String> fields) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.fields = fields;
        }
    }

    /** The paths of the rest_* strings that the start uses. */
    public static final String HEARTBEAT = "heartbeat", SYNC = "sync";

    private final HttpServer server;
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JsonArray> store = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> seeds = new ConcurrentHashMap<>();

    public ApiStubServer(int port) throws IOException {
        try (Stream<Path> files = Files.list(seedDir())) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String name = f.getFileName().toString();
                seeds.put(name.substring(0, name.length() - ".json".length()), JsonParser.parseString(Files.readString(f)));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private static Path seedDir() {
        return Path.of(System.getProperty("stub.seed", "stubs/server/seed"));
    }

    /** The server URL the app appends its paths to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public List<Call> calls(String path) {
        List<Call> out = new ArrayList<>();
        for (Call c : calls()) if (c.path.equals(path)) out.add(c);
        return out;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        Map<String, String> fields = parseForm(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            fields.putAll(parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        calls.add(new Call(method, path, headers, fields));

        JsonObject reply;
        if (path.equals(SYNC)) {
            JsonObject changeSet = seeds.get(SYNC).getAsJsonObject();
            reply = envelope(path, changeSet.get("data"));
            reply.add("lastUpdatedDate", changeSet.get("lastUpdatedDate"));
        } else if (method.equals("GET")) {
            JsonElement seed = seeds.getOrDefault(path, new JsonArray());
            reply = envelope(path, store.containsKey(path) ? store.get(path) : seed);
        } else {
            JsonObject saved = new Gson().toJsonTree(fields).getAsJsonObject();
            store.computeIfAbsent(path, k -> new JsonArray()).add(saved);
            reply = envelope(path, saved);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Both shapes at once: the flat {code, msg, apiName, data} and the wrapped {errCode, response:{...}}. */
    private static JsonObject envelope(String path, JsonElement data) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", "11");
        inner.addProperty("msg", "OK");
        inner.addProperty("apiName", path.contains("/") ? path.substring(0, path.indexOf('/')) : path);
        inner.add("data", data);
        JsonObject outer = inner.deepCopy();
        outer.addProperty("success", "Y");
        outer.addProperty("errCode", "11");
        outer.add("response", inner);
        return outer;
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    public static void main(String[] args) throws Exception {
        ApiStubServer s = new ApiStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub API server at " + s.url());
        Thread.currentThread().join();
    }
}
