/*
 * Part of the stand-in API server (see ApiStubServer): job detail, applying, screening questions, surveys, saved jobs, calls, feedback and reports.
 * Jobs come from seed/jobs.json, what only this area needs (per-job apply rules, questions, surveys, report reasons)
 * from seed/jobs_apply.json; each user's applied, saved and skipped jobs and the application quota (max_allowed) are in
 * seed/activity.json, which the search area reads for "my jobs" and "matched jobs"; CV drops are kept on the company
 * (dropped_cv, as the company detail reads).
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import static stub.ApiStubServer.fail;
import static stub.ApiStubServer.ok;
import static stub.ApiStubServer.put;
import static stub.ApiStubServer.text;

final class JobsHandler {

    private final ApiStubServer server;

    JobsHandler(ApiStubServer server) {
        this.server = server;
        server.route("jobs/detail", call -> detail(call, false));
        server.route("jobfair/jobs/detail", call -> detail(call, true));
        server.route("jobs/apply", call -> apply(call, "applyJob", call.field("job_id")));
        server.route("jobfair/jobs/apply", this::fairApply);
        server.route("jobs/questions", this::questions);
        server.route("survey", this::survey);
        server.route("survey/answers", this::surveyAnswers);
        server.route("jobs/save", call -> save(call, true));
        server.route("jobs/unsave", call -> save(call, false));
        server.route("schedule_call", call -> scheduleCall(call, "scheduleCall"));
        server.route("schedule_call/premium", call -> scheduleCall(call, "scheduleCallNew"));
        server.route("jobs/feedback", this::feedback);
        server.route("report/options", this::reportOptions);
        server.route("report", this::report);
    }

    private JsonObject area() {
        return server.seed("jobs_apply").getAsJsonObject();
    }

    /** A list of what this area stores (calls, answers, reports), created on first use. */
    private JsonArray stored(String key) {
        if (!area().has(key)) area().add(key, new JsonArray());
        return area().getAsJsonArray(key);
    }

    private JsonObject job(String jid) {
        for (JsonElement e : server.seed("jobs").getAsJsonArray()) {
            if (e.getAsJsonObject().get("jid").getAsString().equals(jid)) return e.getAsJsonObject();
        }
        return null;
    }

    /** This area's rules for a job (cities, relocation, skills layer, external link, questions), or none. */
    private JsonObject rules(String jid) {
        JsonObject jobs = area().getAsJsonObject("jobs");
        return jobs.has(jid) ? jobs.getAsJsonObject(jid) : new JsonObject();
    }

    /** The user's list of one kind ("applied", "saved", "skipped") in seed/activity.json, created when missing. */
    private JsonArray activity(String kind, String userId) {
        JsonObject lists = server.seed("activity").getAsJsonObject().getAsJsonObject(kind);
        if (!lists.has(userId)) lists.add(userId, new JsonArray());
        return lists.getAsJsonArray(userId);
    }

    /**
     * The user signed in on the device that sent this call: the job detail names no user, only the deviceId header.
     * The latest call from that device that names a user (a user_id, or the e-mail address of a log-in) tells.
     */
    private String deviceUser(ApiStubServer.Call call) {
        String device = call.headers.getOrDefault("deviceid", "");
        List<ApiStubServer.Call> calls = server.calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            ApiStubServer.Call c = calls.get(i);
            if (!device.equals(c.headers.getOrDefault("deviceid", ""))) continue;
            if (!c.userId().isEmpty()) return c.userId();
            if (c.path.equals("login")) {
                JsonObject user = server.user("email_address", c.field("email"));
                if (user != null) return text(user, "user_id");
            }
        }
        return "";
    }

    /** A name of the reference data (seed/sync.json) by type and id, e.g. Department 25. */
    private String dictionary(String type, String id) {
        for (JsonElement change : server.seed(ApiStubServer.SYNC).getAsJsonObject().getAsJsonArray("data")) {
            JsonObject c = change.getAsJsonObject();
            if (!type.equals(text(c, "type")) && !type.equals(text(c, "change_in"))) continue;
            for (JsonElement row : c.getAsJsonArray("change_data_array")) {
                JsonObject r = row.getAsJsonObject();
                if (r.get("id").getAsString().equals(id)) return r.has("name") ? text(r, "name") : text(r, "value_range");
            }
        }
        return "";
    }

    /** The id of a name of the reference data, e.g. Skills "Java". */
    private String dictionaryId(String type, String name) {
        for (JsonElement change : server.seed(ApiStubServer.SYNC).getAsJsonObject().getAsJsonArray("data")) {
            if (!type.equals(text(change.getAsJsonObject(), "type"))) continue;
            for (JsonElement row : change.getAsJsonObject().getAsJsonArray("change_data_array")) {
                if (name.equals(text(row.getAsJsonObject(), "name"))) return text(row.getAsJsonObject(), "id");
            }
        }
        return "";
    }

    /** Applications a user without the priority service has left, or -1 for no limit. */
    private int remaining(String userId) {
        JsonObject user = server.user(userId);
        if (user == null || "Y".equals(text(user, "isPriority"))) return -1;
        return Math.max(0, server.seed("activity").getAsJsonObject().get("max_allowed").getAsInt() - activity("applied", userId).size());
    }

    private JsonObject detail(ApiStubServer.Call call, boolean fair) {
        String api = fair ? "jobFairJobDetails" : "jobDetailNew";
        JsonObject job = job(call.field("jid"));
        if (job == null || fair != !text(job, "jobFairId").isEmpty()) return fail(api, "2", "This job is no longer available.");
        String jid = text(job, "jid"), userId = deviceUser(call);
        JsonObject rules = rules(jid);
        JsonObject d = new JsonObject();
        for (String k : new String[]{"jid", "title", "city", "country", "city_id", "country_id", "created", "applyBy", "jobType",
                "careerLevel", "gender", "description", "industry_id"}) {
            d.add(k, job.get(k));
        }
        d.add("company_name", job.get("company"));
        d.add("company_id", job.get("companyId"));
        d.add("displayDate", job.get("created"));
        JsonArray cities = new JsonArray();
        if (rules.has("cities")) {
            for (JsonElement id : rules.getAsJsonArray("cities")) {
                JsonObject city = new JsonObject();
                city.add("id", id);
                city.addProperty("name", dictionary("cities", id.getAsString()));
                cities.add(city);
            }
        }
        d.add("citiesList", cities);
        String experience = text(job, "experience");
        d.addProperty("exp_formatted", experience.equals("0") ? "Fresh" : experience + " years");
        d.addProperty("catName", dictionary("Department", text(job, "category_id")));
        d.addProperty("industryName", dictionary("Industry", text(job, "industry_id")));
        d.addProperty("salary_formatted", "PKR " + dictionary("salaries", text(job, "salary_id")));
        StringBuilder skills = new StringBuilder();
        for (JsonElement s : job.getAsJsonArray("skills")) {
            if (skills.length() > 0) skills.append(',');
            skills.append(dictionaryId("Skills", s.getAsString())).append("_3_").append(s.getAsString());
        }
        d.addProperty("skillNiceToHave", skills.toString());
        JsonArray extra = new JsonArray();
        JsonObject area = new JsonObject();
        area.addProperty("label", "Area");
        area.add("value", job.get("area"));
        extra.add(area);
        d.add("e_detail", extra);
        for (String k : new String[]{"jbTypeDetail", "depName", "edu_formatted", "req_travel", "salaryDetail", "currency_unit",
                "proj_total_duration", "proj_min_hours", "proj_payment_basis", "proj_location_type", "companyLogo", "salary_range_max"}) {
            d.addProperty(k, "");
        }
        for (String k : new String[]{"isProject", "salaryHide", "is_support_approved", "is_confidential"}) d.addProperty(k, "N");
        for (String k : new String[]{"cityFilterExtraChk", "show_skills_layer", "externalLink", "externalUrl"}) {
            d.addProperty(k, rules.has(k) ? text(rules, k) : k.equals("externalUrl") || k.equals("cityFilterExtraChk") ? "" : "N");
        }
        d.addProperty("msg", "Y".equals(text(rules, "externalLink")) ? text(job, "company") + " takes applications for this job on its own site." : "");
        d.addProperty("applyJobQuestion", rules.has("questions") ? "Y" : "N");
        d.addProperty("isApplied", !userId.isEmpty() && activity("applied", userId).contains(new JsonPrimitive(jid)) ? "Y" : "N");
        d.addProperty("isSaved", !userId.isEmpty() && activity("saved", userId).contains(new JsonPrimitive(jid)) ? "Y" : "N");
        d.addProperty("jobUrl", server.url() + "jobs/" + jid);

        int left = userId.isEmpty() ? -1 : remaining(userId);
        int max = server.seed("activity").getAsJsonObject().get("max_allowed").getAsInt();
        JsonObject popUp = new JsonObject();
        popUp.addProperty("can_apply", left != 0 ? "Y" : "N");
        popUp.addProperty("max", String.valueOf(max));
        popUp.addProperty("remaining", left < 0 ? "" : String.valueOf(left));
        popUp.addProperty("show_popup", left == 0 || left == 1 ? "Y" : "N");
        popUp.addProperty("popup_type", left == 0 ? "pa" : "quota");
        popUp.addProperty("message_heding", left == 0 ? "No applications left" : left == 1 ? "Last application" : "");
        popUp.addProperty("message", left == 0 ? "You have used all " + max + " applications. Our premium service applies without a limit: schedule a call to hear more."
                : left == 1 ? "This is the last of your " + max + " applications." : "");
        return put(ok(api, "OK", d), "pop_up", popUp);
    }

    /** An application to a job (regular or at a fair), refused when it is a second one, past the quota or its answers don't fit. */
    private JsonObject apply(ApiStubServer.Call call, String api, String jid) {
        String userId = call.userId();
        JsonObject job = job(jid);
        if (job == null || server.user(userId) == null) return fail(api, "2", "This job is no longer available.");
        JsonArray applied = activity("applied", userId);
        if (applied.contains(new JsonPrimitive(jid))) return fail(api, "13", "You have already applied for this job.");
        if (remaining(userId) == 0) {
            return fail(api, "14", "You have used all " + server.seed("activity").getAsJsonObject().get("max_allowed").getAsInt() + " applications.");
        }
        JsonObject rules = rules(jid);
        JsonObject answers = new JsonObject();
        if (rules.has("cities") && rules.getAsJsonArray("cities").size() > 0) {
            if (!rules.getAsJsonArray("cities").contains(new JsonPrimitive(call.field("job_city")))) {
                return fail(api, "15", "Please choose a city of this job.");
            }
            answers.addProperty("job_city", call.field("job_city"));
        }
        if ("willingToRelocate".equals(text(rules, "cityFilterExtraChk")) && !call.field("willingToRelocate").equals("Y")) {
            return fail(api, "15", "This job needs you to relocate to " + text(job, "city") + ".");
        }
        if (rules.has("questions")) {
            for (JsonElement q : rules.getAsJsonObject("questions").getAsJsonArray("jobQues")) {
                JsonObject question = q.getAsJsonObject();
                String id = text(question, "questionId"), answer = call.field(id);
                if (answer.isEmpty() && "Y".equals(text(question, "isRequired"))) return fail(api, "15", text(question, "errMsg"));
                if (!answer.isEmpty() && question.getAsJsonArray("options").size() > 0
                        && !question.getAsJsonArray("options").toString().contains("\"answerId\":\"" + answer + "\"")) {
                    return fail(api, "15", text(question, "errMsg"));
                }
                answers.addProperty(id, answer);
            }
        }
        JsonObject application = new JsonObject();
        application.addProperty("user_id", userId);
        application.addProperty("jid", jid);
        application.addProperty("willingToRelocate", call.field("willingToRelocate"));
        application.addProperty("user_skills", call.field("user_skills"));
        application.addProperty("source", call.field("source"));
        application.add("answers", answers);
        stored("applications").add(application);
        applied.add(jid);
        JsonObject reply = ok(api, "Your application has been sent to " + text(job, "company") + ".", new JsonObject());
        return put(reply, "tb_required", "N");
    }

    /** At a fair: with a job id an application, without one a CV dropped at the company (kept on the company). */
    private JsonObject fairApply(ApiStubServer.Call call) {
        String fairId = call.field("jobFairID"), companyId = call.field("company_id");
        if (!call.field("job_id").isEmpty()) {
            JsonObject job = job(call.field("job_id"));
            if (job == null || !text(job, "jobFairId").equals(fairId)) return fail("jobFairApplyJob", "2", "This job is not at this fair.");
            return apply(call, "jobFairApplyJob", call.field("job_id"));
        }
        JsonObject company = null;
        for (JsonElement e : server.seed("companies").getAsJsonArray()) {
            if (e.getAsJsonObject().get("company_id").getAsString().equals(companyId)) company = e.getAsJsonObject();
        }
        boolean exhibits = false;
        for (JsonElement e : server.seed("events").getAsJsonArray()) {
            JsonObject event = e.getAsJsonObject();
            exhibits |= text(event, "jobfair_id").equals(fairId) && event.getAsJsonArray("exhibiting_companies").contains(new JsonPrimitive(companyId));
        }
        if (company == null || !exhibits || server.user(call.userId()) == null) return fail("jobFairApplyJob", "2", "This company is not at this fair.");
        if (!company.has("dropped_cv")) company.add("dropped_cv", new JsonObject());
        JsonObject drops = company.getAsJsonObject("dropped_cv");
        if (!drops.has(fairId)) drops.add(fairId, new JsonArray());
        JsonArray users = drops.getAsJsonArray(fairId);
        if (users.contains(new JsonPrimitive(call.userId()))) return fail("jobFairApplyJob", "13", "You have already dropped your CV here.");
        users.add(call.userId());
        return ok("jobFairApplyJob", "Your CV has been dropped at " + text(company, "company_name") + ".", new JsonObject());
    }

    private JsonObject questions(ApiStubServer.Call call) {
        JsonObject rules = rules(call.field("jid"));
        if (!rules.has("questions")) return fail("jobQuestions", "2", "This job asks no questions.");
        return ok("jobQuestions", "OK", rules.getAsJsonObject("questions").deepCopy());
    }

    private JsonObject survey(ApiStubServer.Call call) {
        JsonObject surveys = area().getAsJsonObject("surveys");
        String id = call.field("survey_id");
        if (!surveys.has(id)) return fail("getSurvey", "2", "This survey is closed.");
        return ok("getSurvey", "OK", surveys.getAsJsonObject(id).deepCopy());
    }

    private JsonObject surveyAnswers(ApiStubServer.Call call) {
        JsonObject survey = area().getAsJsonObject("surveys").getAsJsonObject(call.field("survey_id"));
        if (survey == null) return fail("postSurvey", "2", "This survey is closed.");
        boolean optIn = call.field("opIn").equals("1");
        JsonObject answers = new JsonObject();
        if (optIn) {
            for (JsonElement q : survey.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                String id = text(question, "questionId");
                if (call.field(id).isEmpty() && "Y".equals(text(question, "isRequired"))) return fail("postSurvey", "15", text(question, "errMsg"));
                answers.addProperty(id, call.field(id));
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("user_id", call.userId());
        record.addProperty("survey_id", call.field("survey_id"));
        record.addProperty("opIn", optIn ? "1" : "0");
        record.add("answers", answers);
        stored("survey_answers").add(record);
        return ok("postSurvey", optIn ? "Thank you for your answers." : "You will not be asked this survey again.", new JsonObject());
    }

    private JsonObject save(ApiStubServer.Call call, boolean save) {
        String api = save ? "saveJob" : "unSaveJob", jid = save ? call.field("job_id") : call.field("jid");
        if (job(jid) == null || server.user(call.userId()) == null) return fail(api, "2", "This job is no longer available.");
        JsonArray saved = activity("saved", call.userId());
        JsonPrimitive id = new JsonPrimitive(jid);
        if (saved.contains(id) == save) return fail(api, "13", save ? "This job is already saved." : "This job is not saved.");
        if (save) saved.add(id); else saved.remove(id);
        return ok(api, save ? "Job saved." : "Job removed from saved jobs.", new JsonObject());
    }

    private JsonObject scheduleCall(ApiStubServer.Call call, String api) {
        if (server.user(call.userId()) == null) return fail(api, "2", "Please sign in first.");
        for (JsonElement e : stored("calls")) {
            if (text(e.getAsJsonObject(), "user_id").equals(call.userId())) {
                return ok(api, "Your call is already booked: our team will call you within two working days.", new JsonObject());
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("user_id", call.userId());
        record.addProperty("api", api);
        stored("calls").add(record);
        return ok(api, "Thank you. Our team will call you within two working days.", new JsonObject());
    }

    private JsonObject feedback(ApiStubServer.Call call) {
        String jid = call.field("jid");
        if (job(jid) == null || server.user(call.userId()) == null) return fail("matchJobFeedback", "2", "This job is no longer available.");
        JsonObject record = new JsonObject();
        record.addProperty("user_id", call.userId());
        record.addProperty("jid", jid);
        record.add("reasons", new JsonArray());
        for (String reason : call.field("feedbacktext").split("##")) {
            if (!reason.isEmpty()) record.getAsJsonArray("reasons").add(reason);
        }
        stored("feedback").add(record);
        JsonArray skipped = activity("skipped", call.userId());
        if (!skipped.contains(new JsonPrimitive(jid))) skipped.add(jid);
        return ok("matchJobFeedback", "Thank you for your feedback.", new JsonObject());
    }

    private JsonObject reportOptions(ApiStubServer.Call call) {
        JsonObject reasons = area().getAsJsonObject("report_reasons");
        if (!reasons.has(call.rest)) return fail("reportOptions", "2", "This can't be reported.");
        return put(ok("reportOptions", "OK", new JsonObject()), "list", reasons.getAsJsonArray(call.rest).deepCopy());
    }

    /** A report of an item; once enough different users report it, the item counts as inactive. */
    private JsonObject report(ApiStubServer.Call call) {
        String type = call.field("type");
        String id = type.equals("image") || type.equals("profile") ? call.field("profile_id") : call.field("source_id");
        if (!area().getAsJsonObject("report_reasons").has(type) || id.isEmpty()) return fail("postReport", "2", "This can't be reported.");
        if (call.field("comments").isEmpty()) return fail("postReport", "15", "Please say what is wrong.");
        JsonArray reporters = new JsonArray();
        for (JsonElement e : stored("reports")) {
            JsonObject r = e.getAsJsonObject();
            if (text(r, "type").equals(type) && text(r, "id").equals(id)) {
                if (text(r, "user_id").equals(call.userId())) return fail("postReport", "13", "You have already reported this.");
                reporters.add(r.get("user_id"));
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("user_id", call.userId());
        record.addProperty("type", type);
        record.addProperty("id", id);
        record.addProperty("source", call.field("source"));
        record.addProperty("comments", call.field("comments"));
        stored("reports").add(record);
        boolean inactive = reporters.size() + 1 >= area().get("reports_to_deactivate").getAsInt();
        return put(ok("postReport", "Thank you. We will look into your report.", new JsonObject()), "isReportedItemInactive", inactive ? "Y" : "N");
    }
}
