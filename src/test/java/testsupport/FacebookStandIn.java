package testsupport;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Collections;
import java.util.Set;

/**
 * What the Facebook SDK would hand the app, as a test gives it (the SDK must not reach the network): the
 * login button's callback receives a login of the user id (the current access token, as LoginManager sets it), and
 * Graph requests are answered with that user and email (/me) and the friends in FRIENDS (/{id}/friends/).
 */
public final class FacebookStandIn {

    public static final String FACEBOOK_ID = "10001001";
    public static String id = FACEBOOK_ID, email = "ali@example.com";
    public static String[] friends = {};
    /** The profile's work and education, as the Graph API lists them. */
    public static final String WORK = "[{\"employer\":{\"name\":\"Indus Motors\"},\"position\":{\"name\":\"Engineer\"}},"
            + "{\"employer\":{\"name\":\"Lahore Steel\"}},{\"employer\":{\"name\":\"Karachi Port\"}}]";
    public static final String EDUCATION = "[{\"school\":{\"name\":\"LUMS\"},\"concentration\":[{\"name\":\"Physics\"}]}]";
    static FacebookCallback<LoginResult> callback;

    /** The user finishes logging in to Facebook. */
    public static void logIn() {
        Set<String> granted = Collections.singleton("user_friends");
        AccessToken token = new AccessToken("token-" + id, "app", id, granted, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token, granted, Collections.emptySet()));
    }

    @Implements(LoginButton.class)
    public static class ShadowLoginButton extends org.robolectric.shadows.ShadowTextView {
        @Implementation
        protected void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> loginCallback) {
            callback = loginCallback;
        }
    }

    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        @RealObject
        GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() throws Exception {
            JSONObject answer = new JSONObject();
            if (request.getGraphPath().equals("me")) {
                answer.put("id", id).put("name", "Ali Khan").put("email", email).put("first_name", "Ali").put("last_name", "Khan")
                        .put("birthday", "03/09/1994").put("work", new org.json.JSONArray(WORK)).put("education", new org.json.JSONArray(EDUCATION));
            } else {
                org.json.JSONArray data = new org.json.JSONArray();
                for (String id : friends) data.put(new JSONObject().put("id", id));
                answer.put("data", data);
            }
            request.getCallback().onCompleted(new GraphResponse(request, null, answer.toString(), answer));
            return null;
        }
    }
}
