/*
 * Shows one news feed detail fragment in the detail container and offers its snack bar to
 * fragments through SnackBarProvider. onCreate reads the intent extras, sets up the toolbar and
 * binds the container before calling setupContent, which needs the container's id to add the
 * fragment. Back presses walk the support fragment back stack and refresh the title of the
 * fragment being returned to.
 */
package pk.meltatec.seeker_network;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;

import interfaces.BackHandler;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import network.FeedDetailFragment;

import pk.meltatec.models.database.NewsFeed;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class FeedDetailActivity extends BaseActivity implements SnackBarProvider
{
    ArrayList<Fragment> fragmentList;
    String autoId;
    NewsFeed newsFeed;
    boolean fromPush;

    private String source;
    private View toolbarAnimateView;
    private Toolbar toolbar;
    private SnackBar snackBar;
    public FrameLayout detailContainer;

    private void setupContent()
    {
        // A parcelled feed takes precedence; without one, a push launch loads the feed by auto_id;
        // if neither applies, no fragment is added. For example, newsFeed null and fromPush true
        // gives newInstanceFromId(autoId, true).
        if (newsFeed != null)
            addSupportFragment(detailContainer.getId(), FeedDetailFragment.newInstanceFromFeed(newsFeed, source), "FeedsDetailFragment");
        else if (fromPush)
            addSupportFragment(detailContainer.getId(), FeedDetailFragment.newInstanceFromId(autoId, fromPush), "FeedsDetailFragment");

        // snackBar is assigned only here, so showSnackBar must not be called before setupContent.
        snackBar = (SnackBar) findViewById(R.id.main_sn);
    }

    @Override
    public void showSnackBar(String message)
    {
        Navigator.hideKeyboard(this);
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    @Override
    public void onBackPressed()
    {
        // With two or more entries, the entry second from the top is looked up by its name as a
        // tag (a count of 3 gives index 1), so its title is restored before the pop. If no
        // fragment has that tag, the press is ignored and nothing is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
        {
            Fragment f = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(
                    getSupportFragmentManager().getBackStackEntryCount() - 2).getName());
            if (f != null)
            {
                if (f instanceof TitledFragment)
                    ((TitledFragment) f).updateTitle();
            } else
            {
                return;
            }
            getSupportFragmentManager().popBackStack();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0)
        {
            // With exactly one entry, a top fragment that is a BackHandler runs its own handling
            // and the activity then finishes; any other fragment, or an empty back stack, leaves
            // the press with no effect.
            Fragment f = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(
                    getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
            if (f != null && f instanceof BackHandler)
            {
                ((BackHandler) f).onBackPressed();
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_detail_activity_network);

        Bundle bundle = getIntent().getExtras();
        // Missing keys give null for the feed, id and source and false for isFromPush, which
        // steers the choice made in setupContent.
        newsFeed = bundle.getParcelable("newsFeed_object");
        autoId = bundle.getString("auto_id");
        fromPush = bundle.getBoolean("isFromPush");
        source = bundle.getString("isFrom");

        toolbarAnimateView = findViewById(R.id.toolbar_animate);
        toolbar = (Toolbar) findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        enableBackArrow();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show or hide the default home button

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow); //Setting custom Back_Arrow drawable

        setTitle(getString(R.string.feed_detail_network));

        bindDetailContainer();

        setupContent();

        fragmentList = new ArrayList<>();
    }

    private void bindDetailContainer()
    {
        detailContainer = (FrameLayout) findViewById(R.id.fl_detail_fragment);
    }

    @Override
    public SnackBar getSnackBar()
    {
        return snackBar;
    }
}
