/*
 * Part of the stand-in API server (see ApiStubServer): the start and the accounts. The reference-data change
 * set and the heartbeat come from seed/; users from seed/users.json, and those who register join them.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.ApiStubServer.ok;
import static stub.ApiStubServer.put;

final class AccountsHandler {

    private final ApiStubServer server;

    AccountsHandler(ApiStubServer server) {
        this.server = server;
        server.route(ApiStubServer.SYNC, this::sync);
        server.route(ApiStubServer.HEARTBEAT, call -> ok("heartbeat", "OK", server.seed("heartbeat")));
        server.route("login", this::login);
    }

    private JsonObject sync(ApiStubServer.Call call) {
        JsonObject changeSet = server.seed(ApiStubServer.SYNC).getAsJsonObject();
        JsonObject reply = ok("sync", "OK", changeSet.get("data"));
        reply.add("lastUpdatedDate", changeSet.get("lastUpdatedDate"));
        return reply;
    }

    /** The seed user with this e-mail address, or null. */
    JsonObject userByEmail(String email) {
        for (JsonElement u : server.seed("users").getAsJsonArray()) {
            if (u.getAsJsonObject().get("email_address").getAsString().equalsIgnoreCase(email)) return u.getAsJsonObject();
        }
        return null;
    }

    private JsonObject login(ApiStubServer.Call call) {
        String email = call.field("email").isEmpty() ? call.field("rz_email") : call.field("email");
        JsonObject user = userByEmail(email);
        if (user == null || !user.get("password").getAsString().equals(call.field("password"))) {
            return ApiStubServer.fail("login", "1", "The e-mail address or password is not correct.");
        }
        JsonObject reply = ok("login", "Welcome " + user.get("firstname").getAsString(), signedInData(user));
        return put(reply, "user_id", user.get("user_id").getAsString());
    }

    /** The data block of a log-in or register reply for this user. */
    private JsonObject signedInData(JsonObject user) {
        JsonObject basic = user.deepCopy();
        basic.remove("password");
        JsonObject userInfo = new JsonObject();
        userInfo.add("basic", basic);
        userInfo.addProperty("is_devfest_invited", "N");
        // A rating is pending for a seed user with ratingPendingSince (seconds).
        userInfo.addProperty("isRatingPending", user.has("ratingPendingSince") ? "Y" : "N");
        userInfo.addProperty("ratingPendingSince", user.has("ratingPendingSince") ? user.get("ratingPendingSince").getAsString() : "");
        JsonObject settings = new JsonObject();
        settings.addProperty("is_mobileconnect_on", "N");
        settings.addProperty("is_video_profile_on", "Y");
        JsonObject data = server.seed(ApiStubServer.HEARTBEAT).getAsJsonObject().deepCopy();
        data.add("userInfo", userInfo);
        data.add("appSettings", settings);
        data.addProperty("eventCount", String.valueOf(server.seed("events").getAsJsonArray().size()));
        data.add("facetsList", new JsonArray());
        data.add("alertInfo", new JsonArray());
        return data;
    }
}
