/*
 * Runs ApiRequestTask against a local JDK HttpServer that records each request and answers with a
 * status and body chosen per call. The setup points the app's api_url preference at that server
 * and reloads settings; call then builds a Navigator.ApiRequest, runs it, and pumps the main
 * looper until the listener reports or an activity is started. The tests compare the recorded
 * request lines and the listener outcomes, including a reply that signs the user out instead of
 * reaching the listener.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.core.SettingsLoader;
import app.core.UserSession;
import params.RequestParam;
import testsupport.AppProcess;

/** The transport every job rests on: what a request sends, and how a reply is told success or failure. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Read by the server handler when a request arrives, so call sets status and reply before
     * starting the task.
     */
    private int status;
    private String reply;
    /**
     * One line per request: method, URI, the user_id and lang headers, and the body.
     */
    private final List<String> received = new ArrayList<>();
    /**
     * "ok" for a success, or the failure code and message joined by a space.
     */
    private final List<String> outcome = new ArrayList<>();
    /** The task holds its listener weakly, as screens are listeners; the test keeps this one. */
    private final ResponseListener listener = new ResponseListener() {
        @Override
        public void onRequestSucceeded(String response, String url, Navigator.ApiRequest apiRequest, String tag) {
            outcome.add("ok");
        }

        @Override
        public void onRequestFailed(String response, String url, Navigator.ApiRequest apiRequest, String tag, String msg, int code) {
            outcome.add(code + " " + msg);
        }
    };

    @Before
    public void start() throws Exception {
        AppProcess.reset();
        // Port 0 lets the system pick a free port, which is read back below to build api_url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            received.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " user_id=" + ex.getRequestHeaders().getFirst("user_id")
                    + " lang=" + ex.getRequestHeaders().getFirst("lang")
                    + " body=" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The length is declared up front, so the body written next must be exactly these
            // bytes.
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // commit writes synchronously, and loadSettings comes after it so the loaded settings see
        // the new URL.
        app.getSharedPreferences("seeker_app_preference", 0).edit()
                .putString("api_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        SettingsLoader.loadSettings(app);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void call(String method, int status, String reply) throws Exception {
        this.status = status;
        this.reply = reply;
        ArrayList<RequestParam> headers = new ArrayList<>();
        // Passed as getParams, these reach the server as HTTP headers according to the recorded
        // lines, and lang is expected to arrive as en even though ar is given here.
        headers.add(new RequestParam("user_id", "42"));
        headers.add(new RequestParam("lang", "ar"));
        Navigator.ApiRequest request = new Navigator.ApiRequest();
        request.method = method;
        request.function = "jobs";
        request.getParams = headers;
        // For GET this JSON ends up in the query string and for POST in a form body, with the
        // space percent-encoded as %20 in both.
        request.postParams = new JSONObject().put("keyword", "java dev");
        ApiRequestTask task = new ApiRequestTask();
        task.setListener(listener);
        int before = outcome.size();
        Navigator.runApiTask(task, request);
        // Up to 750 rounds of 20 ms, about 15 seconds; stopping on a started activity as well
        // covers replies that sign out instead of calling the listener.
        for (int i = 0; i < 750 && outcome.size() == before && shadowOf(app).peekNextStartedActivity() == null; i++) {
            // Idling runs the results the task posts back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void getSendsTheQueryAndHeadersAndFlatCode12Succeeds() throws Exception {
        call("GET", 200, "{\"code\":\"12\",\"msg\":\"done\"}");

        assertEquals(List.of("GET /jobs?keyword=java%20dev user_id=42 lang=en body="), received);
        assertEquals(List.of("ok"), outcome);
    }

    @Test
    public void postSendsAFormBodyAndAnotherWrappedCodeFailsWithItsMessage() throws Exception {
        call("POST", 200, "{\"errCode\":\"11\",\"response\":{\"code\":\"7\",\"message\":\"Wrong password\"}}");

        assertEquals(List.of("POST /jobs user_id=42 lang=en body=keyword=java%20dev"), received);
        assertEquals(List.of("7 Wrong password"), outcome);
    }

    @Test
    public void httpErrorOrNonJsonBodyFailsWithCodeZero() throws Exception {
        String unreachable = "0 " + app.getString(R.string.server_unreachable);
        // A 500 fails even though its body holds a code field.
        call("GET", 500, "{\"code\":\"11\"}");
        // A 200 whose body is not JSON fails the same way, with code 0 and the server_unreachable
        // text.
        call("GET", 200, "<html>maintenance</html>");

        assertEquals(List.of(unreachable, unreachable), outcome);
    }

    @Test
    public void code51SignsTheUserOutToTheLoginScreen() throws Exception {
        UserSession.getInstance(app).setUserId("42");
        // Code 51 is read from inside the response wrapper here, as code 7 was in the POST test.
        call("GET", 200, "{\"response\":{\"code\":\"51\",\"msg\":\"expired\"}}");

        // The listener is not called at all: the session is cleared and the login screen started
        // instead.
        assertTrue(outcome.isEmpty());
        assertEquals("", UserSession.getInstance(app).getUserId());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivityMain.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
