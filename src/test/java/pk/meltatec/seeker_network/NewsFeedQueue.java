package pk.meltatec.seeker_network;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.FeedSupport;

/** The news feed queue's service as the system runs it: started by the app, working on its own thread. */
final class NewsFeedQueue {

    /** Waits for the app to start NewsFeedService, then runs it until it has sent the queue. */
    static void drain() throws Exception {
        Intent[] started = new Intent[1];
        FeedSupport.waitFor("the queue's service", () -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (i.getComponent() != null && NewsFeedService.class.getName().equals(i.getComponent().getClassName())) started[0] = i;
            }
            return started[0] != null;
        });
        NewsFeedService service = Robolectric.buildService(NewsFeedService.class, started[0]).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(started[0]));
        worker.start();
        FeedSupport.waitFor("the queue to be sent", () -> !worker.isAlive());
    }

    /** The network comes back after actions were queued offline: the device reports it, and the queue is sent. */
    static void reconnect() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Started offline, the queue's service sends nothing; those starts are done with.
        FeedSupport.waitFor("the offline starts", () -> shadowOf(app).peekNextStartedService() != null);
        while (shadowOf(app).getNextStartedService() != null) { }
        FeedSupport.setOnline(true);
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        drain();
    }
}
