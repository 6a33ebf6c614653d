/*
 * Hosts the contact invitation fragment in the detail layout, supplies a snack bar to fragments
 * through SnackBarProvider, and routes back, up and permission events to fragments. onCreate sets
 * up the toolbar and binds the container before calling setupContent. setupContent adds the
 * fragment by the container's id and only then looks up the snack bar, so calling showSnackBar
 * before that would hit a null field.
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

import app.companies.InviteContactsFragment;

import interfaces.BackHandler;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import app.core.FieldListener;

import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class InviteFriendslActivity extends BaseActivity implements SnackBarProvider
{
    ArrayList<Fragment> fragmentList;
    private View toolbarAnimateView;
    private Toolbar toolbar;
    private SnackBar snackBar;
    public FrameLayout detailContainer;

    private void setupContent()
    {
        addSupportFragment(detailContainer.getId(), new InviteContactsFragment(), "InviteContactsFragment");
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
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
        {
            // With two or more entries, the entry just below the top (index 2 of 4, for example)
            // is looked up by name as a tag so its title is refreshed before popping; an
            // unresolved tag leaves the stack untouched.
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
            // With one entry, a BackHandler fragment handles the press and the activity stays
            // open; any other fragment leaves the press with no effect.
            Fragment f = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(
                    getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
            if (f != null && f instanceof BackHandler)
                ((BackHandler) f).onBackPressed();
        } else
        {
            // Only an empty back stack finishes the activity here.
            getSupportFragmentManager().popBackStack();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_detail_activity_network);

        toolbarAnimateView = findViewById(R.id.toolbar_animate);
        toolbar = (Toolbar) findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        enableBackArrow();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show or hide the default home button

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow); //Setting custom Back_Arrow drawable

        setTitle(getString(R.string.invite_contacts_title_network));

        bindDetailContainer();

        setupContent();

        fragmentList = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The inflated items are cleared straight away, so the toolbar menu is always empty.
        getMenuInflater().inflate(R.menu.add_info, menu);
        menu.clear();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {

            case android.R.id.home:
                // The up arrow acts as back only while the fragment back stack has entries;
                // otherwise the event goes to the superclass.
                if (getSelf().getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    getSelf().onBackPressed();
                    return true;
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0)
        {
            // Only the last fragment in the manager's list is considered. If it is a
            // FieldListener, it receives the result and the superclass is skipped; for example,
            // [A, B] with B a FieldListener sends the result to B alone. Otherwise the superclass
            // handles it.
            Fragment fragment = fragments.get(fragments.size() - 1);
            if (fragment instanceof FieldListener)
            {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
