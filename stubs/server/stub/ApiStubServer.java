/*
 * Stand-in for the app's API server, which can't be had here. A small HTTP server on 127.0.0.1 that follows
 * the app's transport (pk.meltatec.seeker.ApiRequestTask): URL = server URL + the rest_* path; GET sends a
 * query string, POST/PUT/DELETE a form body; per-call values arrive as headers. One handler per area (beside
 * this file) registers the paths it answers and computes each reply from the seed data in seed/ and from what
 * it was sent, in the shape and apiName its caller parses. A path that no handler answers gets HTTP 404.
 * Run: see README.
 */
package stub;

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
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiStubServer {

    /** One call as the server received it. */
    public static class Call {
        public final String method, path;
        public final Map<String, String> headers, fields;
        /** What follows the registered path, e.g. the id of "events/7" (without the slash), or "". */
        public String rest = "";

        Call(String method, String path, Map<String, String> headers, Map<String, String> fields) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.fields = fields;
        }

        /** A field of the query or form body, or "" when it was not sent. */
        public String field(String name) {
            return fields.getOrDefault(name, "");
        }

        /** A field that the app sends as Base64 text, decoded. */
        public String decoded(String name) {
            return new String(Base64.getMimeDecoder().decode(field(name)), StandardCharsets.UTF_8);
        }

        /** The signed-in user the app names: the user_id header, else the user_id field. */
        public String userId() {
            String id = headers.getOrDefault("user_id", "");
            return id.isEmpty() ? field("user_id") : id;
        }
    }

    /** A path's answer: the reply object, or null for HTTP 404. */
    public interface Route {
        JsonObject reply(Call call) throws Exception;
    }

    /** The paths of the rest_* strings that the start uses. */
    public static final String HEARTBEAT = "heartbeat", SYNC = "sync";

    private final HttpServer server;
    /** The public port: the suggestion socket stand-in, which passes HTTP on to server. */
    private final SuggestionSocket front;
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> seeds = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public ApiStubServer(int port) throws IOException {
        new AccountsHandler(this);
        new SearchHandler(this);
        new JobsHandler(this);
        new CompaniesHandler(this);
        new ProfileHandler(this);
        new MediaHandler(this);
        new FeedHandler(this);
        new NetworkHandler(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        front = new SuggestionSocket(this, port, server.getAddress().getPort());
    }

    /** Registers the answer to a path and to the paths below it ("events" answers "events/7" too). */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /**
     * The live data of seed/NAME.json: read once, then shared by every handler, which changes it as calls
     * arrive (a new server starts from the files again).
     */
    public synchronized JsonElement seed(String name) {
        return seeds.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(Files.readString(seedDir().resolve(n + ".json")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static Path seedDir() {
        return Path.of(System.getProperty("stub.seed", "stubs/server/seed"));
    }

    /** Serves these bytes at a path of the server (an uploaded image, a made PDF); returns their URL. */
    public String serve(String path, byte[] body) {
        files.put(path, body);
        return url() + path;
    }

    /** The server URL the app appends its paths to. */
    public String url() {
        return "http://127.0.0.1:" + front.port() + "/";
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
        try {
            front.stop();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(1).replaceAll("/+$", "");
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        Map<String, String> fields = parseForm(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String type = headers.getOrDefault("content-type", "");
            fields.putAll(type.startsWith("multipart/form-data") ? parseMultipart(body, type) : parseForm(body));
        }
        Call call = new Call(method, path, headers, fields);
        calls.add(call);
        byte[] file = files.get(path);
        if (file != null) {
            ex.getResponseHeaders().add("Content-Type", path.endsWith(".pdf") ? "application/pdf" : "image/jpeg");
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file);
            }
            return;
        }

        JsonObject reply = null;
        try {
            for (String p = path; reply == null && !p.isEmpty(); p = p.contains("/") ? p.substring(0, p.lastIndexOf('/')) : "") {
                Route route = routes.get(p);
                if (route == null) continue;
                call.rest = path.substring(p.length()).replaceFirst("^/", "");
                synchronized (this) {
                    reply = route.reply(call);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = null;
        }
        byte[] body = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A success in both shapes at once: the flat {code, msg, apiName, data} and the wrapped
     * {success, errCode, response:{code, msg, apiName, data}}. Handlers add what their caller reads beside
     * data with {@link #put}.
     */
    public static JsonObject ok(String apiName, String msg, JsonElement data) {
        return envelope("11", apiName, msg, data);
    }

    /** A failure with the code and message the app reads (both shapes; errCode stays "11" as the server's). */
    public static JsonObject fail(String apiName, String code, String msg) {
        return envelope(code, apiName, msg, new JsonObject());
    }

    private static JsonObject envelope(String code, String apiName, String msg, JsonElement data) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", code);
        inner.addProperty("msg", msg);
        inner.addProperty("message", msg);
        inner.addProperty("apiName", apiName);
        inner.add("data", data);
        JsonObject outer = inner.deepCopy();
        outer.addProperty("success", "Y");
        outer.addProperty("errCode", "11");
        outer.add("response", inner);
        return outer;
    }

    /** The seed user with this user_id, or null. */
    public JsonObject user(String id) {
        return user("user_id", id);
    }

    /** The seed user whose value of this key is this value (ignoring case), or null. */
    public JsonObject user(String key, String value) {
        if (value.isEmpty()) return null;
        for (JsonElement u : seed("users").getAsJsonArray()) {
            JsonElement v = u.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equalsIgnoreCase(value)) return u.getAsJsonObject();
        }
        return null;
    }

    /** A field of a seed or reply object as text, "" when it is missing or null. */
    public static String text(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** A number the app sent, or this one when it sent none or no number. */
    public static int num(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The page [start, start + rows) of a list. */
    public static <T> List<T> page(List<T> all, int start, int rows) {
        start = Math.min(Math.max(0, start), all.size());
        return all.subList(start, Math.min(all.size(), start + Math.max(rows, 0)));
    }

    /** Puts a value beside data, at the top and in response. */
    public static JsonObject put(JsonObject reply, String key, JsonElement value) {
        reply.add(key, value);
        reply.getAsJsonObject("response").add(key, value == null ? null : value.deepCopy());
        return reply;
    }

    /** Puts a text value beside data, at the top and in response. */
    public static JsonObject put(JsonObject reply, String key, String value) {
        reply.addProperty(key, value);
        reply.getAsJsonObject("response").addProperty(key, value);
        return reply;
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

    /** The named parts of a multipart/form-data body (the video upload's chunks), as text. */
    private static Map<String, String> parseMultipart(String body, String type) {
        Map<String, String> m = new LinkedHashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String value = part.substring(head + 4);
            m.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return m;
    }

    public static void main(String[] args) throws Exception {
        ApiStubServer s = new ApiStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub API server at " + s.url());
        Thread.currentThread().join();
    }
}
