/*
 * Builds a feedback screen in code and posts the trimmed text to rest_feedback through
 * Navigator.runApiTask, with the user id in both the query parameters and the JSON body. The reply
 * comes back through ResponseListener. Success shows the reply's msg and leaves the screen via
 * onBackPressed, and failure shows the error message. The destroyed flag, set in onDestroy, makes
 * replies that arrive after the fragment is gone do nothing. The host activity must implement
 * SnackBarProvider, since every message goes through that cast.
 */
package app.companies;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.core.UserSession;

import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import params.RequestParam;

import pk.meltatec.models.changePasswordModel.ChangePasswordModel;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;

/**
 * Help and feedback from the drawer: the user writes a message and sends it with rest_feedback.
 * The server's reply message is shown and the screen is left on success.
 */
public class HelpFeedbackFragment extends Fragment implements TitledFragment, ResponseListener {

    private EditText feedbackText;
    /**
     * Set in onDestroy and checked by both reply callbacks. The request outlives the fragment, and
     * getActivity may no longer be usable when the reply arrives.
     */
    private boolean destroyed;

    private void sendFeedback() {
        // Nothing is sent without a network. A message is shown instead and the typed text stays
        // in place for another try.
        if (!Navigator.isNetworkConnected(getActivity())) {
            ((SnackBarProvider) getActivity()).showSnackBar(getString(R.string.network_not_available));
            return;
        }
        Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
        // When no wait dialog is returned, nothing is sent, so the request never runs without its
        // dialog.
        if (dialog == null)
            return;
        ArrayList<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("appKey", Navigator.clientKey));
        params.add(new RequestParam("appId", Navigator.appId));
        params.add(new RequestParam("lang", Navigator.getLanguage()));
        params.add(new RequestParam("user_id", UserSession.getInstance(getActivity()).getUserId()));
        JSONObject body = new JSONObject();
        // A JSONException here is only logged, and the body is sent with whatever fields were put
        // before it.
        try {
            body.put("user_id", UserSession.getInstance(getActivity()).getUserId());
            body.put("feedbacktext", feedbackText.getText().toString().trim());
            body.put("webId", Navigator.appType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String endpoint = getString(R.string.rest_feedback);
        Navigator.ApiRequest request = new Navigator.ApiRequest();
        request.method = "POST";
        request.function = endpoint;
        request.getParams = params;
        request.postParams = body;
        Navigator.pendingGradeName = endpoint;
        ApiRequestTask task = new ApiRequestTask();
        task.setDialog(dialog);
        task.setListener(this);
        task.url = endpoint;
        Navigator.runApiTask(task, request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Navigator.logScreenView(getActivity(), "HelpFeedbackFragment");
        // 16dp is converted to pixels for the screen density; at density 2.0 that is 32px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(getResources().getColor(R.color.white));
        // A clickable root takes the taps, so they do not reach the screen underneath this
        // fragment.
        root.setClickable(true);

        feedbackText = new EditText(getActivity());
        feedbackText.setHint(R.string.help_and_feedback);
        feedbackText.setMinLines(5);
        // The text starts at the top and on the reading side, right for RTL languages and left
        // otherwise.
        feedbackText.setGravity(Gravity.TOP | (Navigator.isRtl() ? Gravity.RIGHT : Gravity.LEFT));
        root.addView(feedbackText);

        Button submitButton = new Button(getActivity());
        submitButton.setText(R.string.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.hideKeyboard(getActivity());
                sendFeedback();
            }
        });
        root.addView(submitButton);
        // The activity title is set on each view creation, so coming back to this screen restores
        // it.
        updateTitle();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void updateTitle() {
        if (getActivity() != null)
            getActivity().setTitle(getString(R.string.help_and_feedback));
    }

    @Override
    public void onRequestSucceeded(String response, String url, Navigator.ApiRequest apiRequest, String requestTag) {
        if (destroyed)
            return;
        // The reply is parsed with ChangePasswordModel only to read its msg field.
        ChangePasswordModel model = new Gson().fromJson(response, ChangePasswordModel.class);
        ((SnackBarProvider) getActivity()).showSnackBar(model.getMsg());
        // On success the screen is left the same way as with the back button.
        getActivity().onBackPressed();
    }

    @Override
    public void onRequestFailed(String response, String url, Navigator.ApiRequest apiRequest, String requestTag, String errorMessage, int errorCode) {
        if (destroyed)
            return;
        ((SnackBarProvider) getActivity()).showSnackBar(errorMessage);
    }
}
