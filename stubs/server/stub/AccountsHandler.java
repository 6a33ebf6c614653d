/*
 * Part of the stand-in API server (see ApiStubServer): the start and the accounts. The reference-data change
 * set and the heartbeat come from seed/; users from seed/users.json, and those who register join them. Texts
 * in each language, the promotions and the feedback received are in seed/accounts.json. A social or operator
 * account (Facebook fb_id, Google e-mail, Mobile Connect id_token) is linked to a user once its owner signs in
 * with e-mail and password, or registers with it.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static stub.ApiStubServer.fail;
import static stub.ApiStubServer.ok;
import static stub.ApiStubServer.put;

final class AccountsHandler {

    private final ApiStubServer server;

    AccountsHandler(ApiStubServer server) {
        this.server = server;
        server.route(ApiStubServer.SYNC, this::sync);
        server.route(ApiStubServer.HEARTBEAT, this::heartbeat);
        server.route("login", this::login);
        server.route("register", this::register);
        server.route("forgotpassword", this::forgotPassword);
        server.route("password/change", this::changePassword);
        server.route("feedback", this::feedback);
        server.route("device_token", this::deviceToken);
    }

    private JsonObject sync(ApiStubServer.Call call) {
        JsonObject changeSet = server.seed(ApiStubServer.SYNC).getAsJsonObject();
        JsonObject reply = ok("sync", "OK", changeSet.get("data"));
        reply.add("lastUpdatedDate", changeSet.get("lastUpdatedDate"));
        return reply;
    }

    /** The texts of the call's language (the lang field, else the lang header), English by default. */
    private JsonObject texts(ApiStubServer.Call call) {
        String lang = call.field("lang").isEmpty() ? call.headers.getOrDefault("lang", "en") : call.field("lang");
        JsonObject all = server.seed("accounts").getAsJsonObject();
        return all.has(lang) ? all.getAsJsonObject(lang) : all.getAsJsonObject("en");
    }

    private String text(ApiStubServer.Call call, String key) {
        return texts(call).get(key).getAsString();
    }

    /** The heartbeat in the chosen language: the facets of the open jobs, the alerts, the share template. */
    private JsonObject heartbeat(ApiStubServer.Call call) {
        JsonObject data = server.seed(ApiStubServer.HEARTBEAT).getAsJsonObject().deepCopy();
        addLanguageData(call, data);
        JsonObject reply = ok("heartbeatmihnati", "OK", data);
        return call.userId().isEmpty() ? reply : put(reply, "user_id", call.userId());
    }

    private void addLanguageData(ApiStubServer.Call call, JsonObject data) {
        JsonObject texts = texts(call);
        data.add("facetsList", cityFacets(call, texts.get("cityFacet").getAsString()));
        data.add("alertInfo", texts.get("alertInfo").deepCopy());
        data.add("share_job_template", texts.get("share_job_template"));
    }

    /** One facet: the cities of the jobs, named in the language, with their job counts. */
    private JsonArray cityFacets(ApiStubServer.Call call, String title) {
        boolean arabic = texts(call) == server.seed("accounts").getAsJsonObject().get("ar");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement job : server.seed("jobs").getAsJsonArray()) {
            counts.merge(job.getAsJsonObject().get("city_id").getAsString(), 1, Integer::sum);
        }
        JsonArray children = new JsonArray();
        for (JsonElement change : server.seed(ApiStubServer.SYNC).getAsJsonObject().getAsJsonArray("data")) {
            if (!change.getAsJsonObject().get("change_in").getAsString().equals("cities")) continue;
            for (JsonElement c : change.getAsJsonObject().getAsJsonArray("change_data_array")) {
                JsonObject city = c.getAsJsonObject();
                String id = city.get("id").getAsString();
                if (!counts.containsKey(id)) continue;
                JsonObject child = new JsonObject();
                child.addProperty("id", id);
                child.addProperty("label", city.get(arabic ? "name_ar" : "name").getAsString());
                child.addProperty("count", String.valueOf(counts.get(id)));
                child.addProperty("parent_key", "city");
                children.add(child);
            }
        }
        JsonObject facet = new JsonObject();
        facet.addProperty("key", "city");
        facet.addProperty("title", title);
        facet.add("facets", children);
        JsonArray list = new JsonArray();
        list.add(facet);
        return list;
    }

    /** The user with this e-mail address, or null. */
    JsonObject userByEmail(String email) {
        return server.user("email_address", email);
    }

    /**
     * E-mail and password (email or rz_email), optionally linking the social or operator account sent with
     * them; else the Facebook, Google or Mobile Connect account alone. Codes as LoginActivityMain reads them:
     * 3 unknown account, 6 wrong password, 4 a social account without e-mail, 5 an account to link.
     */
    private JsonObject login(ApiStubServer.Call call) {
        String email = call.field("rz_email").isEmpty() ? call.field("email") : call.field("rz_email");
        JsonObject user;
        if (!call.field("password").isEmpty()) {
            user = userByEmail(email);
            if (user == null) return fail("login", "3", text(call, "unknownEmail"));
            if (!user.get("password").getAsString().equals(call.field("password"))) {
                return fail("login", "6", text(call, "wrongPassword"));
            }
            link(user, call);
        } else {
            user = linkedUser(call);
            if (user == null) {
                String social = call.field("fb_id") + call.field("gPlus_token");
                if (!social.isEmpty() && call.field("email").isEmpty()) return fail("login", "4", text(call, "socialNoEmail"));
                if (userByEmail(call.field("email")) != null) return fail("login", "5", text(call, "socialExists"));
                return fail("login", "3", text(call, "socialUnknown"));
            }
        }
        keepReferrer(user, call);
        return signedIn("login", user, call);
    }

    /** The user a social or operator account is linked to, or null. */
    private JsonObject linkedUser(ApiStubServer.Call call) {
        if (!call.field("fb_id").isEmpty()) return server.user("fb_id", call.field("fb_id"));
        if (!call.field("gPlus_token").isEmpty()) return server.user("gplus_email", call.field("email"));
        return server.user("mc_id_token", call.field("id_token"));
    }

    private void link(JsonObject user, ApiStubServer.Call call) {
        if (!call.field("fb_id").isEmpty()) user.addProperty("fb_id", call.field("fb_id"));
        if (!call.field("gPlus_token").isEmpty()) user.addProperty("gplus_email", call.field("email"));
        if (!call.field("id_token").isEmpty()) user.addProperty("mc_id_token", call.field("id_token"));
    }

    private void keepReferrer(JsonObject user, ApiStubServer.Call call) {
        if (!call.field("installReferrer").isEmpty()) user.addProperty("install_referrer", call.field("installReferrer"));
    }

    /** A new user from the sign-up form; a known e-mail address is refused with code 3. */
    private JsonObject register(ApiStubServer.Call call) {
        if (userByEmail(call.field("email")) != null) return fail("register", "3", text(call, "duplicateEmail"));
        JsonArray users = server.seed("users").getAsJsonArray();
        int id = 1000;
        for (JsonElement u : users) id = Math.max(id, u.getAsJsonObject().get("user_id").getAsInt());
        String[] mobile = call.field("mobile").split("\\.");
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(id + 1));
        user.addProperty("email_address", call.field("email"));
        user.addProperty("password", call.field("password"));
        user.addProperty("firstname", call.field("firstname"));
        user.addProperty("lastname", call.field("lastname"));
        user.addProperty("gender", call.field("gender"));
        user.addProperty("dobirth", call.field("dob"));
        user.addProperty("mobile", call.field("mobile"));
        user.addProperty("country", mobile.length > 1 ? mobile[0] : "");
        for (String key : new String[]{"country_id", "city", "city_id", "jobTitle", "jobCompany", "curSal", "expSal"}) {
            user.addProperty(key, "");
        }
        user.addProperty("isPriority", "N");
        user.addProperty("canApply", "N");
        user.addProperty("showJobPref", "Y");
        user.addProperty("have_exp", call.field("work").isEmpty() ? "N" : "Y");
        user.addProperty("is_confirmed", call.field("isPhoneVerified").equalsIgnoreCase("y") ? "Y" : "N");
        user.addProperty("photo", call.field("photo").startsWith("http") ? call.field("photo") : "");
        if (!call.field("photo").isEmpty() && user.get("photo").getAsString().isEmpty()) {
            user.addProperty("photo", server.url() + "photos/" + user.get("user_id").getAsString() + ".jpg");
            user.addProperty("photo_bytes", call.decoded("photo").length());
        }
        if (!call.field("work").isEmpty()) user.addProperty("work", call.decoded("work"));
        if (!call.field("education").isEmpty()) user.addProperty("education", call.decoded("education"));
        if (!call.field("gPlus_token").isEmpty()) user.addProperty("gplus_email", call.field("email"));
        link(user, call);
        keepReferrer(user, call);
        users.add(user);
        return signedIn("register", user, call);
    }

    /** The log-in or register reply for this user. */
    private JsonObject signedIn(String apiName, JsonObject user, ApiStubServer.Call call) {
        JsonObject basic = user.deepCopy();
        basic.remove("password");
        JsonObject userInfo = new JsonObject();
        userInfo.add("basic", basic);
        userInfo.addProperty("is_devfest_invited", "N");
        // A rating is pending for a seed user with ratingPendingSince (seconds).
        userInfo.addProperty("isRatingPending", user.has("ratingPendingSince") ? "Y" : "N");
        userInfo.addProperty("ratingPendingSince", user.has("ratingPendingSince") ? user.get("ratingPendingSince").getAsString() : "");
        JsonObject settings = new JsonObject();
        settings.addProperty("is_mobileconnect_on", "Y");
        settings.addProperty("is_video_profile_on", "Y");
        settings.addProperty("support_number", "+92-42-111-000-111");
        settings.addProperty("max_news_feed_photo_count", "3");
        JsonObject data = server.seed(ApiStubServer.HEARTBEAT).getAsJsonObject().deepCopy();
        data.add("userInfo", userInfo);
        data.add("appSettings", settings);
        data.addProperty("eventCount", String.valueOf(server.seed("events").getAsJsonArray().size()));
        addLanguageData(call, data);
        for (JsonElement promo : server.seed("accounts").getAsJsonObject().getAsJsonArray("promotions")) {
            if (promo.getAsJsonObject().get("user_id").getAsString().equals(user.get("user_id").getAsString())) {
                data.add("full_screen_promo", promo);
            }
        }
        String name = user.get("firstname").getAsString();
        JsonObject reply = ok(apiName, String.format(text(call, "welcome"), name), data);
        return put(reply, "user_id", user.get("user_id").getAsString());
    }

    private JsonObject forgotPassword(ApiStubServer.Call call) {
        JsonObject user = userByEmail(call.field("email"));
        if (user == null) return fail("forgotPassword", "3", text(call, "unknownEmail"));
        user.addProperty("reset_requested", "Y");
        return ok("forgotPassword", text(call, "passwordSent"), new JsonObject());
    }

    private JsonObject changePassword(ApiStubServer.Call call) {
        JsonObject user = server.user(call.userId());
        if (user == null) return fail("changePassword", "3", text(call, "unknownEmail"));
        if (!user.get("password").getAsString().equals(call.field("password"))) {
            return fail("changePassword", "6", text(call, "wrongPassword"));
        }
        user.addProperty("password", call.field("newPass"));
        return ok("changePassword", text(call, "passwordChanged"), new JsonObject());
    }

    private JsonObject feedback(ApiStubServer.Call call) {
        if (call.field("feedbacktext").isEmpty()) return fail("feedback", "3", text(call, "feedbackEmpty"));
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", call.userId());
        entry.addProperty("feedbacktext", call.field("feedbacktext"));
        server.seed("accounts").getAsJsonObject().getAsJsonArray("feedback").add(entry);
        return ok("feedback", text(call, "feedbackThanks"), new JsonObject());
    }

    /** The push token of the user's device (ProfileActivity sends it), kept for the user. */
    private JsonObject deviceToken(ApiStubServer.Call call) {
        JsonObject user = server.user(call.userId());
        if (user == null) return fail("deviceToken", "3", text(call, "unknownEmail"));
        user.addProperty("device_token", call.field("device_token"));
        return ok("deviceToken", "OK", new JsonObject());
    }
}
