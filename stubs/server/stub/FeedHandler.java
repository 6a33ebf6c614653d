/*
 * Part of the stand-in API server (see ApiStubServer): the news feed: posts, photos, shares, likes and comments.
 * Posts live in seed/feed.json (kept with their owners, photos, likers and comments); who sees whom comes
 * live from seed/connections.json, which the network handler changes.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static stub.ApiStubServer.fail;
import static stub.ApiStubServer.ok;
import static stub.ApiStubServer.put;
import static stub.ApiStubServer.num;
import static stub.ApiStubServer.text;

final class FeedHandler {

    private final ApiStubServer server;

    FeedHandler(ApiStubServer server) {
        this.server = server;
        server.route("feeds", this::dashboard);
        server.route("feeds/detail", this::detail);
        server.route("feeds/photo", this::photo);
        server.route("feeds/post", this::post);
        server.route("feeds/share", this::share);
        server.route("feeds/delete", this::delete);
        server.route("wall", this::wall);
        server.route("likes", this::likers);
        server.route("likes/post", this::like);
        server.route("comments", this::comments);
        server.route("comments/post", this::comment);
        server.route("comments/delete", this::deleteComment);
    }

    private JsonObject feed() {
        return server.seed("feed").getAsJsonObject();
    }

    private JsonArray posts() {
        return feed().getAsJsonArray("posts");
    }

    private String nextId() {
        int id = feed().get("nextId").getAsInt();
        feed().addProperty("nextId", id + 1);
        return String.valueOf(id);
    }

    private JsonObject postById(String id) {
        for (JsonElement p : posts()) if (text(p, "auto_id").equals(id.trim())) return p.getAsJsonObject();
        return null;
    }

    private static boolean pairIn(JsonArray pairs, String a, String b) {
        for (JsonElement p : pairs) {
            JsonArray pair = p.getAsJsonArray();
            if (pair.get(0).getAsString().equals(a) && pair.get(1).getAsString().equals(b)) return true;
        }
        return false;
    }

    private boolean connected(String a, String b) {
        JsonArray pairs = server.seed("connections").getAsJsonObject().getAsJsonArray("connections");
        return pairIn(pairs, a, b) || pairIn(pairs, b, a);
    }

    /** friendStatus of the wall owner as the caller sees it; requests are [from, to]. */
    private String friendStatus(String caller, String owner) {
        JsonArray requests = server.seed("connections").getAsJsonObject().getAsJsonArray("requests");
        if (caller.equals(owner)) return "me";
        if (connected(caller, owner)) return "frnd";
        if (requests != null && pairIn(requests, caller, owner)) return "reqPending";
        if (requests != null && pairIn(requests, owner, caller)) return "reqReceived";
        return "new";
    }

    private static String timeAgo(long dated) {
        long s = System.currentTimeMillis() / 1000 - dated;
        if (s < 60) return "Just now";
        if (s < 3600) return s / 60 + " minutes ago";
        if (s < 86400) return s / 3600 + " hours ago";
        return s / 86400 + " days ago";
    }

    private JsonObject userInfo(String userId) {
        JsonObject u = server.user(userId), info = new JsonObject();
        info.addProperty("user_id", userId);
        info.addProperty("firstname", u == null ? "" : text(u, "firstname"));
        info.addProperty("lastname", u == null ? "" : text(u, "lastname"));
        info.addProperty("picUrl", u == null ? "" : text(u, "photo"));
        info.addProperty("jobTitle", u == null ? "" : text(u, "jobTitle"));
        info.addProperty("jobCompany", u == null ? "" : text(u, "jobCompany"));
        return info;
    }

    private JsonObject commentInfo(JsonObject c, String caller) {
        JsonObject info = userInfo(text(c, "user_id"));
        info.addProperty("auto_id", text(c, "auto_id"));
        info.addProperty("comments", text(c, "comments"));
        info.addProperty("comment_by", text(c, "user_id"));
        info.addProperty("dated", text(c, "dated"));
        info.addProperty("timeAgo", timeAgo(c.get("dated").getAsLong()));
        info.addProperty("image", info.get("picUrl").getAsString());
        info.addProperty("auto_id_status", "Y");
        JsonArray likes = c.has("likes") ? c.getAsJsonArray("likes") : new JsonArray();
        info.addProperty("likes_count", String.valueOf(likes.size()));
        info.addProperty("self", likes.contains(new com.google.gson.JsonPrimitive(caller)) ? "Y" : "N");
        info.addProperty("is_fblocked", "N");
        return info;
    }

    private int shares(String id) {
        int n = 0;
        for (JsonElement p : posts()) if (text(p, "shared_id").equals(id)) n++;
        return n;
    }

    /** A post as the feed item the app stores, seen by the caller. */
    private JsonObject item(JsonObject p, String caller) {
        JsonObject item = new JsonObject();
        String owner = text(p, "owner_id");
        item.addProperty("auto_id", text(p, "auto_id"));
        item.addProperty("owner_id", owner);
        item.addProperty("status_text", text(p, "status_text"));
        item.addProperty("status_type", text(p, "status_type"));
        item.addProperty("status_by", "user");
        item.addProperty("shared_status_by", p.has("shared_id") ? "user" : "");
        item.addProperty("timeAgoAjax", timeAgo(p.get("dated").getAsLong()));
        item.addProperty("dated", text(p, "dated"));
        item.addProperty("canReportFeed", owner.equals(caller) ? "N" : "Y");
        item.add("userInfo", userInfo(owner));
        item.add("companyInfo", new JsonObject());
        item.add("jobInfo", new JsonObject());
        JsonArray photos = new JsonArray();
        for (JsonElement a : p.getAsJsonArray("photos")) {
            JsonObject photo = new JsonObject();
            photo.addProperty("statusPicPath", server.url() + "feeds/photo/" + a.getAsString());
            photo.addProperty("width", "400");
            photo.addProperty("height", "300");
            photos.add(photo);
        }
        item.add("photos", photos);
        JsonObject info = new JsonObject();
        JsonArray likes = p.getAsJsonArray("likes"), likesInfo = new JsonArray(), commentsInfo = new JsonArray();
        for (JsonElement l : likes) {
            JsonObject liker = userInfo(l.getAsString());
            liker.addProperty("is_fblocked", "N");
            likesInfo.add(liker);
        }
        JsonArray comments = p.getAsJsonArray("comments");
        // The latest five comments, newest first; the rest are paged through "comments".
        for (int i = comments.size() - 1; i >= Math.max(0, comments.size() - 5); i--) commentsInfo.add(commentInfo(comments.get(i).getAsJsonObject(), caller));
        JsonObject original = p.has("shared_id") ? postById(text(p, "shared_id")) : null;
        info.addProperty("header_type", p.has("shared_id") ? "Shared" : "none");
        info.addProperty("self", likes.contains(new com.google.gson.JsonPrimitive(caller)) ? "Y" : "N");
        info.addProperty("likes_count", String.valueOf(likes.size()));
        info.addProperty("comments_count", String.valueOf(comments.size()));
        info.addProperty("shares_count", String.valueOf(shares(text(p, "auto_id"))));
        info.add("likesInfo", likesInfo);
        info.add("commentsInfo", commentsInfo);
        JsonObject shared = new JsonObject();
        if (original != null) {
            shared = userInfo(text(original, "owner_id"));
            shared.addProperty("status_text", text(original, "status_text"));
            shared.addProperty("timeAgo", timeAgo(original.get("dated").getAsLong()));
        }
        info.add("sharedPostInfo", shared);
        item.add("feedInfo", info);
        return item;
    }

    /** Posts newest first that pass the filter. */
    private List<JsonObject> newest(java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement p : posts()) if (keep.test(p.getAsJsonObject())) out.add(p.getAsJsonObject());
        out.sort((a, b) -> Long.compare(b.get("dated").getAsLong(), a.get("dated").getAsLong()));
        return out;
    }

    /** A page of posts as {newsFeed, total}. */
    private JsonObject page(List<JsonObject> posts, String caller, String start, String rows) {
        JsonArray items = new JsonArray();
        for (JsonObject post : ApiStubServer.page(posts, num(start, 0), num(rows, 10))) items.add(item(post, caller));
        JsonObject data = new JsonObject();
        data.add("newsFeed", items);
        data.addProperty("total", String.valueOf(posts.size()));
        data.addProperty("msg", "");
        return data;
    }

    private JsonArray followedCompanies(String userId, boolean followed) {
        JsonArray out = new JsonArray();
        for (JsonElement c : server.seed("companies").getAsJsonArray()) {
            boolean follows = c.getAsJsonObject().getAsJsonArray("followers").contains(new com.google.gson.JsonPrimitive(userId));
            if (follows != followed) continue;
            JsonObject comp = new JsonObject();
            comp.addProperty("company_id", text(c, "company_id"));
            comp.addProperty("company_name", text(c, "company_name"));
            comp.addProperty("cp_logo_image", text(c, "companyLogo"));
            comp.addProperty("companyLogo", text(c, "companyLogo"));
            comp.addProperty("isFollowed", followed ? "Y" : "N");
            out.add(comp);
        }
        return out;
    }

    private JsonObject dashboard(ApiStubServer.Call call) {
        String me = call.userId();
        boolean wide = call.field("expandNetwork").equals("Y");
        List<JsonObject> visible = newest(p -> text(p, "owner_id").equals(me) || connected(me, text(p, "owner_id"))
                || wide && text(p, "isPublic").equals("Y"));
        JsonObject data = page(visible, me, call.field("start"), call.field("rows"));
        JsonArray related = new JsonArray();
        int contacts = 0, received = 0;
        for (JsonElement u : server.seed("users").getAsJsonArray()) {
            String id = text(u, "user_id");
            if (id.equals(me)) continue;
            if (connected(me, id)) {
                contacts++;
                continue;
            }
            if (friendStatus(me, id).equals("reqReceived")) received++;
            JsonObject info = userInfo(id), friend = new JsonObject(), work = new JsonObject();
            friend.addProperty("id", id);
            friend.addProperty("name", text(info, "firstname") + " " + text(info, "lastname"));
            friend.addProperty("picURL", text(info, "picUrl"));
            work.addProperty("jobTitle", text(info, "jobTitle"));
            work.addProperty("jobCompany", text(info, "jobCompany"));
            friend.add("workInfo", work);
            related.add(friend);
        }
        data.add("relFrnd", related);
        data.add("relComp", followedCompanies(me, false));
        data.addProperty("totcontacts", String.valueOf(contacts));
        data.addProperty("totFollowComp", String.valueOf(followedCompanies(me, true).size()));
        data.addProperty("totNot", String.valueOf(received));
        return ok("getNF", "", data);
    }

    private JsonObject wall(ApiStubServer.Call call) {
        String me = call.userId(), owner = call.field("wall_id"), type = call.field("data_type");
        JsonObject u = server.user(owner);
        if (u == null) return fail("getUserWall", "0", "The profile was not found.");
        List<JsonObject> own = newest(p -> text(p, "owner_id").equals(owner));
        if (type.equals("newsfeed")) return ok("getUserWall", "", page(own, me, call.field("start"), call.field("rows")));
        JsonArray followed = followedCompanies(owner, true);
        if (type.equals("comp")) {
            JsonObject data = new JsonObject();
            data.add("comp", followed);
            data.addProperty("compCount", String.valueOf(followed.size()));
            data.addProperty("total", String.valueOf(followed.size()));
            data.addProperty("totalRelComp", "0");
            data.addProperty("msgTitle", "No companies");
            data.addProperty("msg", followed.size() == 0 ? "This user follows no companies yet." : "");
            return ok("getUserWall", "", data);
        }
        JsonObject basic = u.deepCopy();
        basic.remove("password");
        basic.remove("email_address");
        basic.addProperty("id", java.util.Base64.getEncoder().encodeToString(owner.getBytes()));
        basic.addProperty("friendStatus", friendStatus(me, owner));
        basic.addProperty("friendStatusId", owner);
        basic.addProperty("is_fblocked", NetworkHandler.hasBlocked(server, me, owner) ? "Y" : "N");
        JsonObject work = new JsonObject();
        work.addProperty("jobTitle", text(u, "jobTitle"));
        work.addProperty("jobCompany", text(u, "jobCompany"));
        basic.add("uExp", work);
        JsonObject data = page(own, me, "0", "10");
        data.add("basic", basic);
        JsonArray exp = new JsonArray();
        if (!text(u, "jobTitle").isEmpty()) {
            JsonObject job = work.deepCopy();
            job.addProperty("expID", owner + "1");
            job.addProperty("empCity", text(u, "city"));
            job.addProperty("empCountry", text(u, "country"));
            job.addProperty("jobStart", "2020-01-01");
            job.addProperty("isComplete", "Y");
            exp.add(job);
        }
        data.add("userExp", exp);
        JsonObject more = feed().getAsJsonObject("profiles").getAsJsonObject(owner);
        String[] lists = {"userEdu", "skills", "languages", "projects", "websites"};
        String[] counts = {"totEdu", "totalSkills", "totalLanguages", "totProjects", "totWebsites"};
        for (int i = 0; i < lists.length; i++) {
            JsonArray items = more != null && more.has(lists[i]) ? more.getAsJsonArray(lists[i]) : new JsonArray();
            data.add(lists[i], items);
            data.addProperty(counts[i], items.size());
        }
        data.addProperty("totalExp", exp.size());
        data.addProperty("compCount", followed.size());
        return ok("getUserWall", "", data);
    }

    private JsonObject detail(ApiStubServer.Call call) {
        JsonObject p = postById(call.field("asset_id"));
        if (p == null) return fail("getNFDetail", "0", "This post is no longer available.");
        return ok("getNFDetail", "", item(p, call.userId()));
    }

    private JsonObject photo(ApiStubServer.Call call) {
        if (!call.method.equals("POST")) return null;
        if (call.field("file").isEmpty()) return fail("postNFPhoto", "0", "No picture was sent.");
        String id = nextId();
        JsonObject asset = new JsonObject();
        asset.addProperty("owner_id", call.userId());
        asset.addProperty("ext", call.field("ext"));
        asset.addProperty("bytes", call.field("file").length());
        feed().getAsJsonObject("assets").add(id, asset);
        server.serve("feeds/photo/" + id, java.util.Base64.getMimeDecoder().decode(call.field("file")));
        JsonObject response = new JsonObject(), data = new JsonObject();
        response.addProperty("assetId", id);
        response.addProperty("pic_number", call.field("pic_number"));
        data.add("response", response);
        return ok("postNFPhoto", "", data);
    }

    private JsonObject newPost(String owner, String text, String type) {
        JsonObject p = new JsonObject();
        p.addProperty("auto_id", nextId());
        p.addProperty("owner_id", owner);
        p.addProperty("status_text", text);
        p.addProperty("status_type", type);
        p.addProperty("dated", System.currentTimeMillis() / 1000);
        p.add("photos", new JsonArray());
        p.add("likes", new JsonArray());
        p.add("comments", new JsonArray());
        posts().add(p);
        return p;
    }

    private JsonObject post(ApiStubServer.Call call) {
        JsonArray assets = call.field("asset_id").isEmpty() ? new JsonArray() : JsonParser.parseString(call.decoded("asset_id")).getAsJsonArray();
        if (call.field("message").trim().isEmpty() && assets.size() == 0) return fail("postNF", "0", "Write something to post.");
        JsonObject p = newPost(call.userId(), call.field("message"), assets.size() > 0 ? "photo" : "user");
        p.addProperty("isPublic", call.field("isPublic"));
        for (JsonElement a : assets) {
            JsonObject asset = feed().getAsJsonObject("assets").getAsJsonObject(a.getAsString());
            if (asset != null && text(asset, "owner_id").equals(call.userId())) p.getAsJsonArray("photos").add(a.getAsString());
        }
        JsonObject data = new JsonObject();
        data.addProperty("msg", "Your post has been shared.");
        data.addProperty("auto_id", text(p, "auto_id"));
        data.addProperty("status_by", "user");
        data.addProperty("timeAgoAjax", timeAgo(p.get("dated").getAsLong()));
        return ok("postNF", "Your post has been shared.", data);
    }

    private JsonObject share(ApiStubServer.Call call) {
        JsonObject original = postById(call.field("status_id"));
        if (original == null) return fail("shareNF", "0", "This post is no longer available.");
        JsonObject p = newPost(call.userId(), call.field("message"), "shared");
        p.addProperty("isPublic", call.field("isPublic"));
        p.addProperty("shared_id", text(original, "auto_id"));
        JsonObject info = new JsonObject(), data = new JsonObject();
        info.addProperty("auto_id", text(original, "auto_id"));
        info.addProperty("shares_count", String.valueOf(shares(text(original, "auto_id"))));
        data.addProperty("msg", "The post has been shared.");
        data.addProperty("id", text(p, "auto_id"));
        data.add("sharedInfo", info);
        return ok("shareNF", "The post has been shared.", data);
    }

    private JsonObject delete(ApiStubServer.Call call) {
        JsonObject p = postById(call.decoded("status_id"));
        if (p == null || !text(p, "owner_id").equals(call.userId())) return fail("deleteNF", "0", "You can delete only your own posts.");
        posts().remove(p);
        JsonObject reply = ok("deleteNF", "Your post has been deleted.", new JsonObject());
        return put(reply, "post_id", text(p, "auto_id"));
    }

    private JsonObject commentById(JsonObject post, String id) {
        for (JsonElement c : post.getAsJsonArray("comments")) if (text(c, "auto_id").equals(id.trim())) return c.getAsJsonObject();
        return null;
    }

    /** The status or comment liked: "id_status_like" names a post, "id_comment_like" a comment. */
    private JsonObject like(ApiStubServer.Call call) {
        String me = call.userId();
        JsonArray results = new JsonArray();
        for (JsonElement e : JsonParser.parseString(call.decoded("status_id")).getAsJsonArray()) {
            String[] parts = e.getAsString().split("_");
            JsonObject target = null;
            if (parts[1].equals("status")) target = postById(parts[0]);
            else for (JsonElement p : posts()) if (target == null) target = commentById(p.getAsJsonObject(), parts[0]);
            JsonObject r = new JsonObject();
            r.addProperty("status_id", parts[0]);
            r.addProperty("type", parts[1]);
            if (target == null) {
                r.addProperty("self", "N");
                r.addProperty("netLikes", "0");
                r.addProperty("success", "N");
            } else {
                if (!target.has("likes")) target.add("likes", new JsonArray());
                JsonArray likes = target.getAsJsonArray("likes");
                com.google.gson.JsonPrimitive mine = new com.google.gson.JsonPrimitive(me);
                if (parts[2].equals("like") && !likes.contains(mine)) likes.add(mine);
                if (parts[2].equals("unlike")) likes.remove(mine);
                r.addProperty("self", likes.contains(mine) ? "Y" : "N");
                r.addProperty("netLikes", String.valueOf(likes.size()));
                r.addProperty("success", "Y");
            }
            results.add(r);
        }
        return ok("postLike", "", results);
    }

    private JsonObject comment(ApiStubServer.Call call) {
        JsonArray results = new JsonArray();
        for (JsonElement e : JsonParser.parseString(call.decoded("status_message")).getAsJsonArray()) {
            String statusId = text(e, "status_id"), message = text(e, "message");
            JsonObject p = postById(statusId), r = new JsonObject();
            r.addProperty("id", statusId);
            r.addProperty("message", message);
            if (p == null || message.trim().isEmpty()) {
                r.addProperty("success", "N");
            } else {
                JsonObject c = new JsonObject();
                c.addProperty("auto_id", nextId());
                c.addProperty("user_id", call.userId());
                c.addProperty("comments", message);
                c.addProperty("dated", System.currentTimeMillis() / 1000);
                p.getAsJsonArray("comments").add(c);
                r.addProperty("auto_id", text(c, "auto_id"));
                r.addProperty("comment_by", call.userId());
                r.addProperty("uid", call.userId());
                r.addProperty("dated", text(c, "dated"));
                r.addProperty("timeAgoAjax", "Just now");
                r.addProperty("cCount", String.valueOf(p.getAsJsonArray("comments").size()));
                r.addProperty("success", "Y");
            }
            results.add(r);
        }
        return ok("postComment", "", results);
    }

    /** A post's comments, newest first, start/rows. */
    private JsonObject comments(ApiStubServer.Call call) {
        JsonObject p = postById(call.field("status_id"));
        if (p == null) return fail("getComments", "0", "This post is no longer available.");
        JsonArray all = p.getAsJsonArray("comments"), page = new JsonArray();
        int from = num(call.field("start"), 0), rows = num(call.field("rows"), 5);
        for (int i = all.size() - 1 - from; i >= 0 && i > all.size() - 1 - from - rows; i--) {
            page.add(commentInfo(all.get(i).getAsJsonObject(), call.userId()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(all.size()));
        data.add("commentInfo", page);
        return ok("getComments", "", data);
    }

    private JsonObject deleteComment(ApiStubServer.Call call) {
        JsonObject p = postById(call.decoded("status_id"));
        JsonObject c = p == null ? null : commentById(p, call.decoded("comment_id"));
        String me = call.userId();
        if (c == null || !(text(c, "user_id").equals(me) || text(p, "owner_id").equals(me))) {
            return fail("deleteComment", "0", "You can delete only your own comments.");
        }
        p.getAsJsonArray("comments").remove(c);
        JsonObject reply = ok("deleteComment", "Your comment has been deleted.", new JsonObject());
        return put(reply, "remainingComments", String.valueOf(p.getAsJsonArray("comments").size()));
    }

    /** Who liked a post (type status) or a comment, start/rows. */
    private JsonObject likers(ApiStubServer.Call call) {
        JsonObject target = null;
        String id = call.field("status_id");
        if (call.field("type").equals("comment")) {
            for (JsonElement p : posts()) if (target == null) target = commentById(p.getAsJsonObject(), id);
        } else {
            target = postById(id);
        }
        if (target == null) return fail("getLikes", "0", "This post is no longer available.");
        JsonArray likes = target.has("likes") ? target.getAsJsonArray("likes") : new JsonArray(), users = new JsonArray();
        int from = num(call.field("start"), 0), rows = num(call.field("rows"), 20);
        for (int i = from; i < Math.min(likes.size(), from + rows); i++) {
            JsonObject u = userInfo(likes.get(i).getAsString());
            u.addProperty("is_fblocked", "N");
            JsonObject exp = new JsonObject();
            exp.addProperty("jobTitle", text(u, "jobTitle"));
            exp.addProperty("jobCompany", text(u, "jobCompany"));
            u.add("uExp", exp);
            users.add(u);
        }
        JsonObject data = new JsonObject();
        data.add("likeUsers", users);
        data.addProperty("total", String.valueOf(likes.size()));
        return ok("getLikes", "", data);
    }
}
