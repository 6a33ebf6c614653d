/*
 * Part of the stand-in API server (see ApiStubServer): the user's own profile and its sections. Each user's
 * profile is kept whole in the live seed "profiles" (seed/profiles.json, under "profiles" by user_id; a user without an
 * entry starts from the basics of seed/users.json and empty sections), so other handlers (the video profile)
 * read and change the same object. Every edit below changes it; the profile GET and the PDF are made from it.
 * Institutes per country come from its "institutes".
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static stub.ApiStubServer.fail;
import static stub.ApiStubServer.ok;
import static stub.ApiStubServer.put;

final class ProfileHandler {

    private static final String[] SECTIONS = {"userExp", "userEdu", "projects", "skills", "languages", "websites"};

    private final ApiStubServer server;
    private int nextId = 5000;

    ProfileHandler(ApiStubServer server) {
        this.server = server;
        server.route("profile", this::get);
        server.route("profile/intro", this::intro);
        server.route("profile/photo", this::photo);
        server.route("profile/education", this::education);
        server.route("profile/experience", this::experience);
        server.route("profile/experience/delete", this::deleteExperience);
        server.route("profile/languages", this::language);
        server.route("profile/skills", this::skill);
        server.route("profile/projects", this::project);
        server.route("profile/projects/delete", this::deleteProject);
        server.route("profile/websites", this::website);
        server.route("profile/download", this::download);
        server.route("institutes", this::institutes);
    }

    /**
     * The stored profile of a user (made from users.json on first use, keeping what another handler already
     * put in its basic block), or null for an unknown user.
     */
    JsonObject profile(String userId) {
        JsonObject all = server.seed("profiles").getAsJsonObject().getAsJsonObject("profiles");
        JsonObject p = all.getAsJsonObject(userId);
        if (p != null && p.has("basic") && p.getAsJsonObject("basic").has("user_id")) return p;
        JsonObject user = server.user(userId);
        if (user == null) return null;
        if (p == null) p = new JsonObject();
        JsonObject basic = new JsonObject();
        for (String k : new String[]{"user_id", "firstname", "lastname", "jobTitle", "jobCompany", "city", "city_id",
                "country", "country_id", "dobirth", "mobile", "curSal", "expSal", "photo"}) {
            basic.add(k, user.get(k));
        }
        basic.add("gender_id", user.get("gender"));
        for (String k : new String[]{"middleName", "professional_summary", "video", "video_frame", "maritalStatus",
                "nationality_id", "careerLevel_id", "industry_id", "department_id", "NIC", "iqamastatus"}) {
            basic.addProperty(k, "");
        }
        basic.addProperty("videoTimingMin", "30");
        basic.addProperty("videoTimingMax", "90");
        for (String extra : new String[]{"basicExtra", "basic"}) {
            if (p.has(extra)) p.remove(extra).getAsJsonObject().entrySet().forEach(e -> basic.add(e.getKey(), e.getValue()));
        }
        p.add("basic", basic);
        for (String s : SECTIONS) if (!p.has(s)) p.add(s, new JsonArray());
        all.add(userId, p);
        return p;
    }

    private JsonObject get(ApiStubServer.Call call) {
        JsonObject p = profile(call.userId());
        if (p == null) return fail("profile", "0", "No such user.");
        JsonObject data = p.deepCopy();
        data.remove("cv_review");
        data.addProperty("totEdu", p.getAsJsonArray("userEdu").size());
        data.addProperty("totalExp", p.getAsJsonArray("userExp").size());
        data.addProperty("totProjects", p.getAsJsonArray("projects").size());
        data.addProperty("totalSkills", p.getAsJsonArray("skills").size());
        data.addProperty("totalLanguages", p.getAsJsonArray("languages").size());
        data.addProperty("totWebsites", p.getAsJsonArray("websites").size());
        if (p.has("cv_review")) {
            JsonObject review = p.getAsJsonObject("cv_review").deepCopy();
            review.addProperty("url", pdfUrl(call.userId()));
            data.add("cv_review", review);
        }
        return ok("profile", "OK", data);
    }

    private JsonObject intro(ApiStubServer.Call call) {
        JsonObject basic = profile(call.userId()).getAsJsonObject("basic");
        basic.addProperty("firstname", call.field("firstname"));
        basic.addProperty("lastname", call.field("lastname"));
        basic.addProperty("jobTitle", call.field("jobTitle"));
        basic.addProperty("jobCompany", call.field("jobCompany"));
        basic.addProperty("mobile", call.field("mobile"));
        setPlace(basic, "country_id", "country", call.field("country"), "countries");
        setPlace(basic, "city_id", "city", call.field("city"), "cities");
        basic.addProperty("industry_id", call.field("industry"));
        basic.addProperty("gender_id", call.field("gender"));
        basic.addProperty("careerLevel_id", call.field("career_level"));
        basic.addProperty("maritalStatus", call.field("maritalstatus"));
        basic.addProperty("dobirth", call.field("dob"));
        basic.addProperty("nationality_id", call.field("nationality"));
        basic.addProperty("department_id", call.field("department_id"));
        basic.addProperty("curSal", call.field("curSal"));
        basic.addProperty("expSal", call.field("expSal"));
        if (call.fields.containsKey("NIC")) basic.addProperty("NIC", call.field("NIC"));
        if (call.fields.containsKey("iqamastatus")) basic.addProperty("iqamastatus", call.field("iqamastatus"));
        basic.addProperty("professional_summary", call.field("summary").replaceAll("\\s", ""));
        return ok("updateProfile", "Your profile has been updated.", new JsonObject());
    }

    /** Sets an id and its name from the reference data; a value that is no id there is a typed name. */
    private void setPlace(JsonObject basic, String idKey, String nameKey, String value, String table) {
        String name = referenceName(table, value);
        basic.addProperty(idKey, name == null ? "" : value);
        basic.addProperty(nameKey, name == null ? value : name);
    }

    private String referenceName(String table, String id) {
        for (JsonElement change : server.seed(ApiStubServer.SYNC).getAsJsonObject().getAsJsonArray("data")) {
            JsonObject c = change.getAsJsonObject();
            if (!c.get("change_in").getAsString().equals(table)) continue;
            for (JsonElement row : c.getAsJsonArray("change_data_array")) {
                if (row.getAsJsonObject().get("id").getAsString().equals(id)) return row.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    private String dictionaryName(String type, String id) {
        for (JsonElement change : server.seed(ApiStubServer.SYNC).getAsJsonObject().getAsJsonArray("data")) {
            JsonObject c = change.getAsJsonObject();
            if (c.has("type") && c.get("type").getAsString().equals(type)) {
                for (JsonElement row : c.getAsJsonArray("change_data_array")) {
                    if (row.getAsJsonObject().get("id").getAsString().equals(id)) return row.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return id;
    }

    private JsonObject photo(ApiStubServer.Call call) {
        JsonObject basic = profile(call.userId()).getAsJsonObject("basic");
        byte[] jpeg = Base64.getMimeDecoder().decode(call.field("photo"));
        String url = server.serve("photos/" + call.userId() + "-" + System.nanoTime() + ".jpg", jpeg);
        basic.addProperty("photo", url);
        JsonObject data = new JsonObject();
        data.addProperty("imageUrl", url);
        JsonObject response = new JsonObject();
        response.addProperty("code", "11");
        response.addProperty("status", true);
        JsonArray msg = new JsonArray();
        msg.add("Your photo has been uploaded.");
        response.add("response", msg);
        response.add("data", data);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "Y");
        reply.addProperty("errCode", "11");
        reply.add("response", response);
        return reply;
    }

    /** The row of a section whose idKey is id, or null. */
    private static JsonObject find(JsonArray rows, String idKey, String id) {
        for (JsonElement r : rows) if (r.getAsJsonObject().get(idKey).getAsString().equals(id)) return r.getAsJsonObject();
        return null;
    }

    private static void remove(JsonArray rows, String idKey, String id) {
        JsonObject row = find(rows, idKey, id);
        if (row != null) rows.remove(row);
    }

    private int nextId() {
        return nextId++;
    }

    private static String canApply(JsonObject p) {
        return p.getAsJsonArray("userExp").size() + p.getAsJsonArray("userEdu").size() > 0 ? "Y" : "N";
    }

    private JsonObject education(ApiStubServer.Call call) {
        JsonObject p = profile(call.userId());
        JsonArray rows = p.getAsJsonArray("userEdu");
        if (call.method.equals("DELETE")) {
            remove(rows, "eduID", call.field("edu_id"));
            return ok("deleteEducation", "Education deleted.", new JsonArray());
        }
        JsonObject edu = call.field("edu_id").isEmpty() ? null : find(rows, "eduID", call.field("edu_id"));
        if (edu == null) {
            edu = new JsonObject();
            edu.addProperty("eduID", String.valueOf(nextId()));
            rows.add(edu);
        }
        String country = call.field("country"), city = call.field("city"), uni = call.field("eduUniversity");
        String uniName = institute(country, uni);
        edu.addProperty("eduLevel", call.field("eduLevel"));
        edu.addProperty("eduType", call.field("eduType"));
        edu.addProperty("eduTypeValue", call.field("eduType").isEmpty() ? "" : dictionaryName("degreeType", call.field("eduType")));
        edu.addProperty("eduTitle", call.field("eduTitle"));
        edu.addProperty("eduUniversity", uniName == null ? "-101" : uni);
        edu.addProperty("eduUniversityName", uniName == null ? uni : uniName);
        edu.addProperty("degreeMajorSub", call.field("eduMajors"));
        edu.addProperty("eduYear", call.field("eduYear"));
        edu.addProperty("eduEndDate", call.field("eduEnd"));
        edu.addProperty("eduStartDate", "");
        edu.addProperty("eduGradeType", call.field("eduGradeType"));
        edu.addProperty("eduGradeVal", call.field("eduGradeVal"));
        edu.addProperty("cert_eduGradeType", call.field("cert_eduGradeType"));
        edu.addProperty("cert_eduGradeVal", call.field("cert_eduGradeVal"));
        edu.addProperty("eduGradeOutOf", call.field("eduGradeOutOf"));
        edu.addProperty("eduCountryID", country);
        edu.addProperty("countryName", nameOr(referenceName("countries", country), country));
        String cityName = referenceName("cities", city);
        edu.addProperty("eduCityID", cityName == null ? "" : city);
        edu.addProperty("cityName", cityName == null ? city : cityName);
        edu.addProperty("highestDegreeID", call.field("eduLevel"));
        edu.addProperty("isComplete", "Y");
        JsonArray saved = new JsonArray();
        saved.add(edu.deepCopy());
        return put(ok("addEducation", "Education saved.", saved), "canApply", canApply(p));
    }

    private static String nameOr(String name, String value) {
        return name == null ? value : name;
    }

    /** The name of an institute of the country, or null. */
    private String institute(String countryId, String schoolId) {
        JsonArray list = server.seed("profiles").getAsJsonObject().getAsJsonObject("institutes").getAsJsonArray(countryId);
        if (list == null) return null;
        JsonObject row = find(list, "schoolID", schoolId);
        return row == null ? null : row.get("schoolName").getAsString();
    }

    private JsonObject institutes(ApiStubServer.Call call) {
        JsonArray list = server.seed("profiles").getAsJsonObject().getAsJsonObject("institutes").getAsJsonArray(call.field("country_id"));
        return ok("institutes", "OK", list == null ? new JsonArray() : list.deepCopy());
    }

    private JsonObject latest(JsonObject p) {
        JsonObject last = new JsonObject();
        JsonArray rows = p.getAsJsonArray("userExp");
        JsonObject basic = p.getAsJsonObject("basic");
        if (rows.size() > 0) {
            JsonObject newest = rows.get(0).getAsJsonObject();
            for (JsonElement r : rows) {
                if (r.getAsJsonObject().get("jobStart").getAsString().compareTo(newest.get("jobStart").getAsString()) > 0) newest = r.getAsJsonObject();
            }
            basic.add("jobTitle", newest.get("jobTitle"));
            basic.add("jobCompany", newest.get("jobCompany"));
        }
        last.add("jobTitle", basic.get("jobTitle"));
        last.add("jobCompany", basic.get("jobCompany"));
        return last;
    }

    private JsonObject experience(ApiStubServer.Call call) {
        JsonObject p = profile(call.userId());
        JsonArray rows = p.getAsJsonArray("userExp");
        JsonObject exp = call.field("expID").isEmpty() ? null : find(rows, "expID", call.field("expID"));
        if (exp == null) {
            exp = new JsonObject();
            exp.addProperty("expID", String.valueOf(nextId()));
            rows.add(exp);
        }
        String country = call.field("country"), city = call.field("city");
        exp.addProperty("jobTitle", call.field("jobTitle"));
        exp.addProperty("jobCompany", call.field("company"));
        exp.addProperty("jobCompanyID", "");
        exp.addProperty("companyLogo", "");
        exp.addProperty("jobDetail", call.field("jobDetail").replaceAll("\\s", ""));
        exp.addProperty("empCountryId", country);
        exp.addProperty("empCountry", nameOr(referenceName("countries", country), country));
        String cityName = referenceName("cities", city);
        exp.addProperty("empCityId", cityName == null ? "" : city);
        exp.addProperty("empCity", cityName == null ? city : cityName);
        exp.addProperty("jobStart", call.field("jobStart"));
        exp.addProperty("jobEnd", call.field("jobEnd"));
        exp.addProperty("jobDuration", "");
        exp.addProperty("industry_id", "");
        exp.addProperty("isComplete", "Y");
        JsonArray saved = new JsonArray();
        saved.add(exp.deepCopy());
        JsonObject reply = put(ok("addExperience", "Experience saved.", saved), "canApply", canApply(p));
        return put(reply, "seekerExpLast", latest(p));
    }

    private JsonObject deleteExperience(ApiStubServer.Call call) {
        JsonObject p = profile(call.userId());
        remove(p.getAsJsonArray("userExp"), "expID", call.field("expID"));
        return put(ok("deleteExperience", "Experience deleted.", new JsonArray()), "seekerExpLast", latest(p));
    }

    private JsonObject language(ApiStubServer.Call call) {
        JsonArray rows = profile(call.userId()).getAsJsonArray("languages");
        if (call.method.equals("DELETE")) {
            remove(rows, "lang_auto_id", call.field("lang_auto_id"));
            return ok("languages", "Language deleted.", new JsonArray());
        }
        JsonObject lang = new JsonObject();
        lang.addProperty("lang_auto_id", String.valueOf(nextId()));
        lang.addProperty("lang_id", call.field("lang_id"));
        lang.addProperty("lang_level", call.field("lang_level"));
        lang.addProperty("lang_name", dictionaryName("Languages", call.field("lang_id")));
        rows.add(lang);
        JsonArray saved = new JsonArray();
        saved.add(lang.deepCopy());
        return ok("addlanguage", "Language added.", saved);
    }

    private JsonObject skill(ApiStubServer.Call call) {
        JsonArray rows = profile(call.userId()).getAsJsonArray("skills");
        if (call.method.equals("DELETE")) {
            remove(rows, "skill_auto_id", call.field("skill_auto_id"));
            return ok("skills", "Skill deleted.", new JsonObject());
        }
        JsonObject skill = new JsonObject();
        skill.addProperty("skill_auto_id", String.valueOf(nextId()));
        skill.addProperty("skill_id", call.field("skill_id"));
        skill.addProperty("skill_name", call.field("skill_id"));
        skill.addProperty("rate", call.field("skill_rate"));
        skill.addProperty("skill_type", call.field("skill_type"));
        rows.add(skill);
        return ok("addSkill", "Skill added.", skill.deepCopy());
    }

    private JsonObject project(ApiStubServer.Call call) {
        JsonArray rows = profile(call.userId()).getAsJsonArray("projects");
        JsonObject project = call.field("project_id").isEmpty() ? null : find(rows, "projectID", call.field("project_id"));
        if (project == null) {
            project = new JsonObject();
            project.addProperty("projectID", String.valueOf(nextId()));
            rows.add(project);
        }
        String image = call.field("project_image");
        if (!call.field("image").isEmpty()) {
            image = server.serve("projects/" + project.get("projectID").getAsString() + "-" + System.nanoTime() + ".jpg",
                    Base64.getMimeDecoder().decode(call.field("image")));
        }
        String[] assoc = call.field("association").split("_", 2);
        project.addProperty("projectTitle", call.field("projectName"));
        project.addProperty("projectUrl", call.field("projectUrl"));
        project.addProperty("projectDescription", call.field("description").replaceAll("\\s", ""));
        project.addProperty("startDate", call.field("startDate"));
        project.addProperty("endDate", call.field("onGoing").equals("Y") ? "" : call.field("endDate"));
        project.addProperty("is_present", call.field("onGoing").equals("Y") ? "1" : "0");
        project.addProperty("imageUrl", image);
        project.addProperty("projectImgUrl", image);
        project.addProperty("ProjAssocType", assoc.length == 2 ? assoc[0] : "");
        project.addProperty("ProjAssocWith", assoc.length == 2 ? assoc[1] : "");
        return put(ok("addProject", "Project saved.", new JsonObject()), "projectDetail", project.deepCopy());
    }

    private JsonObject deleteProject(ApiStubServer.Call call) {
        remove(profile(call.userId()).getAsJsonArray("projects"), "projectID", call.field("project_id"));
        return ok("deleteProject", "Project deleted.", new JsonObject());
    }

    private JsonObject website(ApiStubServer.Call call) {
        JsonArray rows = profile(call.userId()).getAsJsonArray("websites");
        if (call.method.equals("DELETE")) {
            remove(rows, "websiteId", call.field("websiteId"));
            return ok("websites", "Website deleted.", new JsonArray());
        }
        JsonObject site = new JsonObject();
        site.addProperty("websiteId", String.valueOf(nextId()));
        site.addProperty("websiteTitle", call.field("websiteTitle"));
        site.addProperty("websiteUrl", call.field("websiteUrl"));
        rows.add(site);
        JsonArray saved = new JsonArray();
        saved.add(site.deepCopy());
        return ok("addWebsite", "Website added.", saved);
    }

    private JsonObject download(ApiStubServer.Call call) {
        if (profile(call.userId()) == null) return fail("downloadProfile", "0", "No such user.");
        return ok("downloadProfile", "OK", new com.google.gson.JsonPrimitive(pdfUrl(call.userId())));
    }

    /** Makes the PDF of the stored profile now and serves it; returns its URL. */
    private String pdfUrl(String userId) {
        JsonObject p = profile(userId), b = p.getAsJsonObject("basic");
        StringBuilder lines = new StringBuilder();
        line(lines, b.get("firstname").getAsString() + " " + b.get("lastname").getAsString());
        line(lines, b.get("jobTitle").getAsString() + ", " + b.get("jobCompany").getAsString());
        line(lines, b.get("city").getAsString() + ", " + b.get("country").getAsString() + "  " + b.get("mobile").getAsString());
        line(lines, "Experience");
        for (JsonElement e : p.getAsJsonArray("userExp")) {
            JsonObject x = e.getAsJsonObject();
            line(lines, "  " + x.get("jobTitle").getAsString() + ", " + x.get("jobCompany").getAsString() + " (" + x.get("jobStart").getAsString() + " - " + x.get("jobEnd").getAsString() + ")");
        }
        line(lines, "Education");
        for (JsonElement e : p.getAsJsonArray("userEdu")) {
            JsonObject x = e.getAsJsonObject();
            line(lines, "  " + x.get("eduTitle").getAsString() + ", " + x.get("eduUniversityName").getAsString() + " (" + x.get("eduYear").getAsString() + ")");
        }
        for (String[] s : new String[][]{{"projects", "projectTitle", "Projects"}, {"skills", "skill_name", "Skills"},
                {"languages", "lang_name", "Languages"}, {"websites", "websiteUrl", "Websites"}}) {
            line(lines, s[2]);
            for (JsonElement e : p.getAsJsonArray(s[0])) line(lines, "  " + e.getAsJsonObject().get(s[1]).getAsString());
        }
        return server.serve("cv/" + userId + ".pdf", pdf(lines.toString()));
    }

    private static void line(StringBuilder text, String line) {
        text.append("(").append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
    }

    /** A one-page PDF that shows the given text operators in Helvetica. */
    private static byte[] pdf(String textOps) {
        String stream = "BT /F1 11 Tf 14 TL 50 800 Td\n" + textOps + "ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
