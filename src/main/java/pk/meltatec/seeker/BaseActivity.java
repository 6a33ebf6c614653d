/*
 * Base activity that defers fragment adds, replaces, back-stack pops and dialog shows requested
 * while it is paused and replays them in onResume, since committing fragment transactions after
 * state is saved can throw. Each deferred add, replace and dialog has a single slot, so only the
 * latest request of each kind survives a pause, while pops are counted. The paused flag set in
 * onPause and cleared in onResume drives all of this. It also keeps a keyed listener map, binds to
 * a running FileUploadService while resumed, picks an Arabic or English locale, and styles the
 * toolbar title.
 */
package pk.meltatec.seeker;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Build;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.appevents.AppEventsLogger;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;

import com.rey.material.app.DialogFragment;

import listeners.EventRegistry;

import pk.meltatec.services.FileUploadService;

import utils.LocaleUpdater;

public class BaseActivity extends AppCompatActivity implements EventRegistry {

    private static final String TAG2 = "a";

    /**
     * One callback per key, filled by registerListener.
     */
    private HashMap<String, Object> listeners = new HashMap<>();

    /**
     * Pops requested while paused; onResume replays this many and resets it to 0.
     */
    private int pendingBackStackPops;
    private int pendingSupportBackStackPops;
    private int pendingContainerId;
    /**
     * Each pending slot holds one request; a second request of the same kind while paused
     * overwrites the first.
     */
    private androidx.fragment.app.Fragment pendingSupportFragment;
    private String pendingSupportFragmentTag;
    private int pendingReplaceContainerId;
    private androidx.fragment.app.Fragment pendingReplaceFragment;
    private String pendingReplaceFragmentTag;
    private DialogFragment pendingDialog;
    private Fragment pendingFragment;
    private String pendingFragmentTag;
    private int pendingSupportContainerId;
    /**
     * True from a started bind until onPause unbinds; guards unbindService, which throws for a
     * connection that is not bound.
     */
    private boolean serviceBound;
    /**
     * Set at the start of onPause and cleared in onResume; every deferring method checks it
     * through isPaused.
     */
    private boolean paused;

