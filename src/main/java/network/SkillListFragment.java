package network;

import android.app.Fragment;

import java.util.List;

import pk.meltatec.models.profileModel.Skill;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ResponseListener;

public class SkillListFragment extends Fragment implements ResponseListener {

    /**
     * Static, so one list is shared by every instance and outlives any single fragment.
     */
    public static List<Skill> skills;

    @Override
    public void onRequestSucceeded(String tag, String requestName, Navigator.ApiRequest apiRequest, String response) {

    }

    @Override
    public void onRequestFailed(String tag, String requestName, Navigator.ApiRequest apiRequest, String response, String errorBody, int errorCode) {

    }
}
