/*
 * Hosts one MatchJobFeedbackFragment for the job id passed in the jid intent extra, under a
 * toolbar that carries the not-relevant prompt as its title. It lends its SnackBar to that
 * fragment through SnackBarProvider. onCreate sets the content view before initViews looks up the
 * container and SnackBar, and adds the fragment as the last step.
 */
package pk.meltatec.seeker;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.companies.MatchJobFeedbackFragment;

import com.rey.material.widget.SnackBar;

import interfaces.SnackBarProvider;

public class MatchJobFeedbackActivity extends BaseActivity implements SnackBarProvider {

    private FrameLayout fragmentContainer;
    private SnackBar snackBar;

    private void initViews() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_place);
        snackBar = (SnackBar) findViewById(R.id.main_sn);
    }

    private void showFeedbackFragment(){
        // Looking up the tag first means that, after recreation, the fragment restored by the
        // manager is reused and no second copy is added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("match_job_feedback_fragment");
        if (fragment == null) {
            fragment = MatchJobFeedbackFragment.newInstance(getIntent().getStringExtra("jid"));
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_place, fragment, "match_job_feedback_fragment").commit();
        }
    }

    @Override
    public void showSnackBar(String message) {
        // The keyboard is hidden first, and the multi-line style is reapplied on every call before
        // the text is set.
        Navigator.hideKeyboard(this);
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_job_feedback_activity_layout);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        enableBackArrow();
        setTitle(getString(R.string.not_relevant_why));
        initViews();
        showFeedbackFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow closes the screen directly, without passing through the fragment or
            // onBackPressed.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public SnackBar getSnackBar() {
        return snackBar;
    }

    @Override
    public MatchJobFeedbackActivity getSelf(){
        return this;
    }

}
