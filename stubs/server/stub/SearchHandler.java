/*
 * Part of the stand-in API server (see ApiStubServer): job search, city areas, the company lookup, matched jobs,
 * my jobs and the job preference. Jobs and companies come from seed/jobs.json and seed/companies.json; what each
 * user applied to, saved (minus unsaved) and skipped is kept per user id in seed/activity.json, which the jobs
 * area (JobsHandler) writes; job preferences are kept in seed/search.json, a seed user starting from the title,
 * city and salaries of seed/users.json.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stub.ApiStubServer.ok;
import static stub.ApiStubServer.put;
import static stub.ApiStubServer.num;
import static stub.ApiStubServer.text;

final class SearchHandler {

    /** Query keys that name a job field; a value "a:b" matches either. */
    private static final String[][] FILTERS = {{"city", "city_id"}, {"industry", "industry_id"},
            {"category", "category_id"}, {"career_level", "careerLevel_id"}, {"job_type", "jobType_id"},
            {"salary", "salary_id"}, {"area", "area"}};
    /** Facet groups over the hits: title, query key, job field of the id, dictionary type or job field of the label. */
    private static final String[][] FACETS = {{"City", "city", "city_id", "city"},
            {"Industry", "industry", "industry_id", "Industry"}, {"Functional area", "category", "category_id", "Department"},
            {"Career level", "career_level", "careerLevel_id", "careerLevel"}, {"Job type", "job_type", "jobType_id", "jobType"}};
    /** The gender ids the advanced search sends. */
    private static final Map<String, String> GENDERS = Map.of("443", "Male", "445", "Female");
    /** The my-jobs tabs and the activity lists they show. */
    private static final Map<String, String> MY_JOBS = Map.of("appliedJobs", "applied", "savedJobs", "saved", "discardedJobs", "skipped");

    private final ApiStubServer server;

    SearchHandler(ApiStubServer server) {
        this.server = server;
        server.route("jobs/search", this::search);
        server.route("cities/areas", this::cityAreas);
        server.route("companies", this::companies);
        server.route("matchedjobs", this::matchedJobs);
        server.route("myjobs", this::myJobs);
        server.route("job_preference", this::preference);
        server.route("job_preference/save", this::savePreference);
    }

    private JsonObject search(ApiStubServer.Call call) {
        if (!call.rest.isEmpty()) return null;
        List<JsonObject> hits = jobs(job -> matches(job, call));
        JsonObject data = new JsonObject();
        data.add("jobs", page(hits, call));
        data.addProperty("totJobs", hits.size());
        data.add("facetsList", facets(hits));
        return ok("jobSearch", hits.isEmpty() ? "No jobs found." : "OK", data);
    }

    private boolean matches(JsonObject job, ApiStubServer.Call call) {
        String kw = call.field("kw").trim().toLowerCase();
        if (!kw.isEmpty() && !(text(job, "title") + " " + text(job, "company") + " " + job.get("skills")).toLowerCase().contains(kw)) {
            return false;
        }
        for (String[] f : FILTERS) {
            if (!call.field(f[0]).isEmpty() && !Arrays.asList(call.field(f[0]).split(":")).contains(text(job, f[1]))) return false;
        }
        String company = call.field("company");
        if (!company.isEmpty() && !company.equals(text(job, "companyId")) && !company.equalsIgnoreCase(text(job, "company"))) {
            return false;
        }
        String gender = GENDERS.get(call.field("gender"));
        if (gender != null && !text(job, "gender").equals("Any") && !text(job, "gender").equals(gender)) return false;
        String we = dictionary("WorkExp1", call.field("we"));
        return we == null || Integer.parseInt(text(job, "experience")) <= Integer.parseInt("0" + we.replaceAll("\\D", ""));
    }

    /** Per facet group, each id among the hits with its label and count. */
    private JsonArray facets(List<JsonObject> hits) {
        JsonArray list = new JsonArray();
        for (String[] g : FACETS) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, String> labels = new LinkedHashMap<>();
            for (JsonObject job : hits) {
                counts.merge(text(job, g[2]), 1, Integer::sum);
                String label = job.has(g[3]) ? text(job, g[3]) : dictionary(g[3], text(job, g[2]));
                labels.put(text(job, g[2]), label);
            }
            if (counts.isEmpty()) continue;
            JsonArray facets = new JsonArray();
            counts.forEach((id, count) -> {
                JsonObject f = new JsonObject();
                f.addProperty("id", id);
                f.addProperty("label", labels.get(id));
                f.addProperty("count", String.valueOf(count));
                facets.add(f);
            });
            JsonObject group = new JsonObject();
            group.addProperty("title", g[0]);
            group.addProperty("key", g[1]);
            group.addProperty("action", "");
            group.add("facets", facets);
            list.add(group);
        }
        return list;
    }

    /** The areas of the jobs in a city. */
    private JsonObject cityAreas(ApiStubServer.Call call) {
        if (!call.rest.isEmpty()) return null;
        JsonArray areas = new JsonArray();
        for (JsonObject job : jobs(job -> text(job, "city_id").equals(call.field("cityId")))) {
            if (!areas.contains(job.get("area"))) areas.add(job.get("area"));
        }
        return ok("areacity", "OK", areas);
    }

    /** The company lookup: the companies of a country and city whose name holds company_name, paged. */
    private JsonObject companies(ApiStubServer.Call call) {
        if (!call.rest.isEmpty()) return null;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : server.seed("companies").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if ((call.field("countryId").isEmpty() || call.field("countryId").equals(text(c, "country_id")))
                    && (call.field("cityId").isEmpty() || call.field("cityId").equals(text(c, "city_id")))
                    && text(c, "company_name").toLowerCase().contains(call.field("company_name").toLowerCase())) {
                JsonObject row = new JsonObject();
                row.add("company_id", c.get("company_id"));
                row.add("company_name", c.get("company_name"));
                hits.add(row);
            }
        }
        JsonObject reply = ok("companiesList", hits.isEmpty() ? "No company found." : "OK", page(hits, call));
        return put(reply, "totComp", String.valueOf(hits.size()));
    }

    /** The jobs that fit the user's preference, without those the user gave feedback on. */
    private JsonObject matchedJobs(ApiStubServer.Call call) {
        if (!call.rest.isEmpty()) return null;
        JsonObject pref = preferenceOf(call.userId());
        List<String> titles = decodedList(text(pref, "jobTitle")), skills = decodedList(text(pref, "skills")), cities = new ArrayList<>();
        for (JsonElement c : pref.getAsJsonArray("cities")) cities.add(text(c.getAsJsonObject(), "city_id"));
        List<String> skipped = activity("skipped", call.userId());
        List<JsonObject> hits = jobs(job -> !skipped.contains(text(job, "jid"))
                && (cities.isEmpty() || cities.contains(text(job, "city_id")))
                && (text(pref, "careerLevel_id").isEmpty() || text(pref, "careerLevel_id").equals(text(job, "careerLevel_id")))
                && (sharesWord(titles, text(job, "title")) || skills.stream().anyMatch(s -> job.getAsJsonArray("skills").contains(JsonParser.parseString("\"" + s + "\"")))));
        JsonArray jobs = new JsonArray();
        for (JsonObject job : hits) jobs.add(matchedJob(job, call.userId()));
        JsonObject data = new JsonObject();
        data.add("jobs", jobs);
        data.addProperty("totJobs", jobs.size());
        data.addProperty("otherCount", jobs(job -> true).size() - jobs.size());
        JsonArray titleList = new JsonArray();
        titles.forEach(titleList::add);
        data.add("titles", titleList);
        JsonObject reply = ok("matchedJobs", jobs.size() == 0 ? "No jobs match your job preference yet." : "OK", data);
        int applied = activity("applied", call.userId()).size(), max = server.seed("activity").getAsJsonObject().get("max_allowed").getAsInt();
        put(reply, "curr_applications", String.valueOf(applied));
        put(reply, "max_allowed", String.valueOf(max));
        put(reply, "remaining", String.valueOf(Math.max(0, max - applied)));
        return put(reply, "is_pa", "N");
    }

    /** A seed job in the fields of a matched-job card and of the job screen it opens. */
    private JsonObject matchedJob(JsonObject job, String userId) {
        JsonObject m = job.deepCopy();
        m.remove("skills");
        m.add("company_name", job.get("company"));
        m.add("company_id", job.get("companyId"));
        m.add("careerLevelID", job.get("careerLevel_id"));
        m.add("displayDate", job.get("created"));
        m.addProperty("catName", dictionary("Department", text(job, "category_id")));
        m.addProperty("industryName", dictionary("Industry", text(job, "industry_id")));
        m.addProperty("exp_formatted", text(job, "experience") + " Years");
        m.addProperty("salary_range_max", String.valueOf(reference("salaries", null, text(job, "salary_id"), "value")).replace(",", ""));
        m.addProperty("salary_formatted", reference("salaries", null, text(job, "salary_id"), "value_range"));
        for (String k : new String[]{"companyLogo", "skillNiceToHave", "currency_unit", "depName", "edu_formatted", "jbTypeDetail", "min_age",
                "max_age", "req_travel", "salaryDetail", "proj_total_duration", "proj_min_hours", "proj_payment_basis", "proj_location_type"}) {
            m.addProperty(k, "");
        }
        for (String k : new String[]{"isProject", "salaryHide", "is_confidential", "is_support_approved"}) m.addProperty(k, "N");
        m.addProperty("isApplied", activity("applied", userId).contains(text(job, "jid")) ? "Y" : "N");
        m.addProperty("isSaved", activity("saved", userId).contains(text(job, "jid")) ? "Y" : "N");
        return m;
    }

    /** My jobs: the applied, saved or skipped list of the user, newest first, paged. */
    private JsonObject myJobs(ApiStubServer.Call call) {
        if (!call.rest.isEmpty() || !MY_JOBS.containsKey(call.field("type"))) return null;
        List<String> ids = activity(MY_JOBS.get(call.field("type")), call.userId());
        List<JsonObject> hits = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            String jid = ids.get(i);
            hits.addAll(jobs(job -> text(job, "jid").equals(jid)));
        }
        JsonObject data = new JsonObject();
        data.add("jobs", page(hits, call));
        data.addProperty("totJobs", hits.size());
        return ok("myJobs", "OK", data);
    }

    private JsonObject preference(ApiStubServer.Call call) {
        if (!call.rest.isEmpty()) return null;
        return ok("getJobPreference", "OK", preferenceOf(call.userId()));
    }

    /** Stores the preference the form sends; a title and a city are required. */
    private JsonObject savePreference(ApiStubServer.Call call) {
        if (decodedList(call.field("desire_jobTitle")).isEmpty() || call.field("desire_city").isEmpty()) {
            return ApiStubServer.fail("saveJobPreference", "0", "Add a job title and a city to your job preference.");
        }
        JsonObject pref = preferenceOf(call.userId());
        pref.addProperty("jobTitle", call.field("desire_jobTitle"));
        pref.addProperty("careerLevel_id", call.field("desire_careerLevel"));
        pref.addProperty("have_exp", call.field("have_exp"));
        pref.addProperty("experience", call.field("experience"));
        pref.addProperty("expSal", call.field("expSal"));
        pref.addProperty("curSal", call.field("curSal"));
        pref.addProperty("category_id", call.field("desire_category"));
        pref.addProperty("industry_id", call.field("desire_industry"));
        pref.addProperty("skills", call.field("skills"));
        JsonArray cities = new JsonArray();
        for (String id : call.field("desire_city").split("##")) cities.add(city(id));
        pref.add("cities", cities);
        server.seed("search").getAsJsonObject().getAsJsonObject("preferences").add(call.userId(), pref);
        return ok("saveJobPreference", "Your job preference is saved.", pref);
    }

    /** The stored preference of a user; a seed user's starts from the user record, a new user's is empty. */
    private JsonObject preferenceOf(String userId) {
        JsonObject stored = server.seed("search").getAsJsonObject().getAsJsonObject("preferences");
        if (stored.has(userId)) return stored.getAsJsonObject(userId);
        JsonObject user = server.user(userId);
        if (user == null) user = new JsonObject();
        JsonObject pref = new JsonObject();
        pref.addProperty("have_exp", user.has("have_exp") ? text(user, "have_exp") : "N");
        for (String key : new String[]{"experience", "category_id", "industry_id", "degreeLevel_id", "careerLevel_id"}) {
            pref.addProperty(key, "");
        }
        pref.addProperty("expSal", text(user, "expSal"));
        pref.addProperty("curSal", text(user, "curSal"));
        JsonArray titles = new JsonArray();
        if (!text(user, "jobTitle").isEmpty()) titles.add(text(user, "jobTitle"));
        pref.addProperty("jobTitle", encoded(titles));
        pref.addProperty("skills", encoded(new JsonArray()));
        JsonArray cities = new JsonArray();
        if (!text(user, "city_id").isEmpty()) cities.add(city(text(user, "city_id")));
        pref.add("cities", cities);
        return pref;
    }

    /** A reference-data city as the preference lists it. */
    private JsonObject city(String id) {
        JsonObject city = new JsonObject();
        city.addProperty("city_id", id);
        city.addProperty("city", reference("cities", null, id, "name"));
        return city;
    }

    /** A list of seed/activity.json ("applied", "saved", "skipped") for a user: job ids, oldest first. */
    private List<String> activity(String list, String userId) {
        List<String> ids = new ArrayList<>();
        JsonElement jids = server.seed("activity").getAsJsonObject().getAsJsonObject(list).get(userId);
        if (jids != null) for (JsonElement jid : jids.getAsJsonArray()) ids.add(jid.getAsString());
        return ids;
    }

    /** The seed jobs that pass a test, each with the fields a result row reads. */
    private List<JsonObject> jobs(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.seed("jobs").getAsJsonArray()) {
            JsonObject job = e.getAsJsonObject();
            if (!test.test(job)) continue;
            JsonObject row = job.deepCopy();
            row.addProperty("isViewed", "N");
            row.addProperty("companyLogo", "");
            out.add(row);
        }
        return out;
    }

    /** The rows from "start", at most "rows" of them. */
    private static JsonArray page(List<JsonObject> rows, ApiStubServer.Call call) {
        JsonArray page = new JsonArray();
        for (JsonObject row : ApiStubServer.page(rows, num(call.field("start"), 0), num(call.field("rows"), 20))) page.add(row);
        return page;
    }

    /** The name of a data-dictionary entry of a type, or null. */
    private String dictionary(String type, String id) {
        return reference("dataDictionary", type, id, "name");
    }

    /** A field of a reference-data row (seed/sync.json) of a table (and dictionary type), or null. */
    private String reference(String table, String type, String id, String field) {
        for (JsonElement change : server.seed(ApiStubServer.SYNC).getAsJsonObject().getAsJsonArray("data")) {
            JsonObject c = change.getAsJsonObject();
            if (!text(c, "change_in").equals(table) || type != null && !type.equals(text(c, "type"))) continue;
            for (JsonElement row : c.getAsJsonArray("change_data_array")) {
                if (text(row.getAsJsonObject(), "id").equals(id)) return text(row.getAsJsonObject(), field);
            }
        }
        return null;
    }

    private static boolean sharesWord(List<String> titles, String title) {
        List<String> words = Arrays.asList(title.toLowerCase().split("\\s+"));
        for (String t : titles) {
            for (String w : t.toLowerCase().split("\\s+")) if (words.contains(w)) return true;
        }
        return false;
    }

    /** The strings of a Base64 JSON string array the app sends, or none. */
    private static List<String> decodedList(String b64) {
        List<String> out = new ArrayList<>();
        if (b64.isEmpty()) return out;
        JsonElement list = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8));
        for (JsonElement e : list.getAsJsonArray()) out.add(e.getAsString());
        return out;
    }

    private static String encoded(JsonArray list) {
        return Base64.getEncoder().encodeToString(list.toString().getBytes(StandardCharsets.UTF_8));
    }
}
