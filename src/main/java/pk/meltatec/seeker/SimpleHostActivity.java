package pk.meltatec.seeker;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import interfaces.SnackBarProvider;

/**
 * Screen with a toolbar, a back arrow, one content container (fragment_place) and a snack bar.
 * Subclasses put their fragment or view into the container. Up behaves like back.
 */
public abstract class SimpleHostActivity extends BaseActivity implements SnackBarProvider {

    public FrameLayout fragmentContainer;
    private SnackBar snackBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_job_feedback_activity_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        showBackButton(true);
        fragmentContainer = findViewById(R.id.fragment_place);
        snackBar = findViewById(R.id.main_sn);
    }

    /**
     * Shows the screen's first fragment; on a recreated activity the restored one is kept.
     */
    protected void showRootFragment(Bundle savedInstanceState, Fragment fragment, String tag) {
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_place, fragment, tag).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showSnackBar(String message) {
        Navigator.hideKeyboard(this);
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    @Override
    public SnackBar getSnackBar() {
        return snackBar;
    }
}
