package pk.meltatec.seeker_network.publicProfile;

import android.os.Bundle;

import app.core.UserSession;

import network.MorePublicProfileFragment;

import pk.meltatec.seeker.SimpleHostActivity;

/**
 * Settings from the drawer: the signed-in user's "more" profile options. Screens opened from there
 * go into fragmentContainer.
 */
public class SettingsActivity extends SimpleHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSession session = UserSession.getInstance(this);
        showRootFragment(savedInstanceState, MorePublicProfileFragment.newInstance("settings", session.getUserId(),
                session.getFirstName() + " " + session.getLastName(), session.getPhotoUrl(), false, "", ""), "MorePublicProfileFragment");
    }
}
