/*
 * Part of the stand-in API server (see ApiStubServer): company detail, following companies, events and going / check-in.
 * Follows are kept on the company record: "followers" (plain) and "fair_followers" (job fair) [user ids];
 * a CV dropped at a fair is read from "dropped_cv" {jobFairId: [user ids]}. Going and check-in are kept on the
 * event record: "going" and "checked_in" [user ids].
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static stub.ApiStubServer.fail;
import static stub.ApiStubServer.ok;
import static stub.ApiStubServer.put;

final class CompaniesHandler {

    private final ApiStubServer server;

    CompaniesHandler(ApiStubServer server) {
        this.server = server;
        server.route("companies/detail", call -> detail(call, ""));
        server.route("jobfair/companies/detail", call -> detail(call, call.field("jobFairID")));
        server.route("companies/follow", call -> follow(call, "followers", true));
        server.route("companies/unfollow", call -> follow(call, "followers", false));
        server.route("jobfair/companies/follow", call -> follow(call, "fair_followers", true));
        server.route("jobfair/companies/unfollow", call -> follow(call, "fair_followers", false));
        server.route("events", this::events);
        server.route("event_going", this::going);
    }

    private JsonObject company(String id) {
        return byId("companies", "company_id", id);
    }

    private JsonObject byId(String seed, String key, String id) {
        for (JsonElement e : server.seed(seed).getAsJsonArray()) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user list under key (for a fair: under key, then the fair id), created when missing. */
    private static JsonArray users(JsonObject record, String key, String jobFairId) {
        if (!jobFairId.isEmpty()) {
            if (!record.has(key)) record.add(key, new JsonObject());
            record = record.getAsJsonObject(key);
            key = jobFairId;
        }
        if (!record.has(key)) record.add(key, new JsonArray());
        return record.getAsJsonArray(key);
    }

    private static String yn(JsonArray users, String userId) {
        return users.contains(new JsonPrimitive(userId)) ? "Y" : "N";
    }

    private JsonObject detail(ApiStubServer.Call call, String jobFairId) {
        String api = jobFairId.isEmpty() ? "companyDetail" : "jobFairCompanyDetail";
        JsonObject company = company(call.field("company_id"));
        if (company == null) return fail(api, "2", "This company could not be found.");
        String userId = call.userId();
        JsonArray followers = users(company, jobFairId.isEmpty() ? "followers" : "fair_followers", "");
        JsonObject info = new JsonObject();
        for (String k : new String[]{"company_id", "company_name", "description", "companyLogo"}) info.add(k, company.get(k));
        info.addProperty("supportApprove", "N");
        info.addProperty("followersCount", String.valueOf(followers.size()));
        info.addProperty("is_followed", yn(followers, userId));
        info.addProperty("is_applied_default", jobFairId.isEmpty() ? "N" : yn(users(company, "dropped_cv", jobFairId), userId));

        JsonArray jobs = new JsonArray();
        for (JsonElement e : server.seed("jobs").getAsJsonArray()) {
            JsonObject job = e.getAsJsonObject();
            if (!job.get("companyId").getAsString().equals(company.get("company_id").getAsString())) continue;
            if (!job.get("jobFairId").getAsString().equals(jobFairId)) continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"jid", "title", "city", "country", "city_id", "country_id", "created", "applyBy", "jobType"}) {
                row.add(k, job.get(k));
            }
            row.add("company_name", company.get("company_name"));
            row.add("displayDate", job.get("created"));
            jobs.add(row);
        }
        JsonArray events = new JsonArray();
        for (JsonElement e : server.seed("events").getAsJsonArray()) {
            if (e.getAsJsonObject().getAsJsonArray("exhibiting_companies").contains(company.get("company_id"))) {
                events.add(event(e.getAsJsonObject(), userId));
            }
        }
        JsonObject data = new JsonObject();
        data.add("companyInfo", info);
        data.addProperty("compJobsTotal", jobs.size());
        data.add("compJobs", jobs);
        data.addProperty("totalEvents", events.size());
        data.add("eventList", events);
        return ok(api, "OK", data);
    }

    private JsonObject follow(ApiStubServer.Call call, String key, boolean follow) {
        String api = follow ? "followCompany" : "unFollowCompany";
        JsonObject company = company(call.field("company_id"));
        if (company == null) return fail(api, "2", "This company could not be found.");
        JsonArray followers = users(company, key, "");
        JsonPrimitive user = new JsonPrimitive(call.userId());
        followers.remove(user);
        if (follow) followers.add(user);
        return ok(api, follow ? "You are now following " + company.get("company_name").getAsString() : "Unfollowed", new JsonObject());
    }

    /** An event as the app reads it, with is_going and totalGoing for this user. */
    private JsonObject event(JsonObject record, String userId) {
        JsonObject event = record.deepCopy();
        for (String k : new String[]{"exhibiting_companies", "going", "checked_in"}) event.remove(k);
        JsonArray going = users(record, "going", "");
        event.addProperty("is_going", yn(going, userId));
        event.addProperty("totalGoing", String.valueOf(going.size()));
        event.addProperty("start_event_time", record.get("start_date_time").getAsString().substring(11));
        event.addProperty("end_event_time", record.get("end_date_time").getAsString().substring(11));
        event.addProperty("shareSubject", record.get("title").getAsString());
        event.addProperty("shareMessage", record.get("title").getAsString() + ", " + record.get("event_venue").getAsString()
                + ", " + record.get("venue_city").getAsString() + ", " + record.get("start_date_time").getAsString());
        return event;
    }

    private JsonObject events(ApiStubServer.Call call) {
        if (call.rest.isEmpty()) {
            JsonArray list = new JsonArray(), all = server.seed("events").getAsJsonArray();
            int start = ApiStubServer.num(call.field("start"), 0);
            for (int i = Math.max(0, start); i < Math.min(all.size(), start + 10); i++) list.add(event(all.get(i).getAsJsonObject(), call.userId()));
            JsonObject data = new JsonObject();
            data.add("events", list);
            data.addProperty("totEvents", String.valueOf(all.size()));
            return ok("events", "OK", data);
        }
        JsonObject record = byId("events", "event_id", call.rest);
        if (record == null) return fail("eventDetail", "6", "This event is over or no longer listed.");
        JsonArray companies = new JsonArray();
        for (JsonElement id : record.getAsJsonArray("exhibiting_companies")) {
            JsonObject company = company(id.getAsString());
            JsonObject row = new JsonObject();
            for (String k : new String[]{"company_id", "company_name", "companyLogo"}) row.add(k, company.get(k));
            int jobs = 0;
            for (JsonElement j : server.seed("jobs").getAsJsonArray()) {
                JsonObject job = j.getAsJsonObject();
                if (job.get("companyId").equals(id) && job.get("jobFairId").getAsString().equals(record.get("jobfair_id").getAsString())) jobs++;
            }
            row.addProperty("totJobs", String.valueOf(jobs));
            companies.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("eventDetail", event(record, call.userId()));
        data.add("compData", companies);
        return ok("eventDetail", "OK", data);
    }

    private JsonObject going(ApiStubServer.Call call) {
        JsonObject record = byId("events", "event_id", call.field("event_id"));
        if (record == null) return fail("eventGoing", "6", "This event is over or no longer listed.");
        JsonPrimitive user = new JsonPrimitive(call.userId());
        JsonArray going = users(record, "going", "");
        going.remove(user);
        if (call.field("is_going").equals("Y")) going.add(user);
        JsonArray checkedIn = users(record, "checked_in", "");
        if (call.field("going_status").equals("checkedin") && !checkedIn.contains(user)) checkedIn.add(user);
        JsonObject reply = ok("eventGoing", call.field("going_status").equals("checkedin") ? "Checked in" : "OK", new JsonObject());
        put(reply, "company", record.get("title").getAsString());
        return put(reply, "totalGoing", String.valueOf(going.size()));
    }
}
