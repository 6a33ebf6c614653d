package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.adapters.NetworkSearchAdapter2;
import app.core.UserSession;

import interfaces.SnackBarProvider;

import params.RequestParam;

import pk.meltatec.models.ConnectionsNetworkModel.Contact;
import pk.meltatec.models.ConnectionsNetworkModel.Contact_;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;

/**
 * The signed-in user's connections, first page, listed with NetworkSearchAdapter2.
 */
public class NetworkFragment extends Fragment implements ResponseListener {

    private final List<Contact_> contacts = new ArrayList<>();
    private NetworkSearchAdapter2 adapter;
    private boolean destroyed;

    private void loadContacts() {
        if (!Navigator.isNetworkConnected(getActivity())) {
            ((SnackBarProvider) getActivity()).showSnackBar(getString(R.string.network_not_available));
            return;
        }
        String userId = UserSession.getInstance(getActivity()).getUserId();
        ArrayList<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("user_id", userId));
        params.add(new RequestParam("appKey", Navigator.clientKey));
        params.add(new RequestParam("appId", Navigator.appId));
        params.add(new RequestParam("lang", Navigator.getLanguage()));
        JSONObject body = new JSONObject();
        try {
            body.put("start", "0");
            body.put("rows", Navigator.pageSizeMedium);
            body.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String endpoint = getString(R.string.rest_post_Connections);
        Navigator.ApiRequest request = new Navigator.ApiRequest();
        request.method = "GET";
        request.function = endpoint;
        request.getParams = params;
        request.postParams = body;
        Navigator.pendingGradeName = endpoint;
        ApiRequestTask task = new ApiRequestTask();
        task.setListener(this);
        task.url = endpoint;
        Navigator.runApiTask(task, request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new NetworkSearchAdapter2(getActivity(), this, contacts);
        list.setAdapter(adapter);
        if (contacts.isEmpty())
            loadContacts();
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onRequestSucceeded(String response, String url, Navigator.ApiRequest apiRequest, String requestTag) {
        if (destroyed)
            return;
        Contact contact = new Gson().fromJson(response, Contact.class);
        contacts.addAll(contact.getResponse().getData().getContactsList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(String response, String url, Navigator.ApiRequest apiRequest, String requestTag, String errorMessage, int errorCode) {
        if (destroyed)
            return;
        ((SnackBarProvider) getActivity()).showSnackBar(errorMessage);
    }
}
