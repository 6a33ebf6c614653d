/*
 * Builds the landing layout with its toolbar, navigation drawer and snack bar, then puts
 * RecommendationsFragment into fragment_place. onCreate hands the drawer layout and toolbar to the
 * drawer fragment and then wraps the same DrawerLayout in a SideMenu, so the public sideMenu field
 * is null until onCreate has run. Messages shown through SnackBarProvider hide the keyboard first.
 */
package pk.meltatec.seeker_network.publicProfile;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.rey.material.widget.SnackBar;

import drawer.NavigationDrawerCallbacks;

import interfaces.SnackBarProvider;

import pk.meltatec.navigationDrawer.NavigationDrawerFragment;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import recommendations.RecommendationsFragment;

/**
 * Recommendations with the navigation drawer; the fragment's menu icon toggles the drawer through
 * sideMenu. The "type", "auto_id", "isFrom" and "isFromPush" extras go to the fragment.
 */
public class RecommendationMainActivity extends BaseActivity implements NavigationDrawerCallbacks, SnackBarProvider {

    public SideMenu sideMenu;
    private SnackBar snackBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the main landing layout, which supplies anim_toolbar, drawer, fragment_drawer,
        // fragment_place and main_sn.
        setContentView(R.layout.activity_main_landing);
        Toolbar toolbar = findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        snackBar = findViewById(R.id.main_sn);
        // The next call expects a NavigationDrawerFragment already sitting at fragment_drawer, and
        // it hands that fragment fragment_place as the content container.
        DrawerLayout drawerLayout = findViewById(R.id.drawer);
        ((NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_drawer))
                .setUp(R.id.fragment_drawer, drawerLayout, toolbar, R.id.fragment_place);
        sideMenu = new SideMenu(drawerLayout);
        // Only a fresh start builds the fragment from the extras; a recreated screen keeps the
        // restored fragment with its own arguments. isFromPush is false when absent.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_place, RecommendationsFragment.newInstance(
                    getStringExtraOrEmpty(getIntent(), "type"), getStringExtraOrEmpty(getIntent(), "auto_id"),
                    getStringExtraOrEmpty(getIntent(), "isFrom"), getIntent().getBooleanExtra("isFromPush", false)), "RecommendationsFragment").commit();
        }
    }

    @Override
    public void onItemSelected(int id) {
    }

    @Override
    public void showSnackBar(String message) {
        Navigator.hideKeyboard(this);
        // The multi-line style without an action is applied again on every call, before the text
        // is set.
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    @Override
    public SnackBar getSnackBar() {
        return snackBar;
    }

    /**
     * Opens the drawer when it is closed and closes it when it is open.
     */
    public static class SideMenu {
        private final DrawerLayout drawerLayout;

        SideMenu(DrawerLayout drawerLayout) {
            this.drawerLayout = drawerLayout;
        }

        public void toggle() {
            // Only the start-side drawer is checked and moved.
            if (drawerLayout.isDrawerOpen(GravityCompat.START))
                drawerLayout.closeDrawer(GravityCompat.START);
            else
                drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
