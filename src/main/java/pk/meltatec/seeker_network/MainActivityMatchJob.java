package pk.meltatec.seeker_network;

import android.os.Bundle;

import app.companies.MatchJobFragment;

import pk.meltatec.models.JobsModel.Job;
import pk.meltatec.seeker.SimpleHostActivity;

/**
 * Job detail on its own screen, for the job id in the "id" extra ("jobTitle" optional). A
 * network-search trail ("isFromNetworkMainSearch") or a push origin ("isFromPush") is handed on.
 */
public class MainActivityMatchJob extends SimpleHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jid = getIntent().getStringExtra("id");
        String title = getStringExtraOrEmpty(getIntent(), "jobTitle");
        MatchJobFragment fragment;
        if (getIntent().hasExtra("isFromNetworkMainSearch")) {
            fragment = MatchJobFragment.newInstance(jid, title, getIntent().getStringArrayListExtra("isFromNetworkMainSearch"));
        } else if (getIntent().getBooleanExtra("isFromPush", false)) {
            Job job = new Job();
            job.setJid(jid);
            job.setTitle(title);
            fragment = MatchJobFragment.newInstance(job, "push_notification", "");
        } else {
            fragment = MatchJobFragment.newInstance(jid, title, "");
        }
        showRootFragment(savedInstanceState, fragment, "MatchJobFragment");
    }
}