    private TextView titleView;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Gives the bound service a reference to this activity through its binder; the cast
            // holds only for FileUploadService's binder.
            FileUploadService.FileUploadBinder fileUploadBinder = (FileUploadService.FileUploadBinder) service;
            FileUploadService fileUploadService = fileUploadBinder.getService();
            fileUploadService.setActivity(getSelf());
            serviceBound = true;
            Navigator.logDebug(TAG2, "onServiceConnected: service bound");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding stays registered until onPause unbinds it.
            Navigator.logDebug(TAG2, "onServiceDisconnected: service unbound");
        }
    };

    public void bindToFileUploadService(Intent serviceIntent) {
        // BIND_AUTO_CREATE creates the service if needed; bindService returns false when binding
        // cannot start, leaving serviceBound false.
        serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public BaseActivity getSelf() {
        return this;
    }

    public Navigator getNavigatorApp() {
        return (Navigator) getApplication();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);

            if (getTitleView() != null) {
                // Restores full opacity on the toolbar title whenever a text title is set; the
                // resource-id overload does not.
                getTitleView().setAlpha(1f);
            }
        }
    }

    @Override
    public void setTitle(int title) {
        super.setTitle(title);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Does nothing without an action bar; in RTL layouts the back arrow is auto-mirrored so it
     * points the other way.
     */
    public void showBackButton(boolean show) {
        final ActionBar actionbar = getSupportActionBar();

        if (actionbar == null) {
            return;
        }

        if (show) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setHomeButtonEnabled(true);

            if (Navigator.isRtl()) {
                actionbar.setHomeAsUpIndicator(Navigator.setDrawableAutoMirrored(getResources().getDrawable(R.drawable.back_arrow), true));
            } else {
                actionbar.setHomeAsUpIndicator(R.drawable.back_arrow);
            }
        } else {
            actionbar.setDisplayHomeAsUpEnabled(false);
            actionbar.setHomeButtonEnabled(false);
        }
    }

    @Override
    public void registerListener(String key, Object callback, int option) {
        // Option 0 replaces an existing listener, option 1 rejects a duplicate key
        if (listeners.containsKey(key)) {
            switch (option) {
                case 0:
                    listeners.remove(key);
                    break;
                case 1:
                    throw new IllegalArgumentException("Listener already register");
            }
        }

        // Reached for a new key, after option 0, and for any option other than 1, where put
        // overwrites the old callback; registering key x twice with option 1 throws on the second
        // call.
        this.listeners.put(key, callback);
    }

    /**
     * Returns "" instead of null when the extra is absent.
     */
    protected String getStringExtraOrEmpty(Intent intent, String param) {
        String stringExtra = intent.getStringExtra(param);

        if (stringExtra == null) {
            stringExtra = "";
        }

        return stringExtra;
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);

        // The toolbar keeps its title view in a private field
        titleView = null;
        try {
            // getDeclaredField searches only the toolbar's own runtime class, so for a Toolbar
            // subclass the field is not found and, as with any reflection failure here, titleView
            // stays null and styling is skipped.
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            titleView = (TextView) f.get(toolbar);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        if (titleView != null) {
            titleView.setTypeface(Typeface.SERIF);
            titleView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Above N_MR1 the base context gets the app language: "ar" in any case selects Arabic, any
        // other value English; older versions keep newBase.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (Navigator.getLanguage().equalsIgnoreCase("ar")) {
                super.attachBaseContext(LocaleUpdater.applyLocale(newBase, new Locale("ar")));
            } else {
                super.attachBaseContext(LocaleUpdater.applyLocale(newBase, new Locale("en")));
            }
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Throws IllegalArgumentException for a container id below 1, a null fragment or a null or
     * empty tag. Returns false when a fragment with that tag is already in the manager, and true
     * both when committed and when deferred; the tag also names the back-stack entry.
     */
    public boolean addFragment(int container, Fragment fragment, String tag) {
        if (container < 1 || fragment == null || tag == null || tag.equals("")) {
            throw new IllegalArgumentException("containerId: " + container + ", fragment:" + fragment + ", tag: " + tag);
        }

        Fragment fragmentToExclude = getFragmentManager().findFragmentByTag(tag);

        if (fragmentToExclude == null) {
            if (isPaused()) {
                pendingContainerId = container;
                pendingFragment = fragment;
                pendingFragmentTag = tag;
            } else {
                getFragmentManager()
                        .beginTransaction()
                        .add(container, fragment, tag)
                        .addToBackStack(tag)
                        .commit();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same contract as addFragment, on the support fragment manager.
     */
    public boolean addSupportFragment(int container, androidx.fragment.app.Fragment fragment, String tag) {
        if (container < 1 || fragment == null || tag == null || tag.equals("")) {
            throw new IllegalArgumentException("containerId: " + container + ", fragment:" + fragment + ", tag: " + tag);
        }

        androidx.fragment.app.Fragment fragmentToExclude = getSupportFragmentManager().findFragmentByTag(tag);

        if (fragmentToExclude == null) {
            if (isPaused()) {
                pendingSupportContainerId = container;
                pendingSupportFragment = fragment;
                pendingSupportFragmentTag = tag;
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(container, fragment, tag)
                        .addToBackStack(tag)
                        .commit();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same checks and return values; replace removes the fragments in the container, and the
     * back-stack entry lets a pop bring them back.
     */
    public boolean replaceSupportFragment(int container, androidx.fragment.app.Fragment fragment, String tag) {
        if (container < 1 || fragment == null || tag == null || tag.equals("")) {
            throw new IllegalArgumentException("containerId: " + container + ", fragment:" + fragment + ", tag: " + tag);
        }

        androidx.fragment.app.Fragment fragmentToExclude = getSupportFragmentManager().findFragmentByTag(tag);

        if (fragmentToExclude == null) {
            if (isPaused()) {
                pendingReplaceContainerId = container;
                pendingReplaceFragment = fragment;
                pendingReplaceFragmentTag = tag;
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(container, fragment, tag)
                        .addToBackStack(tag)
                        .commit();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * A null dialog clears any pending one; while paused the dialog is kept and shown by onResume
     * with a null tag.
     */
    public void showDialog(DialogFragment dialog) {
        if (dialog != null && !isPaused()) {
            dialog.show(getSupportFragmentManager(), null);
            pendingDialog = null;
        } else {
            pendingDialog = dialog;
        }
    }

    @Override
    protected void onPause() {
        // Set before super.onPause so fragment requests made from here on are deferred.
        paused = true;

        super.onPause();

        // Paired with activateApp in onResume.
        AppEventsLogger.deactivateApp(getApplication());

        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppEventsLogger.activateApp(getApplication());

        // Cleared after super.onResume, so the replays below commit directly instead of being
        // deferred again.
        paused = false;

        // Replay the fragment operations deferred while the activity was paused
        if (pendingBackStackPops > 0) {
            // Pops run before the deferred adds so they cannot remove fragments added in this same
            // resume.
            for (int i = 0; i < pendingBackStackPops; i++) {
                getFragmentManager().popBackStack();
            }
        }
        pendingBackStackPops = 0;

        if (pendingSupportBackStackPops > 0) {
            for (int i = 0; i < pendingSupportBackStackPops; i++) {
                getSupportFragmentManager().popBackStack();
            }
        }
        pendingSupportBackStackPops = 0;

        if (pendingFragment != null) {
            // The replay may return false if that tag was added meanwhile; the slot is cleared
            // either way.
            addFragment(pendingContainerId, pendingFragment, pendingFragmentTag);

            pendingContainerId = 0;
            pendingFragment = null;
            pendingFragmentTag = null;
        }
        if (pendingSupportFragment != null) {
            addSupportFragment(pendingSupportContainerId, pendingSupportFragment, pendingSupportFragmentTag);

            pendingSupportContainerId = 0;
            pendingSupportFragment = null;
            pendingSupportFragmentTag = null;
        }

        if (pendingReplaceFragment != null) {
            replaceSupportFragment(pendingReplaceContainerId, pendingReplaceFragment, pendingReplaceFragmentTag);

            pendingReplaceContainerId = 0;
            pendingReplaceFragment = null;
            pendingReplaceFragmentTag = null;
        }

        if (pendingDialog != null) {
            showDialog(pendingDialog);

            pendingDialog = null;
        }

        // Rebinds on every resume while the service runs, matching the unbind in onPause.
        if (Navigator.isServiceRunning(FileUploadService.class)) {
            Intent serviceIntent = new Intent(getSelf(), FileUploadService.class);

            bindToFileUploadService(serviceIntent);
        }
    }

    /**
     * While paused each call adds one to the count, so two calls during a pause give two pops on
     * resume.
     */
    public void popBackStackSafely() {
        if (isPaused()) {
            pendingBackStackPops++;
        } else {
            getFragmentManager().popBackStack();

        }
    }

    public void popSupportBackStackSafely() {
        if (isPaused()) {
            pendingSupportBackStackPops++;
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * True when at most one fragment is on the support back stack, so there is nothing to go
     * back to inside this activity.
     */
    public boolean isSingleFragment() {
        return getSupportFragmentManager().getBackStackEntryCount() <= 1;
    }

    /**
     * Commits at once, without the paused check the other fragment methods apply.
     */
    public void hideFragment(androidx.fragment.app.Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    /**
     * Pops the top support back-stack entry, whichever fragment it holds, deferring while paused.
     */
    public void onFragmentPopped(androidx.fragment.app.Fragment fragment) {
        popSupportBackStackSafely();
    }

    public void enableBackArrow() {
        showBackButton(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Goes through the setSupportActionBar override, so the title styling applies.
     */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public TextView getTitleView() {
        return titleView;
    }
}
