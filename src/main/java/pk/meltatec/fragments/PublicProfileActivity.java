/*
 * Hosts a single profile screen built from a user id passed in the launch intent, and acts as the
 * snackbar and toolbar host for its fragments. onCreate reads the "userId" extra, adds the profile
 * fragment once, and binds the snackbar view, after which fragments reach showSnackBar and
 * setToolbarTitle through the implemented interfaces. The back key and the toolbar home button
 * share one path. The top back-stack fragment is told first, the fragment beneath restores its
 * title, and then the stack pops, or the activity finishes when only one entry is left.
 */
package pk.meltatec.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import interfaces.BackHandler;
import callbacks.SkillActionListener;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import network.PublicProfileFragment;

import pk.meltatec.models.profileModel.Skill;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.MainMenuActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class PublicProfileActivity extends BaseActivity implements SnackBarProvider, interfaces.ToolbarHost, SkillActionListener {

    private SnackBar snackBar;
    /**
     * Empty string when the launch intent carries no "userId" extra, and in that case it is handed
     * to the fragment builder unchanged.
     */
    String userId = "";

    @Override
    public void showSnackBar(String message) {
        Navigator.hideKeyboard(PublicProfileActivity.this);
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // Fragments are looked up by back-stack entry name, so this relies on each entry being
            // named with its fragment's tag. Example with entries [A, B]: B's handler runs, A
            // restores its title, then the pop leaves A showing.
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
            if (currentFragment != null) {
                if (currentFragment instanceof BackHandler) {
                    ((BackHandler) currentFragment).onBackPressed();
                }

                // Restore the title of the fragment that becomes visible after popping
                Fragment titledFragment = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 2).getName());
                if (titledFragment instanceof TitledFragment) {
                    ((TitledFragment) titledFragment).updateTitle();
                } else {
                    Log.w(MainMenuActivity.class.getSimpleName(), "Title not set: " + titledFragment);
                }

                // The pop happens only when the top fragment was found; a missing fragment leaves
                // the stack as it is.
                getSupportFragmentManager().popBackStack();
            }
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
            if (currentFragment != null && currentFragment instanceof BackHandler) {
                ((BackHandler) currentFragment).onBackPressed();
            }

            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_profile_activity_layout);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("userId") != null) {
            userId = bundle.getString("userId");
        }

        // Skipped on recreation because the fragment manager restores the fragment it already
        // holds, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment publicProfileFragment = new PublicProfileFragment.PublicProfileFragmentBuilder()
                    .setWallId(userId)
                    .createFragment();
            addSupportFragment(R.id.fragment_place, publicProfileFragment, "Public Profile");
        }

        snackBar = (SnackBar) findViewById(R.id.main_sn);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (getSelf() != null) {
                getSelf().onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public SnackBar getSnackBar() {
        return snackBar;
    }

    @Override
    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    @Override
    public void setHeaderVisible(boolean visible) {
    }

    @Override
    public void setToolbarVisibility(int visibility) {
    }

    @Override
    public void onSkillAction(Skill skill, int listPosition, String tag) {
    }
}
