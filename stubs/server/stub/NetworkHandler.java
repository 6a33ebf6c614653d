/*
 * Part of the stand-in API server (see ApiStubServer): the people network: notifications, requests, connections, suggestions and search.
 * People come from seed/users.json; connections, pending requests [from, to], answered requests, blocks and
 * read notifications from seed/connections.json; company followers from seed/companies.json; jobs from
 * seed/jobs.json; likes, comments and shares from seed/feed.json; work and schools from seed/profiles.json;
 * users' Facebook ids from seed/network.json. A request's id is its sender's user id (one pending request per pair).
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static stub.ApiStubServer.fail;
import static stub.ApiStubServer.ok;
import static stub.ApiStubServer.put;
import static stub.ApiStubServer.num;
import static stub.ApiStubServer.text;

final class NetworkHandler {

    private final ApiStubServer server;

    NetworkHandler(ApiStubServer server) {
        this.server = server;
        server.route("notifications", this::notifications);
        server.route("notifications/status", this::markRead);
        server.route("contacts/requests", this::requests);
        server.route("contacts/requests/answer", this::answer);
        server.route("contacts/requests/send", this::send);
        server.route("contacts/requests/cancel", this::cancel);
        server.route("connections", this::connections);
        server.route("connections/mutual", this::mutual);
        server.route("connections/suggested", this::suggestedPeople);
        server.route("contacts/unfriend", this::unfriend);
        server.route("companies/suggested", call -> companies(call, "companies/suggested", c -> !follows(c, call.userId())
                && c.get("company_name").getAsString().toLowerCase(Locale.ROOT).contains(call.field("company_name").toLowerCase(Locale.ROOT))));
        server.route("companies/followed", call -> companies(call, "companies/followed", c -> follows(c, call.userId())));
        server.route("companies/follow_unfollow", this::followUnfollow);
        server.route("network/search", this::search);
        server.route("contacts/match", this::matchContacts);
        server.route("contacts/match_social", this::matchSocial);
        server.route("contacts/professional", this::professional);
        server.route("contacts/block", call -> block(call, true));
        server.route("contacts/unblock", call -> block(call, false));
    }

    // ---- the seed data

    private JsonObject net() {
        return server.seed("connections").getAsJsonObject();
    }

    private JsonArray list(String key) {
        if (!net().has(key)) net().add(key, new JsonArray());
        return net().getAsJsonArray(key);
    }

    /** The index of the pair [a, b] in a list of pairs (either order when both is set), or -1. */
    private static int find(JsonArray pairs, String a, String b, boolean both) {
        for (int i = 0; i < pairs.size(); i++) {
            JsonArray p = pairs.get(i).getAsJsonArray();
            String x = p.get(0).getAsString(), y = p.get(1).getAsString();
            if ((x.equals(a) && y.equals(b)) || (both && x.equals(b) && y.equals(a))) return i;
        }
        return -1;
    }

    private static JsonArray pair(String a, String b) {
        JsonArray p = new JsonArray();
        p.add(a);
        p.add(b);
        return p;
    }

    private List<String> connectionsOf(String id) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : list("connections")) {
            JsonArray p = e.getAsJsonArray();
            if (p.get(0).getAsString().equals(id)) out.add(p.get(1).getAsString());
            else if (p.get(1).getAsString().equals(id)) out.add(p.get(0).getAsString());
        }
        return out;
    }

    private List<String> mutualOf(String a, String b) {
        List<String> out = connectionsOf(a);
        out.retainAll(connectionsOf(b));
        return out;
    }

    private boolean blocked(String a, String b) {
        return find(list("blocks"), a, b, true) >= 0;
    }

    /** Whether one user has blocked another (the wall's is_fblocked). */
    static boolean hasBlocked(ApiStubServer server, String blocker, String blocked) {
        JsonArray blocks = server.seed("connections").getAsJsonObject().getAsJsonArray("blocks");
        return blocks != null && find(blocks, blocker, blocked, false) >= 0;
    }

    /** A user id as the app names it: plain, or Base64 of it (the wall's basic.id). */
    private String uid(String value) {
        if (value.isEmpty() || server.user(value) != null) return value;
        try {
            String decoded = new String(java.util.Base64.getMimeDecoder().decode(value), java.nio.charset.StandardCharsets.UTF_8).trim();
            return server.user(decoded) != null ? decoded : value;
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    private boolean follows(JsonObject company, String userId) {
        for (JsonElement f : company.getAsJsonArray("followers")) if (f.getAsString().equals(userId)) return true;
        return false;
    }

    /** The page [start, start + rows) of a list. */
    private static <T> List<T> page(List<T> all, ApiStubServer.Call call, String rowsField) {
        return ApiStubServer.page(all, num(call.field("start"), 0), num(call.field(rowsField), 20));
    }

    /** A JSON array of ids (or e-mail addresses) that the app sends Base64 encoded. */
    private static List<String> ids(ApiStubServer.Call call, String field) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(call.decoded(field)).getAsJsonArray()) out.add(e.getAsString());
        return out;
    }

    // ---- people as the lists show them

    private JsonObject person(JsonObject u) {
        JsonObject p = new JsonObject();
        String id = text(u, "user_id");
        p.addProperty("id", id);
        p.addProperty("user_id", id);
        p.addProperty("firstname", text(u, "firstname"));
        p.addProperty("lastname", text(u, "lastname"));
        p.addProperty("name", text(u, "firstname") + " " + text(u, "lastname"));
        p.addProperty("picUrl", text(u, "photo"));
        p.addProperty("userImage", text(u, "photo"));
        p.addProperty("designation", text(u, "jobTitle"));
        p.addProperty("companyName", text(u, "jobCompany"));
        p.addProperty("city", text(u, "city"));
        p.addProperty("country", text(u, "country"));
        JsonObject exp = new JsonObject();
        exp.addProperty("jobTitle", text(u, "jobTitle"));
        exp.addProperty("jobCompany", text(u, "jobCompany"));
        p.add("uExp", exp);
        return p;
    }

    /** A page of rows under their key, with the total and the title and message that an empty list shows. */
    private static JsonObject listData(String key, JsonArray rows, int total, String emptyTitle, String emptyMsg) {
        JsonObject data = new JsonObject();
        data.add(key, rows);
        data.addProperty("total", String.valueOf(total));
        data.addProperty("msgTitle", total == 0 ? emptyTitle : "");
        data.addProperty("msg", total == 0 ? emptyMsg : "");
        return data;
    }

    /** The connections shape: contacts, total, totalRelated, msg, msgTitle. */
    private JsonObject people(String apiName, ApiStubServer.Call call, List<String> ids, String rowsField, String emptyTitle) {
        JsonArray contacts = new JsonArray();
        for (String id : page(ids, call, rowsField)) {
            JsonObject u = server.user(id);
            if (u != null) contacts.add(person(u));
        }
        JsonObject data = listData("contacts", contacts, ids.size(), emptyTitle, "Nobody to show here yet.");
        data.addProperty("totalRelated", String.valueOf(ids.size()));
        return ok(apiName, "OK", data);
    }

    // ---- notifications

    private JsonObject notifications(ApiStubServer.Call call) {
        String me = call.userId();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : list("requests")) {
            JsonArray p = e.getAsJsonArray();
            if (p.get(1).getAsString().equals(me)) all.add(notification(me, p.get(0).getAsString(), "sr", p.get(0).getAsString(), "sent you a contact request"));
        }
        for (JsonElement e : list("accepted")) {
            JsonArray p = e.getAsJsonArray();
            if (p.get(0).getAsString().equals(me)) all.add(notification(me, p.get(1).getAsString(), "ar", p.get(1).getAsString(), "accepted your contact request"));
        }
        // Likes, comments and shares of the caller's posts (seed/feed.json), and likes of the caller's comments:
        // one notification per post and kind, naming the latest people.
        JsonArray posts = server.seed("feed").getAsJsonObject().getAsJsonArray("posts");
        for (JsonElement e : posts) {
            JsonObject post = e.getAsJsonObject();
            String id = text(post, "auto_id");
            List<String> commenters = new ArrayList<>(), sharers = new ArrayList<>(), commentLikers = new ArrayList<>();
            for (JsonElement c : post.getAsJsonArray("comments")) {
                JsonObject comment = c.getAsJsonObject();
                commenters.add(text(comment, "user_id"));
                if (text(comment, "user_id").equals(me) && comment.has("likes")) for (JsonElement l : comment.getAsJsonArray("likes")) commentLikers.add(l.getAsString());
            }
            for (JsonElement o : posts) if (text(o.getAsJsonObject(), "shared_id").equals(id)) sharers.add(text(o.getAsJsonObject(), "owner_id"));
            List<String> likers = new ArrayList<>();
            for (JsonElement l : post.getAsJsonArray("likes")) likers.add(l.getAsString());
            if (text(post, "owner_id").equals(me)) {
                all.addAll(grouped(me, likers, "sl", id, "liked your post"));
                all.addAll(grouped(me, commenters, "sc", id, "commented on your post"));
                all.addAll(grouped(me, sharers, "ss", id, "shared your post"));
            }
            all.addAll(grouped(me, commentLikers, "cl", id, "liked your comment"));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject n : page(all, call, "rows")) rows.add(n);
        return ok("notifications", "OK", listData("userInfo", rows, all.size(), "No notifications", "Requests and news from your network will show here."));
    }

    /** One notification for what these people (newest last, the caller left out) did to a post. */
    private List<JsonObject> grouped(String me, List<String> people, String type, String postId, String notice) {
        List<String> others = new ArrayList<>();
        for (int i = people.size() - 1; i >= 0; i--) if (!people.get(i).equals(me) && !others.contains(people.get(i))) others.add(people.get(i));
        if (others.isEmpty()) return List.of();
        JsonObject n = notification(me, others.get(0), type, postId, notice);
        JsonArray rest = new JsonArray();
        for (String id : others.subList(1, others.size())) {
            JsonObject o = new JsonObject();
            o.addProperty("firstname", text(server.user(id), "firstname"));
            o.addProperty("lastname", text(server.user(id), "lastname"));
            rest.add(o);
        }
        n.add("otherUserInfo", rest);
        n.addProperty("total", String.valueOf(Math.max(0, others.size() - 2)));
        return List.of(n);
    }

    private JsonObject notification(String me, String from, String type, String statusId, String notice) {
        JsonObject u = server.user(from);
        JsonObject n = new JsonObject();
        n.addProperty("user_id", from);
        n.addProperty("firstname", u == null ? "" : text(u, "firstname"));
        n.addProperty("lastname", u == null ? "" : text(u, "lastname"));
        n.addProperty("picUrl", u == null ? "" : text(u, "photo"));
        n.add("otherUserInfo", new JsonArray());
        n.addProperty("total", "0");
        n.addProperty("notifyStr", notice);
        n.addProperty("status", find(list("read"), me, type + ":" + statusId, false) >= 0 ? "read" : "new");
        n.addProperty("status_id", statusId);
        n.addProperty("actionType", type);
        n.addProperty("timeAgo", "");
        return n;
    }

    private JsonObject markRead(ApiStubServer.Call call) {
        String key = call.field("type") + ":" + call.field("id");
        if (find(list("read"), call.userId(), key, false) < 0) list("read").add(pair(call.userId(), key));
        return ok("notifications/status", "OK", new JsonObject());
    }

    // ---- contact requests

    private JsonObject requests(ApiStubServer.Call call) {
        String me = call.userId();
        List<String> only = call.field("updated_ids").isEmpty() ? null : List.of(call.field("updated_ids").split(","));
        // The requests sent to the caller (related N), then people the caller may know: strangers with a
        // connection in common (related Y, to whom the row sends a request).
        List<String[]> rowsOf = new ArrayList<>();
        for (JsonElement e : list("requests")) {
            JsonArray p = e.getAsJsonArray();
            if (p.get(1).getAsString().equals(me)) rowsOf.add(new String[] {p.get(0).getAsString(), "N"});
        }
        for (String id : strangers(me)) if (!mutualOf(me, id).isEmpty()) rowsOf.add(new String[] {id, "Y"});
        List<JsonObject> all = new ArrayList<>();
        for (String[] row : rowsOf) {
            String from = row[0];
            JsonObject u = server.user(from);
            if (u == null || (only != null && !only.contains(from))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", from);
            r.addProperty("fid", from);
            r.addProperty("name", text(u, "firstname") + " " + text(u, "lastname"));
            r.addProperty("picURL", text(u, "photo"));
            r.addProperty("related", row[1]);
            r.addProperty("source", "");
            r.addProperty("actionType", "");
            r.addProperty("dateRequested", "");
            JsonObject work = new JsonObject();
            work.addProperty("jobTitle", text(u, "jobTitle"));
            work.addProperty("jobCompany", text(u, "jobCompany"));
            r.add("workInfo", work);
            all.add(r);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject r : only != null ? all : page(all, call, "rows")) rows.add(r);
        return ok("contacts/requests", "OK", listData("contactRequests", rows, all.size(), "No contact requests", "Requests people send you will show here."));
    }

    /** Accepts or rejects pending requests; one already answered (or never sent) is neither. */
    private JsonObject answer(ApiStubServer.Call call) {
        String me = call.userId();
        JsonArray accept = new JsonArray(), reject = new JsonArray();
        for (JsonElement e : JsonParser.parseString(call.decoded("request_arr")).getAsJsonArray()) {
            String from = text(e.getAsJsonObject(), "request_id");
            int i = find(list("requests"), from, me, false);
            if (i < 0) continue;
            list("requests").remove(i);
            if (text(e.getAsJsonObject(), "action_name").equalsIgnoreCase("accept")) {
                if (find(list("connections"), from, me, true) < 0) list("connections").add(pair(from, me));
                list("accepted").add(pair(from, me));
                accept.add(from);
            } else {
                reject.add(from);
            }
        }
        if (accept.size() + reject.size() == 0) return fail("contacts/requests/answer", "0", "This request has already been answered.");
        JsonObject data = new JsonObject();
        data.add("accept", accept);
        data.add("reject", reject);
        data.addProperty("totcontacts", String.valueOf(connectionsOf(me).size()));
        data.addProperty("msg", accept.size() > 0 ? "You are now connected." : "Request declined.");
        return ok("contacts/requests/answer", "OK", data);
    }

    /** Sends requests to users by id or e-mail address; an address of nobody here is kept as an invitation. */
    private JsonObject send(ApiStubServer.Call call) {
        String me = call.userId();
        JsonArray sent = new JsonArray();
        for (String to : ids(call, "request_id")) {
            JsonObject u = server.user(uid(to));
            if (u == null && to.contains("@")) {
                u = server.user("email_address", to);
                if (u == null) {
                    list("invites").add(pair(me, to));
                    sent.add(to);
                    continue;
                }
            }
            if (u == null) continue;
            String id = text(u, "user_id");
            if (id.equals(me) || find(list("connections"), me, id, true) >= 0 || find(list("requests"), me, id, true) >= 0
                    || blocked(me, id)) continue;
            list("requests").add(pair(me, id));
            sent.add(text(u, "email_address"));
        }
        JsonObject data = new JsonObject();
        data.add("emails", sent);
        data.addProperty("msg", sent.size() > 0 ? "Your request has been sent." : "A request is already pending or you are connected.");
        return ok("contacts/requests/send", data.get("msg").getAsString(), data);
    }

    private JsonObject cancel(ApiStubServer.Call call) {
        JsonArray results = new JsonArray();
        for (String to : ids(call, "user_ids")) {
            int i = find(list("requests"), call.userId(), to, false);
            if (i >= 0) list("requests").remove(i);
            JsonObject r = new JsonObject();
            r.addProperty("status", i >= 0 ? "success" : "failed");
            results.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("list", results);
        data.addProperty("msg", "Your request has been cancelled.");
        return ok("contacts/requests/cancel", "OK", data);
    }

    // ---- connections

    private JsonObject connections(ApiStubServer.Call call) {
        // Whose connections: wall_id, else the user_id field (a profile's "all" tab), else the caller.
        String owner = !call.field("wall_id").isEmpty() ? call.field("wall_id") : !call.field("user_id").isEmpty() ? call.field("user_id") : call.userId();
        return people("connections", call, connectionsOf(owner), call.fields.containsKey("end") ? "end" : "rows", "No connections yet");
    }

    private JsonObject mutual(ApiStubServer.Call call) {
        String other = call.field("user_id").isEmpty() ? call.field("wall_id") : call.field("user_id");
        return people("connections/mutual", call, mutualOf(call.headers.getOrDefault("user_id", ""), other), "limit", "No mutual connections");
    }

    private JsonObject unfriend(ApiStubServer.Call call) {
        String me = call.userId();
        JsonArray removed = new JsonArray();
        for (String id : ids(call, "connection_ids")) {
            id = uid(id);
            int i = find(list("connections"), me, id, true);
            if (i < 0) continue;
            list("connections").remove(i);
            removed.add(id);
        }
        JsonObject data = new JsonObject();
        data.add("unfriend", removed);
        data.addProperty("contactCount", String.valueOf(connectionsOf(me).size()));
        data.addProperty("msgTitle", "");
        data.addProperty("msg", removed.size() > 0 ? "The connection has been removed." : "You are not connected.");
        return ok("contacts/unfriend", data.get("msg").getAsString(), data);
    }

    /** People the caller could connect with: not connected, no request either way, not blocked; most mutual first. */
    private List<String> strangers(String me) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.seed("users").getAsJsonArray()) {
            String id = text(e.getAsJsonObject(), "user_id");
            if (!id.equals(me) && find(list("connections"), me, id, true) < 0 && find(list("requests"), me, id, true) < 0 && !blocked(me, id)) out.add(id);
        }
        out.sort((a, b) -> mutualOf(me, b).size() - mutualOf(me, a).size());
        return out;
    }

    private JsonObject suggestedPeople(ApiStubServer.Call call) {
        return people("connections/suggested", call, strangers(call.userId()), "rows", "No suggestions");
    }

    // ---- companies

    private JsonObject company(JsonObject c, String me) {
        JsonObject o = new JsonObject();
        String id = text(c, "company_id");
        int jobs = 0;
        for (JsonElement j : server.seed("jobs").getAsJsonArray()) if (text(j.getAsJsonObject(), "companyId").equals(id)) jobs++;
        o.addProperty("company_id", id);
        o.addProperty("company_name", text(c, "company_name"));
        o.addProperty("companyName", text(c, "company_name"));
        o.addProperty("cp_logo_image", text(c, "companyLogo"));
        o.addProperty("companyLogo", text(c, "companyLogo"));
        o.addProperty("jobCount", String.valueOf(jobs));
        o.addProperty("activeJobs", String.valueOf(jobs));
        o.addProperty("no_follower", String.valueOf(c.getAsJsonArray("followers").size()));
        o.addProperty("hideCompany", "N");
        o.addProperty("compFollow", follows(c, me) ? "Y" : "N");
        o.addProperty("isFollowed", follows(c, me) ? "Y" : "N");
        return o;
    }

    private List<JsonObject> companiesWhere(Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : server.seed("companies").getAsJsonArray()) if (which.test(c.getAsJsonObject())) out.add(c.getAsJsonObject());
        return out;
    }

    private JsonObject companies(ApiStubServer.Call call, String apiName, Predicate<JsonObject> which) {
        String me = call.userId();
        List<JsonObject> all = companiesWhere(which);
        JsonArray rows = new JsonArray();
        for (JsonObject c : page(all, call, "rows")) rows.add(company(c, me));
        JsonObject data = listData("comp", rows, all.size(), "No companies", "Companies will show here.");
        data.addProperty("compCount", String.valueOf(companiesWhere(c -> follows(c, me)).size()));
        data.addProperty("totalRelComp", String.valueOf(all.size()));
        data.addProperty("totalRelFrnd", String.valueOf(strangers(me).size()));
        return ok(apiName, "OK", data);
    }

    private JsonObject followUnfollow(ApiStubServer.Call call) {
        String me = call.userId();
        JsonArray result = new JsonArray();
        for (JsonElement e : JsonParser.parseString(call.decoded("company_action")).getAsJsonArray()) {
            String id = text(e.getAsJsonObject(), "company_id");
            boolean follow = text(e.getAsJsonObject(), "action_name").equalsIgnoreCase("follow");
            for (JsonObject c : companiesWhere(c -> text(c, "company_id").equals(id))) {
                JsonArray followers = c.getAsJsonArray("followers");
                for (int i = followers.size() - 1; i >= 0; i--) if (followers.get(i).getAsString().equals(me)) followers.remove(i);
                if (follow) followers.add(me);
                result.add(id);
            }
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        JsonObject reply = ok("companies/follow_unfollow", "OK", data);
        return put(reply, "totFollowComp", String.valueOf(companiesWhere(c -> follows(c, me)).size()));
    }

    // ---- search

    private JsonObject search(ApiStubServer.Call call) {
        String me = call.userId();
        String kw = call.field("kw").toLowerCase(Locale.ROOT);
        String type = call.field("data_type").toLowerCase(Locale.ROOT);
        boolean all = type.isEmpty();
        // A kind's own search pages with start / rows; the search over all kinds shows the first three of each.
        int start = all ? 0 : num(call.field("start"), 0), rows = all ? 3 : num(call.field("rows"), 20);

        List<String> people = new ArrayList<>();
        for (JsonElement e : server.seed("users").getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            String words = (text(u, "firstname") + " " + text(u, "lastname") + " " + text(u, "jobTitle") + " " + text(u, "jobCompany") + " " + text(u, "city")).toLowerCase(Locale.ROOT);
            if (!text(u, "user_id").equals(me) && words.contains(kw) && !blocked(me, text(u, "user_id"))) people.add(text(u, "user_id"));
        }
        JsonArray users = new JsonArray();
        if (all || type.contains("contact") || type.contains("friend") || type.contains("people")) {
            for (String id : ApiStubServer.page(people, start, rows)) users.add(person(server.user(id)));
        }
        JsonObject contactData = new JsonObject();
        contactData.add("userData", users);
        contactData.addProperty("total", String.valueOf(people.size()));

        List<JsonObject> comps = companiesWhere(c -> (text(c, "company_name") + " " + text(c, "city")).toLowerCase(Locale.ROOT).contains(kw));
        JsonArray comp = new JsonArray();
        if (all || type.contains("comp")) for (JsonObject c : ApiStubServer.page(comps, start, rows)) comp.add(company(c, me));
        JsonObject companyData = new JsonObject();
        companyData.add("comp", comp);
        companyData.addProperty("total", String.valueOf(comps.size()));
        companyData.addProperty("msgTitle", "");
        companyData.addProperty("msg", "");

        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement e : server.seed("jobs").getAsJsonArray()) {
            JsonObject j = e.getAsJsonObject();
            if ((text(j, "title") + " " + text(j, "company") + " " + text(j, "city")).toLowerCase(Locale.ROOT).contains(kw)) jobs.add(j);
        }
        JsonArray jobRows = new JsonArray();
        if (all || type.contains("job")) {
            for (JsonObject j : ApiStubServer.page(jobs, start, rows)) {
                JsonObject o = new JsonObject();
                o.addProperty("jid", text(j, "jid"));
                o.addProperty("title", text(j, "title"));
                o.addProperty("company", text(j, "company"));
                o.addProperty("companyLogo", "");
                o.addProperty("isViewed", "N");
                jobRows.add(o);
            }
        }
        JsonObject jobData = new JsonObject();
        jobData.add("jobs", jobRows);
        jobData.addProperty("total", String.valueOf(jobs.size()));

        JsonObject data = new JsonObject();
        data.add("jobData", jobData);
        data.add("contactData", contactData);
        data.add("companyData", companyData);
        boolean none = users.size() + comp.size() + jobRows.size() == 0;
        data.addProperty("msg", none ? "Nothing matches \"" + call.field("kw") + "\"." : "");
        return ok("network/search", "OK", data);
    }

    // ---- finding people one knows

    /** The userDetail shape of the contact-matching replies. */
    private JsonObject userDetail(String apiName, ApiStubServer.Call call, List<String> ids, boolean paged) {
        JsonArray rows = new JsonArray();
        for (String id : paged ? page(ids, call, "rows") : ids) rows.add(person(server.user(id)));
        return ok(apiName, "OK", listData("userDetail", rows, ids.size(), "No contacts found", "None of your contacts is here yet."));
    }

    /** Strangers to the caller whose value of one of these keys is among the values. */
    private List<String> matching(String me, List<String> values, String... keys) {
        List<String> out = new ArrayList<>();
        for (String id : strangers(me)) {
            for (String key : keys) {
                String v = text(server.user(id), key);
                if (!v.isEmpty() && values.stream().anyMatch(x -> digitsOrText(x).equalsIgnoreCase(digitsOrText(v))) && !out.contains(id)) out.add(id);
            }
        }
        return out;
    }

    /** A phone number by its digits (as the phone book and the profile write it differently), else the text. */
    private static String digitsOrText(String v) {
        String digits = v.replaceAll("\\D", "");
        return v.matches("[+\\d\\s()-]+") ? digits.substring(Math.max(0, digits.length() - 10)) : v.trim();
    }

    private List<String> listField(ApiStubServer.Call call, String field) {
        List<String> out = new ArrayList<>();
        if (call.field(field).isEmpty()) return out;
        String text = call.decoded(field).trim();
        if (text.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) out.add(e.getAsString());
        } else {
            for (String v : text.split(",")) if (!v.trim().isEmpty()) out.add(v.trim());
        }
        return out;
    }

    private JsonObject matchContacts(ApiStubServer.Call call) {
        List<String> values = listField(call, "contact_list");
        values.addAll(listField(call, "contact_emails"));
        values.addAll(listField(call, "gplusid"));
        return userDetail("contacts/match", call, matching(call.userId(), values, "mobile", "email_address", "gplusid"), false);
    }

    private JsonObject matchSocial(ApiStubServer.Call call) {
        List<String> values = listField(call, "fbuid");
        values.addAll(listField(call, "gplusid"));
        // Facebook ids of the users are in seed/network.json ("facebook": id -> user id).
        JsonObject facebook = server.seed("network").getAsJsonObject().getAsJsonObject("facebook");
        List<String> found = new ArrayList<>();
        for (String id : strangers(call.userId())) {
            for (String fb : values) if (facebook.has(fb) && facebook.get(fb).getAsString().equals(id) && !found.contains(id)) found.add(id);
        }
        return userDetail("contacts/match_social", call, found, false);
    }

    /** Strangers who worked at a company the caller worked at (experience), studied where the caller did (education), or either. */
    private JsonObject professional(ApiStubServer.Call call) {
        String me = call.userId(), type = call.field("type");
        List<String> out = new ArrayList<>();
        for (String id : strangers(me)) {
            boolean work = !type.equals("education") && shares(places(me, "userExp", "jobCompany"), places(id, "userExp", "jobCompany"));
            boolean study = !type.equals("experience") && shares(places(me, "userEdu", "eduUniversityName"), places(id, "userEdu", "eduUniversityName"));
            if (work || study) out.add(id);
        }
        return userDetail("contacts/professional", call, out, true);
    }

    /** The companies (or institutes) of a user's profile (seed/profiles.json), with the company of users.json. */
    private List<String> places(String id, String section, String key) {
        List<String> out = new ArrayList<>();
        if (section.equals("userExp") && !text(server.user(id), "jobCompany").isEmpty()) out.add(text(server.user(id), "jobCompany"));
        JsonObject profiles = server.seed("profiles").getAsJsonObject().getAsJsonObject("profiles");
        if (profiles != null && profiles.has(id) && profiles.getAsJsonObject(id).has(section)) {
            for (JsonElement e : profiles.getAsJsonObject(id).getAsJsonArray(section)) if (!text(e.getAsJsonObject(), key).isEmpty()) out.add(text(e.getAsJsonObject(), key));
        }
        return out;
    }

    private static boolean shares(List<String> a, List<String> b) {
        return a.stream().anyMatch(x -> b.stream().anyMatch(x::equalsIgnoreCase));
    }

    // ---- blocking

    private JsonObject block(ApiStubServer.Call call, boolean block) {
        String me = call.userId(), other = uid(call.field("block_id"));
        int i = find(list("blocks"), me, other, false);
        if (block && i < 0) list("blocks").add(pair(me, other));
        if (!block && i >= 0) list("blocks").remove(i);
        String msg = block ? "The user has been blocked." : "The user has been unblocked.";
        return ok(block ? "contacts/block" : "contacts/unblock", msg, new JsonObject());
    }
}
