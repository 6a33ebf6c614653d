/*
 * Builds a one-field email form in code and, on submit, checks the address and the connection,
 * shows a wait dialog and posts the email with the app's web id to the forgot-password endpoint.
 * App key, app id and language go as header parameters. The reply returns through the two
 * ResponseListener methods: success shows the server's message as a toast and closes the screen,
 * and failure shows the error text in a snackbar.
 */
package pk.meltatec.seeker;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import params.RequestParam;

import pk.meltatec.models.changePasswordModel.ChangePasswordModel;

/**
 * Asks the server to send a password reset to an email address, prefilled from the "email" extra.
 * On success the server's message is shown and the screen closes.
 */
public class ForgotPasswordActivity extends SimpleHostActivity implements ResponseListener {

    private EditText emailField;

    /**
     * The email check runs before the network check, so a bad address is reported even when
     * offline. Both checks return before any dialog appears. A null dialog means the activity is
     * finishing, so nothing is sent.
     */
    private void sendRequest() {
        String email = emailField.getText().toString().trim();
        if (!Navigator.isEmailValid(email)) {
            showSnackBar(getString(R.string.valid_email_required));
            return;
        }
        if (!Navigator.isNetworkConnected(this)) {
            showSnackBar(getString(R.string.network_not_available));
            return;
        }
        Dialog dialog = Navigator.showWaitDialog(this, "");
        if (dialog == null)
            return;
        ArrayList<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("appKey", Navigator.clientKey));
        params.add(new RequestParam("appId", Navigator.appId));
        params.add(new RequestParam("lang", Navigator.getLanguage()));
        // A JSONException from put is only printed; the request still goes out with whatever keys
        // were already set.
        JSONObject body = new JSONObject();
        try {
            body.put("email", email);
            body.put("webId", Navigator.appType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String endpoint = getString(R.string.rest_forgot_password);
        Navigator.ApiRequest request = new Navigator.ApiRequest();
        request.method = "POST";
        request.function = endpoint;
        request.getParams = params;
        request.postParams = body;
        // Records this endpoint in the app-wide static as the latest path a screen started.
        Navigator.pendingGradeName = endpoint;
        ApiRequestTask task = new ApiRequestTask();
        task.setDialog(dialog);
        task.setListener(this);
        task.url = endpoint;
        Navigator.runApiTask(task, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.forgot_password));
        // 16dp converted to pixels for the form padding; on a screen of density 2.0 this gives
        // 32px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, padding);

        emailField = new EditText(this);
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.setHint(R.string.email_required);
        // When the "email" extra is absent the field starts empty rather than holding null.
        emailField.setText(getStringExtraOrEmpty(getIntent(), "email"));
        form.addView(emailField);

        Button submitButton = new Button(this);
        submitButton.setText(R.string.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });
        form.addView(submitButton);
        fragmentContainer.addView(form);
    }

    @Override
    public void onRequestSucceeded(String response, String url, Navigator.ApiRequest apiRequest, String requestTag) {
        // The reply can arrive after the user has left; the toast and a second finish are skipped
        // then.
        if (isFinishing())
            return;
        // The reply is parsed as ChangePasswordModel only to read its message for the toast.
        Toast.makeText(this, new Gson().fromJson(response, ChangePasswordModel.class).getMsg(), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onRequestFailed(String response, String url, Navigator.ApiRequest apiRequest, String requestTag, String errorMessage, int errorCode) {
        if (isFinishing())
            return;
        showSnackBar(errorMessage);
    }
}
