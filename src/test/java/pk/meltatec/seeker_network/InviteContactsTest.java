/*
 * Covers the invite screen's sources of candidates: the phone book read through a contacts
 * provider, Facebook friends, and professional contacts filtered by experience or education, each
 * matched against the server's users. openInvite signs in, taps drawer item 14 and builds the
 * InviteFriendslActivity that tap started, so every test begins on that screen. Results appear in
 * the lv_connections ListView once the matching call returns, which the tests await by polling the
 * adapter's count. One test also checks that a reused row view loses its old photo when it is
 * rebound for a contact who has none.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.models.InviteContactsModel.InviteContactModel_;
import pk.meltatec.seeker.R;
import testsupport.AppTest;
import testsupport.Drawer;
import testsupport.AppProcess;
import testsupport.DeviceContactsProvider;
import testsupport.FacebookStandIn;
import testsupport.GalleryProvider;
import testsupport.NetworkSupport;

/** Invite contacts (drawer 14): the phone book, Facebook friends and professional contacts matched against the users, and the requests sent. */
@RunWith(RobolectricTestRunner.class)
public class InviteContactsTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    /**
     * The drawer tap only starts an activity; the recorded intent is used to build it, and each
     * opened activity goes into screens.
     */
    private InviteFriendslActivity openInvite() throws Exception {
        MainLandingActivity landing = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(landing);
        Drawer.tap(landing, 14);
        InviteFriendslActivity invite = Robolectric.buildActivity(InviteFriendslActivity.class, AppProcess.nextStartedActivity()).setup().get();
        screens.add(invite);
        return invite;
    }

    @Test
    public void phoneBookFindsHinaAndTheRequestGoesToHer() throws Exception {
        // The contacts provider is registered under its authority and the permission granted
        // before the screen opens, so the import can read the phone book.
        Robolectric.setupContentProvider(DeviceContactsProvider.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        InviteFriendslActivity invite = openInvite();

        invite.findViewById(R.id.btn_import_phone_book).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView list = invite.findViewById(R.id.lv_connections);
        NetworkSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(NetworkSupport.texts(list.getAdapter().getView(0, null, list)).contains("Hina Iqbal"));
        // The match request must carry the phone book's emails in contact_emails.
        assertTrue(server.calls("contacts/match").get(0).fields.containsKey("contact_emails"));

        // Marking the contact with the add icon and then pressing send makes the request and
        // closes the screen, which is awaited through isFinishing.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_add_friend).performClick();
        invite.findViewById(R.id.btnSendRequest).performClick();
        NetworkSupport.idleUntil(invite::isFinishing);
        // After sending, the server's connections hold the pair of ids 1001 and 1004.
        assertTrue(server.seed("connections").toString().contains("[\"1001\",\"1004\"]"));
    }

    @Test
    public void professionalContactsShareACompanyAndNobodySharesAliSchool() throws Exception {
        InviteFriendslActivity invite = openInvite();
        com.rey.material.widget.Spinner filter = invite.findViewById(R.id.sp_work_experience);

        // Position 2 of the filter selects education, where no contact matches, so a snackbar
        // reports that instead of a list.
        filter.setSelection(2); // education
        invite.findViewById(R.id.btnSearch).performClick();
        NetworkSupport.idleUntil(() -> NetworkSupport.texts(invite.getSnackBar()).contains("None of your contacts is here yet."));

        filter.setSelection(1); // experience
        invite.findViewById(R.id.btnSearch).performClick();
        ListView list = invite.findViewById(R.id.lv_connections);
        NetworkSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(NetworkSupport.texts(list.getAdapter().getView(0, null, list)).contains("Hina Iqbal"));
        // Index 1 is the second professional search, the one made with the experience filter.
        assertEquals("experience", server.calls("contacts/professional").get(1).fields.get("type"));
    }

    @Test
    public void aRowBoundAgainForAContactWithoutAPhotoDropsTheOldPhoto() throws Exception {
        // User 1004 first gets a served photo so that the row shows a loaded, rounded image.
        server.user("1004").addProperty("photo", server.serve("photos/1004.jpg", GalleryProvider.image("hina.jpg", Color.BLUE)));
        InviteFriendslActivity invite = openInvite();
        ((com.rey.material.widget.Spinner) invite.findViewById(R.id.sp_work_experience)).setSelection(1); // experience
        invite.findViewById(R.id.btnSearch).performClick();
        ListView list = invite.findViewById(R.id.lv_connections);
        NetworkSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        ImageView photo = row.findViewById(R.id.iv_share_userPhoto);
        // The row counts as showing the photo only once the image loader has put its
        // RoundedDrawable in place.
        NetworkSupport.idleUntil(() -> photo.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);

        // Hina removes her photo, and searching again adds her row without one; the first row's view is reused for it.
        server.user("1004").addProperty("photo", "");
        invite.findViewById(R.id.btnSearch).performClick();
        NetworkSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("", ((InviteContactModel_) list.getAdapter().getItem(1)).getPicUrl());
        // Passing the old row as convertView binds item 1 into the same view that held item 0's
        // photo; its image view must end up empty rather than keep that photo.
        list.getAdapter().getView(1, row, list);
        assertNull(photo.getDrawable());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = {FacebookStandIn.ShadowLoginButton.class, FacebookStandIn.ShadowGraphRequest.class})
    public void facebookFriendsWhoAreHereAreListed() throws Exception {
        // Two friend ids are supplied before the screen opens, and the list is expected to end
        // with a single row.
        FacebookStandIn.friends = new String[] {"10001004", "10009999"};
        InviteFriendslActivity invite = openInvite();

        // The click starts the login and FacebookStandIn.logIn finishes it, after which the screen
        // matches the friends against the server.
        invite.findViewById(R.id.login_button).performClick();
        FacebookStandIn.logIn();
        ListView list = invite.findViewById(R.id.lv_connections);
        NetworkSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(NetworkSupport.texts(list.getAdapter().getView(0, null, list)).contains("Hina Iqbal"));
        // Both friend ids go to the server, encoded as a JSON array in fbuid, including the one
        // that produced no row.
        assertEquals("[\"10001004\",\"10009999\"]", server.calls("contacts/match_social").get(0).decoded("fbuid"));
    }
}
