/*
 * Lets a signed-in user change their password from a three-field form. The save menu item runs
 * validateInputs, which reads the trimmed fields into the string fields. If they pass,
 * changePassword posts the existing and new password with the user id to the
 * R.string.rest_changepwd_new endpoint through an ApiRequestTask, with this fragment as the
 * listener. The response callbacks either show the server message and leave the screen, or switch
 * to an error layout whose retry button sends the request again. onCreateView must run before any
 * request, since it creates userSession and binds the views.
 */
package app.companies;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.UserSession;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;

import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import java.util.ArrayList;

import com.google.gson.Gson;
import params.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

import pk.meltatec.models.changePasswordModel.RestChangePasswordModel;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.Navigator.ApiRequest;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;

public class ChangePasswordFragment extends Fragment implements ResponseListener, TitledFragment {

    /**
     * These are the two values showState handles. Being final ints with initializers, they are
     * constant expressions, which lets the switch use them as case labels.
     */
    private final int stateContent = 0;
    private final int stateError = 1;
    private UserSession userSession;
    /**
     * Set in onDestroy so that request callbacks arriving afterwards return before touching views
     * or resources.
     */
    private boolean destroyed;
    private EditText existingPasswordField, newPasswordField, confirmPasswordField;
    SnackBar snackBar;
    private ViewGroup passwordContainer;
    private View errorView;
    private TextView noDataHeading, noDataText;
    private ImageView noDataImage;
    private Button retryButton;
    /**
     * Filled by validateInputs and read later by changePassword, so a retry resends the values
     * from the last validation.
     */
    private String existingPassword, newPassword, confirmPassword;

    private void bindViews(View view) {

        // The host activity must implement SnackBarProvider, or this cast throws
        // ClassCastException. The snackbar belongs to the activity, not to this fragment's layout.
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();

        passwordContainer = view.findViewById(R.id.ll_change_password_view_container);
        existingPasswordField = view.findViewById(R.id.et_existing_password);
        newPasswordField = view.findViewById(R.id.et_new_password);
        confirmPasswordField = view.findViewById(R.id.et_confirm_new_password);

        // includes
        ViewGroup includedLayout = view.findViewById(R.id.error_view);
        // error_view wraps the included layout, and its first child is the view that showState
        // toggles.
        errorView = includedLayout.getChildAt(0);
        noDataImage = view.findViewById(R.id.noDataFound_Image);
        noDataHeading = view.findViewById(R.id.noDataFound_Text1);
        noDataText = view.findViewById(R.id.noDataFound_Text2);
        retryButton = view.findViewById(R.id.retry);
    }

    /**
     * Each check runs only if every earlier one passed, so error ends up holding the message for
     * the first failure. For example, a 5-character existing password fails the 6–30 length rule,
     * the other fields are never checked, and valid_existing_password is shown. Lengths are
     * measured after trimming.
     */
    private boolean validateInputs() {
        boolean valid = false;
        String error = "";

        existingPassword = existingPasswordField.getText().toString().trim();
        newPassword = newPasswordField.getText().toString().trim();
        confirmPassword = confirmPasswordField.getText().toString().trim();

        if (!existingPassword.equals("") && existingPassword.length() >= 6 && existingPassword.length() <= 30) valid = true;
        else error = getString(R.string.valid_existing_password);

        if (valid) {
            valid = false;
            if (!newPassword.equals("") && newPassword.length() >= 6 && newPassword.length() <= 30) valid = true;
            else error = getString(R.string.valid_password);
        }

        if (valid) {
            valid = false;
            if (!confirmPassword.equals("") && confirmPassword.length() >= 6 && confirmPassword.length() <= 30) valid = true;
            else error = getString(R.string.valid_confirm_password);
        }

        // A mismatch reuses the valid_confirm_password message rather than having its own.
        if (valid) {
            valid = false;
            if (confirmPassword.equals(newPassword)) valid = true;
            else error = getString(R.string.valid_confirm_password);
        }

        // Every failing branch sets error, so the snackbar never gets the initial empty string.
        if (!valid) showSnackBar(error);

        return valid;
    }

