package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.RTEditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pk.meltatec.editor.RTEditorActivity;
import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;

/** The way to the own profile (sign in, drawer row 12) and waiting on its screens. */
public final class ProfileSupport {

    /** Signs the seed user in and opens the profile from the drawer; the profile has arrived on return. */
    public static ProfileActivity openProfile(String email, String password, List<Activity> keep) throws Exception {
        MainLandingActivity landing = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn(email, password, keep)).setup().get();
        keep.add(landing);
        RecyclerView list = landing.findViewById(R.id.drawerList);
        int row = -1;
        for (int i = 0; i < Navigator.menuItems.size(); i++) if (Navigator.menuItems.get(i).getId() == 12) row = i;
        list.scrollToPosition(row);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // A device shows the screen, and makes its options menu, before a reply comes over the network: the
        // requests the screen sends while it starts go out once it shows.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, AppProcess.nextStartedActivity())
                .setup().visible().get();
        keep.add(profile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        idleUntil(() -> profile.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                && ((TextView) profile.findViewById(R.id.nameTV)).length() > 0);
        return profile;
    }

    /** Runs the main looper until the condition holds (the app works on real threads). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        AppProcess.until("the screen to change", 400, Duration.ofMillis(20), condition);
    }

    /** Runs the main looper, its timed messages too, until the app starts its next activity. */
    public static Intent nextStartedActivity() throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Touches a rich-text preview (with a down or an up), writes the text in the editor it opens and hands the editor's result back. */
    public static void writeRichText(Activity screen, int previewId, int touch, String text) throws Exception {
        long now = SystemClock.uptimeMillis();
        screen.findViewById(previewId).dispatchTouchEvent(MotionEvent.obtain(now, now, touch, 5, 5, 0));
        Intent editorIntent = nextStartedActivity();
        RTEditorActivity editor = Robolectric.buildActivity(RTEditorActivity.class, editorIntent).setup().get();
        ((RTEditText) editor.findViewById(R.id.rtEditText_1)).setText(text);
        shadowOf(editor).clickMenuItem(R.id.menu_done);
        shadowOf(screen).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Taps the row of a list (or grid) of the profile that shows this text. */
    public static void tapRow(Activity screen, int listId, String text) {
        View list = screen.findViewById(listId);
        View row = AppProcess.withText(list, text);
        if (row == null) throw new AssertionError("no row shows " + text);
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
    }

    /** Confirms the question the screen asks (a rey SimpleDialog or an AlertDialog): taps its positive button. */
    public static void confirm() throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof com.rey.material.app.Dialog) {
            dialog.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** The position of the item of a spinner's adapter that shows this text. */
    public static int position(android.widget.SpinnerAdapter adapter, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (AppProcess.withText(adapter.getView(i, null, new android.widget.FrameLayout(RuntimeEnvironment.getApplication())), text) != null) return i;
        }
        throw new AssertionError("no item shows " + text);
    }
}
