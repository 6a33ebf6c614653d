package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.rey.material.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.R;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.Drawer;
import testsupport.JobsSupport;

/** The survey that the log-in reply carries, opened from the drawer (id 13): answered, or declined. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerFragmentTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    private MainLandingActivity openSurvey() throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(home);
        Drawer.tap(home, 13);
        JobsSupport.until("the survey questions", () -> home.findViewById(R.id.lv_job_question) != null
                && ((ListView) home.findViewById(R.id.lv_job_question)).getAdapter() != null
                && ((ListView) home.findViewById(R.id.lv_job_question)).getAdapter().getCount() == 2);
        assertEquals("801", server.calls("survey").get(0).field("survey_id"));
        return home;
    }

    @Test
    public void theSurveyIsAnsweredAndSent() throws Exception {
        MainLandingActivity home = openSurvey();
        ListView questions = home.findViewById(R.id.lv_job_question);
        assertTrue(AppProcess.screen(home, "survey").contains("How do you mostly look for jobs? *"));

        ((Spinner) questions.getChildAt(0).findViewById(R.id.sp_question)).performItemClick(null, 1, 1);
        home.findViewById(R.id.btnApplyDialog).performClick();
        JobsSupport.until("the thanks", () -> AppProcess.screen(home, "survey-sent").contains("Thank you for your answers."));

        ApiStubServer.Call sent = server.calls("survey/answers").get(0);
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
}
