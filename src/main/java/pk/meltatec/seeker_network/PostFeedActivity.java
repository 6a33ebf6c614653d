/*
 * Hosts PostFeedFragment for writing or sharing a news feed post, passing it postType, statusId
 * and shareFeedPosition from the launching intent. The activity is also the emoji keyboard's
 * listener. It forwards emoji picks and backspace to the fragment found through the top back-stack
 * entry's name. It gives its fragments the snack bar and routes permission results to the newest
 * fragment when that fragment implements FieldListener.
 */
package pk.meltatec.seeker_network;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import app.core.FieldListener;

import interfaces.SnackBarProvider;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import network.PostFeedFragment;

import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class PostFeedActivity extends BaseActivity implements SnackBarProvider, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    FrameLayout fragmentContainer;

    ArrayList<Fragment> fragments;

    private SnackBar snackBar;

    /**
     * Read from the intent and replaced by empty strings when missing, before the fragment is
     * created.
     */
    String postType;
    String statusId;
    /**
     * Read with getInt, so it is 0 when the extra is absent.
     */
    private int sharePosition;

    private void bindViews() {
        // bindViews must run before showFragment, which takes the container's id from this view.
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_place);

        snackBar = (SnackBar) findViewById(R.id.main_sn);
    }

    private void showFragment() {
        // The emoji handlers find this fragment through the top back-stack entry's name, not
        // through this tag.
        addSupportFragment(fragmentContainer.getId(), PostFeedFragment.newInstance(postType, statusId, sharePosition), "PostFeedFragment");
        showBackButton(true);
    }

    @Override
    public void showSnackBar(String message) {
        Navigator.hideKeyboard(getSelf());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_feed_activity_network);
        // getExtras() must not be null, so the activity has to be started with extras.
        postType = getIntent().getExtras().getString("postType");
        statusId = getIntent().getExtras().getString("statusId");
        sharePosition = getIntent().getExtras().getInt("shareFeedPosition");

        if(postType == null) {
            postType = "";
        }
        if(statusId == null) {
            statusId = "";
        }
        setSupportActionBar((Toolbar) findViewById(R.id.anim_toolbar));
        enableBackArrow();
        bindViews();
        showFragment();
        fragments = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_info, menu);
        // The inflated menu is cleared at once, so no menu items are shown.
        menu.clear();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Needs at least one back-stack entry; with none, getBackStackEntryAt(-1) throws.
        Fragment tempFragment = getSupportFragmentManager()
                .findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1)
                        .getName());


        // Keys typed on the emoji keyboard reach the fragment only when the top entry is a
        // PostFeedFragment.
        if (tempFragment != null && tempFragment instanceof PostFeedFragment) {
            ((PostFeedFragment) tempFragment).onEmojiBackspaceClick(v);
        }
    }

    @Override
    public SnackBar getSnackBar() {
        return snackBar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home acts as back only when the back stack has entries; otherwise the superclass
                // handles it.
                if (getSelf().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSelf().onBackPressed();
                    return true;
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            // Only the last fragment in the manager's list is offered the result. When it
            // implements FieldListener, the activity's own handling is skipped.
            Fragment f = fragments.get(fragments.size() - 1);
            if (f instanceof FieldListener) {
                f.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        Fragment tempFragment = getSupportFragmentManager()
                .findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1)
                        .getName());
        if (tempFragment != null && tempFragment instanceof PostFeedFragment) {
            ((PostFeedFragment) tempFragment).onEmojiconSelected(emojicon);
        }

    }
}
