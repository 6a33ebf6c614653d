package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rey.material.app.SimpleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.R;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.JobsSupport;

/** The job detail screen (MatchJobFragment): opening a job, applying, saving, the premium pop-up. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobFragmentTest {

    private ApiStubServer server;
    private final List<Activity> screens = new ArrayList<>();
    private Intent landing;

    @Before
    public void start() throws Exception {
        server = new ApiStubServer(0);
        AppProcess.start(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Signs ali in and opens a job as a push notification (type=job) does. */
    private MainLandingActivity openFromPush(String jid) throws Exception {
        if (landing == null) landing = AppProcess.signIn("ali@example.com", "secret1", screens);
        landing.putExtra("type", "job").putExtra("job_id", jid).putExtra("title", "");
        MainLandingActivity activity = Robolectric.buildActivity(MainLandingActivity.class, landing).setup().get();
        screens.add(activity);
        JobsSupport.until("the job detail", () -> activity.findViewById(R.id.ib_job_apply) != null
                && activity.findViewById(R.id.mainContainer).getVisibility() == View.VISIBLE
                && ((TextView) activity.findViewById(R.id.tv_job_title)).getText().length() > 0);
        return activity;
    }

    @Test
    public void pushNotificationOpensTheJobDetail() throws Exception {
        MainLandingActivity activity = openFromPush("7001");

        assertEquals("Android Developer", ((TextView) activity.findViewById(R.id.tv_job_title)).getText().toString());
        assertEquals("Indus Soft", ((TextView) activity.findViewById(R.id.tv_company_name)).getText().toString());
        assertTrue(activity.findViewById(R.id.ib_job_apply).isEnabled());
    }

    @Test
    public void applyingMarksTheJobAppliedAndListsItInMyJobs() throws Exception {
        MainLandingActivity activity = openFromPush("7001");

        activity.findViewById(R.id.ib_job_apply).performClick();
        JobsSupport.until("the applied button", () -> !activity.findViewById(R.id.ib_job_apply).isEnabled());

        assertTrue(AppProcess.screen(activity, "applied").contains("Your application has been sent to Indus Soft."));
        assertTrue(server.seed("activity").getAsJsonObject().getAsJsonObject("applied").getAsJsonArray("1001").toString().contains("7001"));
        assertFalse(openFromPush("7001").findViewById(R.id.ib_job_apply).isEnabled());
    }

    @Test
    public void aSecondApplicationIsRefusedWithTheServersMessage() throws Exception {
        MainLandingActivity activity = openFromPush("7001");
        server.seed("activity").getAsJsonObject().getAsJsonObject("applied").getAsJsonArray("1001").add("7001");

        activity.findViewById(R.id.ib_job_apply).performClick();
        JobsSupport.until("the refusal", () -> AppProcess.screen(activity, "refused").contains("You have already applied for this job."));

        assertTrue(activity.findViewById(R.id.ib_job_apply).isEnabled());
    }

    @Test
    public void reportingAJobShowsItsReasonsSendsTheChoiceAndConfirms() throws Exception {
        MainLandingActivity activity = openFromPush("7003");

        shadowOf(activity).clickMenuItem(R.id.menu_report);
        JobsSupport.until("the report reasons", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.llRadioGroup) != null);
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.tv_submit).performClick();
        assertEquals(activity.getString(R.string.choose_any_one), ShadowToast.getTextOfLatestToast());
        assertTrue(reasons.isShowing());

        RadioGroup group = (RadioGroup) ((ViewGroup) reasons.findViewById(R.id.llRadioGroup)).getChildAt(0);
        assertEquals(4, group.getChildCount());
        ((RadioButton) group.getChildAt(1)).setChecked(true);
        reasons.findViewById(R.id.tv_submit).performClick();
        JobsSupport.until("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof SimpleDialog);

        assertEquals("Asks for money", server.calls("report").get(0).field("comments"));
        assertEquals("7003", server.calls("report").get(0).field("source_id"));
        assertTrue(JobsSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Thank you. We will look into your report."));
    }
}
