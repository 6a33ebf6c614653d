/*
 * Runs a Google sign-in screen that hands all of its work to a GoogleApiHelper built in onCreate
 * with two request codes. Button clicks, activity results, and the onStart and onStop callbacks
 * are each passed to that helper.
 */
package pk.meltatec.seeker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.core.GoogleApiHelper;

public class GoogleIntegrationActivity extends BaseActivity implements View.OnClickListener {

    private GoogleApiHelper googleHelper;

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Every result is passed on so the helper can match it against the request codes it was
        // constructed with.
        googleHelper.onActivityResult(requestCode, responseCode, intent);
    }

    @Override
    public void onClick(View v) {
        // Only the two registered buttons are handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.sign_in_button:
                googleHelper.startSignIn();
                break;

            case R.id.btnLogout:
                googleHelper.connect();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_integration);

        // Button listeners
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.btnLogout).setOnClickListener(this);

        googleHelper = new GoogleApiHelper(getSelf(), 102, 103);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The helper's onSignInComplete runs each time the screen becomes visible, paired with
        // onSignOutComplete in onStop.
        googleHelper.onSignInComplete();
    }

    @Override
    public void onStop() {
        super.onStop();
        googleHelper.onSignOutComplete();
    }
}
