package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import pk.meltatec.seeker.LoginActivityMain;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.SplashActivity;
import stub.ApiStubServer;

/**
 * What a new app process has: the app's singletons are static, and Robolectric keeps statics from
 * one test to the next while each test gets a new Application and data folder.
 */
public final class AppProcess {

    private static final String[][] SINGLETONS = {
            {"app.core.AppPreferences", "instance"},
            {"app.core.UserSession", "instance"},
            {"sync.DataSyncManager", "daoSession"},
            {"sync.DataSyncManager", "syncInfoDao"},
            {"pk.meltatec.seeker.Navigator", "newsFeedSession"},
            {"pk.meltatec.seeker.Navigator", "dictionarySession"},
    };

    public static void reset() throws Exception {
        for (String[] s : SINGLETONS) {
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** A new app process pointed at the stub server (api_url and api_he_url), as a test's setup. */
    public static void start(ApiStubServer server) throws Exception {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("seeker_app_preference", 0).edit()
                .putString("api_url", server.url()).putString("api_he_url", server.url()).commit();
        // A device creates the manifest's providers as the process starts, Robolectric only on first use.
        // The Facebook SDK's background work (settings, event uploads) is kept off the network.
        FacebookSdk.setExecutor(command -> { });
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
    }

    /**
     * The user's way in: the launcher syncs the reference data, then the user signs in on LoginActivityMain
     * with a seed user of the stub server. Returns the next screen's intent (MainLandingActivity); the screens
     * opened on the way are kept in {@code keep}, since requests hold their listeners weakly.
     */
    public static Intent signIn(String email, String password, List<Activity> keep) throws Exception {
        keep.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        nextStartedActivity();
        LoginActivityMain login = Robolectric.buildActivity(LoginActivityMain.class).setup().get();
        keep.add(login);
        ((com.rey.material.widget.EditText) login.findViewById(R.id.et_user_name)).setText(email);
        ((com.rey.material.widget.EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.signIn).performClick();
        return nextStartedActivity();
    }

    /**
     * Runs the main looper, letting this step of the app's time pass each round (the app works on real
     * threads, so the rounds are 20 ms apart), until the condition holds; at most this many rounds.
     */
    public static void until(String what, int rounds, Duration step, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Runs the main looper until the app starts its next activity (the app works on real threads). */
    public static Intent nextStartedActivity() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        throw new AssertionError("no activity was started");
    }

    /** The texts the screen shows; with -Dscreens=DIR also writes a PNG of it there. */
    public static List<String> screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = texts(root);
        System.out.println("[" + name + "] " + texts);
        String dir = System.getProperty("screens");
        if (dir != null && root.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            new File(dir).mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return texts;
    }

    /** The texts a view tree shows (a screen, a dialog's window, a row). */
    public static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        collect(v, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** The first visible view under root that shows this text (a link or button without an id), or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a visible text view under this view shows the text. */
    public static boolean shows(View view, String text) {
        return withText(view, text) != null;
    }
}
