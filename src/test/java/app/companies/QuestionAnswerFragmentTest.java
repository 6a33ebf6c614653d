/*
 * Tests the survey opened from drawer row 13 against the stub server. openSurvey signs in, taps
 * the drawer, waits for the expected number of questions and checks that survey 801 was requested.
 * The tests answer or cancel the survey and read opIn and the answer fields from the posted call.
 * A photo variant adds an optional image question and a granted media permission, then drives the
 * gallery pick and its result. A last test holds the survey load across an activity recreate and
 * checks that the new screen still gets the questions.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.ListView;

import com.google.gson.JsonParser;

import com.rey.material.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.R;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.Drawer;
import testsupport.GalleryProvider;
import testsupport.JobsSupport;

/** The survey that the log-in reply carries, opened from the drawer (id 13): answered, or declined. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerFragmentTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    /**
     * Keeps the fragment opened before the recreate reachable for the rest of the test.
     */
    private QuestionAnswerFragment leftBehind;

    private MainLandingActivity openSurvey() throws Exception {
        return openSurvey(2);
    }

    /**
     * count is the number of questions expected once the adapter has loaded.
     */
    private MainLandingActivity openSurvey(int count) throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(home);
        Drawer.tap(home, 13);
        JobsSupport.until("the survey questions", () -> home.findViewById(R.id.lv_job_question) != null
                && ((ListView) home.findViewById(R.id.lv_job_question)).getAdapter() != null
                && ((ListView) home.findViewById(R.id.lv_job_question)).getAdapter().getCount() == count);
        // The survey is requested with the id that the sign-in reply carries.
        assertEquals("801", server.calls("survey").get(0).field("survey_id"));
        return home;
    }

    @Test
    public void theSurveyIsAnsweredAndSent() throws Exception {
        MainLandingActivity home = openSurvey();
        ListView questions = home.findViewById(R.id.lv_job_question);
        assertTrue(AppProcess.screen(home, "survey").contains("How do you mostly look for jobs? *"));

        ((Spinner) questions.getChildAt(0).findViewById(R.id.sp_question)).performItemClick(null, 1, 1);
        // The first question's spinner is set to position 1 before sending, which is sent as
        // option value o1 for s1.
        home.findViewById(R.id.btnApplyDialog).performClick();
        JobsSupport.until("the thanks", () -> AppProcess.screen(home, "survey-sent").contains("Thank you for your answers."));

        ApiStubServer.Call sent = server.calls("survey/answers").get(0);
        // Answering sends opIn "1", while cancelling sends "0" with s1 empty.
        assertEquals("1", sent.field("opIn"));
        assertEquals("o1", sent.field("s1"));
    }

    @Test
    public void cancellingTheSurveyOptsOut() throws Exception {
        MainLandingActivity home = openSurvey();

        home.findViewById(R.id.btnCancelDialog).performClick();
        JobsSupport.until("the opt-out", () -> !server.calls("survey/answers").isEmpty());

        assertEquals("0", server.calls("survey/answers").get(0).field("opIn"));
        assertEquals("", server.calls("survey/answers").get(0).field("s1"));
    }

    /** Survey 801 also asks for a photo (question s3); the user has granted the photos permission. */
    private MainLandingActivity openSurveyWithPhotoQuestion() throws Exception {
        // Appends an optional image question s3 to the seeded survey, which brings the expected
        // count to three.
        server.seed("jobs_apply").getAsJsonObject().getAsJsonObject("surveys").getAsJsonObject("801").getAsJsonArray("questions")
                .add(JsonParser.parseString("{\"questionId\": \"s3\", \"question\": \"A photo of you?\", \"isRequired\": \"N\", \"view_type\": \"image\","
                        + " \"input_type\": \"\", \"errMsg\": \"\", \"minLength\": \"\", \"maxLength\": \"\", \"hint\": \"\", \"options\": []}"));
        // With READ_MEDIA_IMAGES granted, the gallery tap can go straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        return openSurvey(3);
    }

    /** Taps the photo question's attach row, then the gallery in the dialog; returns the intent the app starts. */
    private Intent tapGallery(MainLandingActivity home) {
        ListView questions = home.findViewById(R.id.lv_job_question);
        // ListView creates child views only for laid-out rows, so it is measured and laid out tall
        // enough for the third row to exist.
        questions.measure(0, 0);
        questions.layout(0, 0, 1000, 4000);
        questions.getChildAt(2).findViewById(R.id.llSelectDocument).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llGallery).performClick();
        // This is null if no activity was started for a result, and the caller then sees a null
        // intent.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    @Test
    public void theGalleryOpensWithThePhotosPermission() throws Exception {
        Intent gallery = tapGallery(openSurveyWithPhotoQuestion());
        assertEquals(Intent.ACTION_PICK, gallery == null ? null : gallery.getAction());
    }

    @Test
    public void aCloudPhotoIsAttachedAndSent() throws Exception {
        MainLandingActivity home = openSurveyWithPhotoQuestion();
        ListView questions = home.findViewById(R.id.lv_job_question);
        // The picked image comes back as the gallery result, with a content uri from
        // GalleryProvider.
        shadowOf(home).receiveResult(tapGallery(home), Activity.RESULT_OK, new Intent().setData(GalleryProvider.cloudPhoto("me.jpg", Color.RED)));
        ((Spinner) questions.getChildAt(0).findViewById(R.id.sp_question)).performItemClick(null, 1, 1);
        home.findViewById(R.id.btnApplyDialog).performClick();
        JobsSupport.until("the answers", () -> !server.calls("survey/answers").isEmpty());

        // The photo is sent in s3, and its file extension in s3_e.
        assertFalse(server.calls("survey/answers").get(0).field("s3").isEmpty());
        assertEquals("jpg", server.calls("survey/answers").get(0).field("s3_e"));
    }

    @Test
    public void turningThePhoneWhileTheSurveyLoadsShowsItAgain() throws Exception {
        ActivityController<MainLandingActivity> landing = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup();
        screens.add(landing.get());
        // AsyncTasks are collected instead of run, so the survey load is still pending when the
        // activity is recreated.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        leftBehind = Drawer.open(landing.get(), 13);
        landing.recreate();
        screens.add(landing.get());
        // After restoring the normal executor, the held tasks run on the thread pool, so the first
        // load finishes only after its screen has been replaced.
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);

        MainLandingActivity home = landing.get();
        // Each screen requests the survey, so two calls are expected; the recreated screen must
        // still show both questions.
        JobsSupport.until("both replies", () -> server.calls("survey").size() == 2
                && ((ListView) home.findViewById(R.id.lv_job_question)).getAdapter() != null
                && ((ListView) home.findViewById(R.id.lv_job_question)).getAdapter().getCount() == 2);
    }
}