    private void showSnackBar(String message){
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    private void alignFields() {

        if (Navigator.isRtl()) {
            existingPasswordField.setGravity(Gravity.RIGHT);
            newPasswordField.setGravity(Gravity.RIGHT);
            confirmPasswordField.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Values other than the two constants change nothing. INVISIBLE keeps each hidden view's space
     * in the layout.
     */
    private void showState(int viewState) {

        switch (viewState) {

            case stateContent:

                // hide other views
                passwordContainer.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.INVISIBLE);
                break;

            case stateError:

                // hide other views
                passwordContainer.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);

                noDataImage.setImageResource(R.drawable.network_error_icon);
                noDataHeading.setText(getString(R.string.network_error_heading));
                noDataText.setText(getString(R.string.network_error_text));
                retryButton.setText(getString(R.string.no_internet_retry_button));
                retryButton.setVisibility(View.VISIBLE);
                // setOnClickListener replaces any earlier listener, so showing the error state
                // repeatedly does not stack retries.
                retryButton.setOnClickListener(retryListener);
        }
    }

    public void changePassword() {

        // Offline, no request is built and the error screen with retry is shown instead.
        if (Navigator.isNetworkConnected(getActivity())) {

            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            // With no wait dialog, nothing is sent.
            if (dialog == null) return;

            // A non-cancelable dialog keeps the user from dismissing it while the request runs.
            // ApiRequestTask receives the dialog to handle when the request ends.
            dialog.setCancelable(false);

            ArrayList<RequestParam> params;
            ApiRequest request;
            JSONObject postParams;

            params = new ArrayList<>();
            postParams = new JSONObject();

            // These go into the query string, and the JSON body below carries the passwords.
            // user_id is sent in both places.
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));
            params.add(new RequestParam("user_id", userSession.getUserId()));

            try {
                postParams.put("user_id", userSession.getUserId());
                postParams.put("password", existingPassword);
                postParams.put("newPass", newPassword);
                postParams.put("webId", Navigator.appType);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String endpoint = getResources().getString(R.string.rest_changepwd_new);

            request = new ApiRequest();
            request.method = "POST";
            request.function = endpoint;
            request.getParams = params;
            request.postParams = postParams;

            Navigator.pendingGradeName = endpoint;

            ApiRequestTask requestTask = new ApiRequestTask();
            requestTask.setDialog(dialog);
            requestTask.setListener(this);
            // The same endpoint string is used as url and as request.function. The callbacks match
            // requestedFunction against this resource, ignoring case.
            requestTask.url = endpoint;
            Navigator.runApiTask(requestTask, request);

        } else showState(stateError);
    }

    @Override
    public void onRequestFailed(String responseCode, String requestedFunction, ApiRequest request, String reason, String response, int totalCount) {

        if (destroyed) {
            return;
        }

        // A totalCount of 0 swaps the form for the network-error screen. Any other count keeps the
        // form and shows the response text in the snackbar.
        if (requestedFunction.equalsIgnoreCase(getResources().getString(R.string.rest_changepwd_new))) {
            if (totalCount == 0) {
                showState(stateError);
            } else {
                showSnackBar(response);
            }
        }
    }

    @Override
    public void onRequestSucceeded(String result, String requestedFunction, ApiRequest request, String extra) {

        if (destroyed) {
            return;
        }

        Gson parser = new Gson();

        if (requestedFunction.equalsIgnoreCase(getResources().getString(R.string.rest_changepwd_new))) {

            // The reply is parsed into RestChangePasswordModel, and its nested response message is
            // what the user sees.
            RestChangePasswordModel model = parser.fromJson(result, RestChangePasswordModel.class);

            showSnackBar(model.getResponse().getMsg());

            // The snackbar is the activity's, so the message stays visible after onBackPressed
            // leaves this screen.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void updateTitle() {
        // Does nothing while the fragment has no activity.
        if (getActivity() != null) getActivity().setTitle(getString(R.string.change_password));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment would not get onCreateOptionsMenu or onOptionsItemSelected
        // calls.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items that the activity or other fragments added, so only the
        // save menu shows.
        menu.clear();
        inflater.inflate(R.menu.save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.change_password_layout, container, false);

        // log screen view
        Navigator.logScreenView(getActivity(), "ChangePasswordFragment");

        // The session is created here, not in onCreate, so changePassword depends on the view
        // having been created.
        userSession = new UserSession(getContext());

        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();

        updateTitle();

        bindViews(view);

        // Each new view starts on the form, even if an earlier view showed the error state.
        showState(stateContent);

        // align fields according to rtl
        alignFields();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.menu_save) {

            // The request is sent only when every field passes, which also fills the stored
            // password strings.
            if (validateInputs()) {
                changePassword();
            }

            // The save click is consumed even when validation fails.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    private void initialize() {

    }

    /**
     * Retry restores the form and resends without validating again. If the device is still
     * offline, changePassword shows the error state again.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showState(stateContent);
            changePassword();
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
