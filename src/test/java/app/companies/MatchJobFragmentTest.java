/*
 * Tests the job detail screen against the stub server. openFromPush signs in once, then builds a
 * landing activity per job id and waits until the detail is shown. The tests cover opening,
 * applying, a refused second application, reporting, screening questions, saving, the premium
 * pop-up after the quota, skills and city questions, relocation, external jobs and opening from
 * search. They read outcomes from the server's recorded calls and seeded activity data, or from
 * dialogs and screen text. checkBox and clickText find views by their text among the window's
 * touchables.
 */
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.JobsActivity;
import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.R;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.Drawer;
import testsupport.SearchSupport;
import testsupport.JobsSupport;

/** The job detail screen (MatchJobFragment): opening a job, applying, saving, the premium pop-up. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobFragmentTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    /**
     * Built by the first openFromPush call and reused, so a second call in the same test keeps the
     * session and only swaps job_id.
     */
    private Intent landing;

    /** Signs ali in and opens a job as a push notification (type=job) does. */
    private MainLandingActivity openFromPush(String jid) throws Exception {
        if (landing == null) landing = AppProcess.signIn("ali@example.com", "secret1", screens);
        landing.putExtra("type", "job").putExtra("job_id", jid).putExtra("title", "");
        // Every call builds a new activity from the shared intent; earlier ones stay alive in
        // screens.
        MainLandingActivity activity = Robolectric.buildActivity(MainLandingActivity.class, landing).setup().get();
        screens.add(activity);
        // Waits for three things: the apply button exists, the main container is visible, and the
        // title has text, because the detail loads after a server reply.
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
        // The stub's activity seed holds applied job ids per user id, and user 1001 now lists
        // 7001.
        assertTrue(server.seed("activity").getAsJsonObject().getAsJsonObject("applied").getAsJsonArray("1001").toString().contains("7001"));
        // A fresh screen for the same job opens with apply disabled, so the applied state comes
        // from the server and not from the first screen.
        assertFalse(openFromPush("7001").findViewById(R.id.ib_job_apply).isEnabled());

        // Drawer row 4 starts JobsActivity; it is built from that started intent to check that the
        // job is listed there.
        Drawer.tap(activity, 4);
        JobsActivity myJobs = Robolectric.buildActivity(JobsActivity.class, AppProcess.nextStartedActivity()).setup().get();
        screens.add(myJobs);
        JobsSupport.until("my applied jobs", () -> AppProcess.texts(myJobs.getWindow().getDecorView()).contains("Android Developer"));
    }

    @Test
    public void aSecondApplicationIsRefusedWithTheServersMessage() throws Exception {
        MainLandingActivity activity = openFromPush("7001");
        // Marking the job as applied on the server after the screen opened makes the click below
        // get the server's refusal.
        server.seed("activity").getAsJsonObject().getAsJsonObject("applied").getAsJsonArray("1001").add("7001");

        activity.findViewById(R.id.ib_job_apply).performClick();
        JobsSupport.until("the refusal", () -> AppProcess.screen(activity, "refused").contains("You have already applied for this job."));

        // After a refusal the button stays enabled, unlike after a successful application.
        assertTrue(activity.findViewById(R.id.ib_job_apply).isEnabled());
    }

    @Test
    public void reportingAJobShowsItsReasonsSendsTheChoiceAndConfirms() throws Exception {
        MainLandingActivity activity = openFromPush("7003");

        // The report menu opens a dialog whose reasons load into llRadioGroup.
        shadowOf(activity).clickMenuItem(R.id.menu_report);
        JobsSupport.until("the report reasons", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.llRadioGroup) != null);
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.tv_submit).performClick();
        // Submitting with no reason chosen shows a toast and keeps the dialog open.
        assertEquals(activity.getString(R.string.choose_any_one), ShadowToast.getTextOfLatestToast());
        assertTrue(reasons.isShowing());

        // The radio group is the first child of llRadioGroup and holds four reasons; choosing
        // index 1 sends that reason's text as comments.
        RadioGroup group = (RadioGroup) ((ViewGroup) reasons.findViewById(R.id.llRadioGroup)).getChildAt(0);
        assertEquals(4, group.getChildCount());
        ((RadioButton) group.getChildAt(1)).setChecked(true);
        reasons.findViewById(R.id.tv_submit).performClick();
        JobsSupport.until("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof SimpleDialog);

        assertEquals("Asks for money", server.calls("report").get(0).field("comments"));
        // The reported job's id is sent as source_id.
        assertEquals("7003", server.calls("report").get(0).field("source_id"));
        assertTrue(AppProcess.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Thank you. We will look into your report."));
    }

    @Test
    public void screeningQuestionsAreAnsweredAndSentWithTheApplication() throws Exception {
        MainLandingActivity activity = openFromPush("7003");

        // Job 7003 has two screening questions, so apply shows them instead of posting at once.
        activity.findViewById(R.id.ib_job_apply).performClick();
        JobsSupport.until("the questions", () -> activity.findViewById(R.id.lv_job_question) != null
                && ((ListView) activity.findViewById(R.id.lv_job_question)).getChildCount() == 2);
        ListView questions = activity.findViewById(R.id.lv_job_question);
        // Applying with an unanswered required question shows its error text and posts nothing.
        activity.findViewById(R.id.btnApply).performClick();
        JobsSupport.until("the required-answer message",
                () -> AppProcess.screen(activity, "unanswered").contains("Please say which database you have used."));
        assertTrue(server.calls("jobs/apply").isEmpty());

        ((com.rey.material.widget.EditText) questions.getChildAt(0).findViewById(R.id.etOpen)).setText("PostgreSQL");
        ((Spinner) questions.getChildAt(1).findViewById(R.id.sp_question)).performItemClick(null, 2, 2);
        // Answers go in fields named after the question ids: the text answer as typed, and the
        // spinner at position 2 as its option value.
        activity.findViewById(R.id.btnApply).performClick();
        JobsSupport.until("the applied button", () -> !activity.findViewById(R.id.ib_job_apply).isEnabled());

        ApiStubServer.Call sent = server.calls("jobs/apply").get(0);
        assertEquals("PostgreSQL", sent.field("q31"));
        assertEquals("a2", sent.field("q32"));
    }

    @Test
    public void savingAndUnsavingFlipsTheSaveButton() throws Exception {
        MainLandingActivity activity = openFromPush("7002");
        View save = activity.findViewById(R.id.ib_job_save);

        // The save button's tag flips between "save" and "saved"; the server's saved list for user
        // 1001 must follow each flip.
        save.performClick();
        JobsSupport.until("the saved tag", () -> "saved".equals(save.getTag()));
        assertEquals("[\"7002\"]", saved().toString());

        save.performClick();
        JobsSupport.until("the save tag", () -> "save".equals(save.getTag()));
        assertEquals("[]", saved().toString());
    }

    /**
     * Job ids the stub server holds as saved for user 1001.
     */
    private com.google.gson.JsonArray saved() {
        return server.seed("activity").getAsJsonObject().getAsJsonObject("saved").getAsJsonArray("1001");
    }

    @Test
    public void pastTheQuotaApplyOffersOnlyAPremiumCall() throws Exception {
        com.google.gson.JsonArray applied = new com.google.gson.JsonArray();
        // Three earlier applications against max_allowed 3 leave no quota for 7001.
        for (String jid : new String[]{"7002", "7003", "7004"}) applied.add(jid);
        server.seed("activity").getAsJsonObject().getAsJsonObject("applied").add("1001", applied);
        server.seed("activity").getAsJsonObject().addProperty("max_allowed", 3);
        MainLandingActivity activity = openFromPush("7001");

        activity.findViewById(R.id.ib_job_apply).performClick();
        JobsSupport.until("the premium pop-up", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_schedule_call) != null);
        Dialog popUp = ShadowDialog.getLatestDialog();
        // Past the quota the pop-up hides its action button and offers only the schedule-call
        // button.
        assertEquals(View.GONE, popUp.findViewById(R.id.btn_action).getVisibility());
        assertTrue(AppProcess.texts(popUp.getWindow().getDecorView()).contains("No applications left"));

        // The call request carries the user id, and no application is posted.
        popUp.findViewById(R.id.btn_schedule_call).performClick();
        JobsSupport.until("the call confirmation", () -> ShadowDialog.getLatestDialog() != popUp && AppProcess.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Thank you. Our team will call you within two working days."));
        assertEquals("1001", server.calls("schedule_call/premium").get(0).userId());
        assertTrue(server.calls("jobs/apply").isEmpty());
    }

    @Test
    public void theSkillsLayerThenTheCityChoiceGoWithTheApplication() throws Exception {
        MainLandingActivity activity = openFromPush("7002");

        activity.findViewById(R.id.ib_job_apply).performClick();
        // Job 7002 first shows a skills layer of check boxes; the apply text button then moves on
        // to one city question.
        JobsSupport.until("the skills layer", () -> checkBox(activity, "SQL") != null);
        checkBox(activity, "SQL").setChecked(true);
        clickText(activity, activity.getString(R.string.apply));
        JobsSupport.until("the city question", () -> activity.findViewById(R.id.lv_job_question) != null
                && ((ListView) activity.findViewById(R.id.lv_job_question)).getChildCount() == 1);
        Spinner city = ((ListView) activity.findViewById(R.id.lv_job_question)).getChildAt(0).findViewById(R.id.sp_question);
        // Spinner position 2 is sent as job_city "2", and the checked skill is sent by its id in
        // user_skills.
        city.performItemClick(null, 2, 2);
        activity.findViewById(R.id.btnApplyDialog).performClick();
        JobsSupport.until("the applied button", () -> !activity.findViewById(R.id.ib_job_apply).isEnabled());

        ApiStubServer.Call sent = server.calls("jobs/apply").get(0);
        assertEquals("2", sent.field("job_city"));
        assertEquals("52", sent.field("user_skills"));
    }

    @Test
    public void aJobAwayFromHomeIsAppliedOnlyWhenWillingToRelocate() throws Exception {
        // Job 7005 asks one relocation question before applying.
        MainLandingActivity activity = openFromPush("7005");

        activity.findViewById(R.id.ib_job_apply).performClick();
        JobsSupport.until("the relocation question", () -> activity.findViewById(R.id.lv_job_question) != null
                && ((ListView) activity.findViewById(R.id.lv_job_question)).getChildCount() == 1);
        Spinner willing = ((ListView) activity.findViewById(R.id.lv_job_question)).getChildAt(0).findViewById(R.id.sp_question);
        // Answering with position 2 blocks the application; position 1 lets it through with
        // willingToRelocate "Y".
        willing.performItemClick(null, 2, 2);
        activity.findViewById(R.id.btnApplyDialog).performClick();
        assertTrue(server.calls("jobs/apply").isEmpty());

        willing.performItemClick(null, 1, 1);
        activity.findViewById(R.id.btnApplyDialog).performClick();
        JobsSupport.until("the applied button", () -> !activity.findViewById(R.id.ib_job_apply).isEnabled());
        assertEquals("Y", server.calls("jobs/apply").get(0).field("willingToRelocate"));
    }

    @Test
    public void anExternalJobIsAppliedOnTheEmployersSite() throws Exception {
        MainLandingActivity activity = openFromPush("7004");

        // External jobs open a dialog naming the employer instead of posting an application.
        activity.findViewById(R.id.ib_job_apply).performClick();
        JobsSupport.until("the external-apply dialog", () -> ShadowDialog.getLatestDialog() != null
                && AppProcess.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Crescent Bank takes applications for this job on its own site."));
        // The positive action starts an ACTION_VIEW intent for the employer's job page.
        ShadowDialog.getLatestDialog().findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();

        Intent site = AppProcess.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://careers.example.com/crescent/7004", site.getDataString());
    }

    /**
     * Returns the first check box among the touchables whose text matches, or null, so it can
     * serve as a wait condition.
     */
    private static android.widget.CheckBox checkBox(Activity activity, String text) {
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof android.widget.CheckBox && ((TextView) v).getText().toString().equals(text)) return (android.widget.CheckBox) v;
        }
        return null;
    }

    /**
     * Clicks the first shown touchable text view with this exact text; hidden views are skipped,
     * and no match throws so the test fails at that point.
     */
    private static void clickText(Activity activity, String text) {
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void aSearchResultOpensTheJobDetail() throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(home);
        ((com.rey.material.widget.EditText) home.findViewById(R.id.et_search_keywords)).setText("analyst");
        home.findViewById(R.id.btn_show_result).performClick();
        ListView results = SearchSupport.results(home, server, 1, 1);

        // Opening a search result fetches the detail from jobs/detail with the row's job id as
        // jid.
        results.performItemClick(results.getChildAt(0), 0, 0);
        JobsSupport.until("the job detail", () -> home.findViewById(R.id.tv_job_title) != null
                && "Data Analyst".equals(((TextView) home.findViewById(R.id.tv_job_title)).getText().toString()));
        assertEquals("7003", server.calls("jobs/detail").get(0).field("jid"));
        assertTrue(AppProcess.screen(home, "search-detail").contains("Crescent Bank"));
    }
}
