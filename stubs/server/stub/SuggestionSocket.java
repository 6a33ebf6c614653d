/*
 * Stand-in for the search-suggestion socket service, which can't be had here. The app dials it on the API server's host
 * and port (Navigator.buildSocketUri from api_url), so this listens on the stub server's public port: a connection whose
 * first byte opens a JSON object is a suggestion client (app/search/WebSocketClient), any other is HTTP and is passed
 * through to the stub API server. A client writes its handshake {"appkey","appid"} and then its queries
 * {"name","searchKey"} as concatenated JSON objects; each query gets one answer, written at once:
 * {"type":"suggestions","name":<query name>,"message":{"title":[],"company":[],"skill":[]}}, the job titles, company
 * names and skills of the stub's seed data that contain the name, in the groups that the searchKey digits pick
 * (0 titles, 1 companies, 2 skills).
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class SuggestionSocket {

    private final ApiStubServer server;
    private final ServerSocket front;
    private final int httpPort;
    private final Set<Socket> open = Collections.synchronizedSet(new HashSet<>());

    SuggestionSocket(ApiStubServer server, int port, int httpPort) throws IOException {
        this.server = server;
        this.httpPort = httpPort;
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        start(() -> {
            while (!front.isClosed()) {
                Socket client = front.accept();
                open.add(client);
                start(() -> serve(client));
            }
        });
    }

    int port() {
        return front.getLocalPort();
    }

    void stop() throws IOException {
        front.close();
        synchronized (open) {
            for (Socket s : open) s.close();
        }
    }

    private interface Work {
        void run() throws IOException;
    }

    private static void start(Work work) {
        Thread t = new Thread(() -> {
            try {
                work.run();
            } catch (IOException | RuntimeException ignored) {
                // the connection or the server closed (a JSON stream that ends mid-read as well)
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket client) throws IOException {
        try (client) {
            PushbackInputStream in = new PushbackInputStream(client.getInputStream());
            int first = in.read();
            if (first < 0) return;
            in.unread(first);
            if (first == '{') suggest(in, client.getOutputStream());
            else passToHttp(in, client);
        } finally {
            open.remove(client);
        }
    }

    /** Answers each query after the handshake. */
    private void suggest(InputStream in, OutputStream out) throws IOException {
        JsonReader reader = new JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        reader.setLenient(true);
        JsonParser.parseReader(reader);
        while (true) {
            JsonObject query = JsonParser.parseReader(reader).getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("type", "suggestions");
            answer.add("name", query.get("name"));
            answer.add("message", groups(query.get("name").getAsString().toLowerCase(), query.get("searchKey").getAsString()));
            out.write(answer.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    private JsonObject groups(String name, String searchKey) {
        JsonArray titles = new JsonArray(), companies = new JsonArray(), skills = new JsonArray();
        synchronized (server) {
            for (JsonElement e : server.seed("jobs").getAsJsonArray()) {
                JsonObject job = e.getAsJsonObject();
                if (searchKey.contains("0")) add(titles, job.get("title"), name);
                if (searchKey.contains("2")) for (JsonElement skill : job.getAsJsonArray("skills")) add(skills, skill, name);
            }
            if (searchKey.contains("1")) {
                for (JsonElement c : server.seed("companies").getAsJsonArray()) add(companies, c.getAsJsonObject().get("company_name"), name);
            }
        }
        JsonObject message = new JsonObject();
        message.add("title", titles);
        message.add("company", companies);
        message.add("skill", skills);
        return message;
    }

    private static void add(JsonArray group, JsonElement value, String name) {
        if (value.getAsString().toLowerCase().contains(name) && !group.contains(value)) group.add(value);
    }

    /** An HTTP connection: its bytes both ways to and from the stub API server, until either side closes. */
    private void passToHttp(InputStream in, Socket client) throws IOException {
        Socket http = new Socket(InetAddress.getByName("127.0.0.1"), httpPort);
        open.add(http);
        try (http) {
            start(() -> {
                in.transferTo(http.getOutputStream());
                http.shutdownOutput();
            });
            http.getInputStream().transferTo(client.getOutputStream());
        } finally {
            open.remove(http);
        }
    }
}
