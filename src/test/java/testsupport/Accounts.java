package testsupport;


import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.function.BooleanSupplier;

import pk.meltatec.seeker.LoginActivityMain;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.SplashActivity;

/** The account screens as the user meets them: the synced start, the log-in form, the app's messages. */
public final class Accounts {

    /** The launcher syncs the reference data; then the log-in screen, kept in {@code keep}. */
    public static LoginActivityMain openLogin(List<Activity> keep) throws Exception {
        keep.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        AppProcess.nextStartedActivity();
        LoginActivityMain login = Robolectric.buildActivity(LoginActivityMain.class).setup().get();
        keep.add(login);
        return login;
    }

    public static void typeAndSignIn(LoginActivityMain login, String email, String password) {
        ((com.rey.material.widget.EditText) login.findViewById(R.id.et_user_name)).setText(email);
        ((com.rey.material.widget.EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.signIn).performClick();
    }

    /** Runs the main looper until the condition holds (the app works on real threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        AppProcess.until("the screen to change", 500, java.time.Duration.ofMillis(20), condition);
    }

    /** The text of the screen's snack bar (R.id.main_sn), or "" while it shows none. */
    public static String snack(View root) {
        View bar = root.findViewById(R.id.main_sn);
        return bar == null || bar.getVisibility() != View.VISIBLE ? "" : text(bar);
    }

    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (!(v instanceof ViewGroup)) return "";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
