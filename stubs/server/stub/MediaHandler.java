/*
 * Part of the stand-in API server (see ApiStubServer): the video profile and the CV manager.
 * Video: chunks of the multipart upload are kept per user and put together once all are in; the status poll
 * then approves the video, the server serves it and the user's profile (seed "profiles", kept by the profile
 * area) carries it. CVs: each user's list (seed/media.json) with the instructions, quick guide and settings that
 * go with it; an uploaded file is served at its cv_url.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static stub.ApiStubServer.fail;
import static stub.ApiStubServer.ok;
import static stub.ApiStubServer.put;

final class MediaHandler {

    private final ApiStubServer server;
    /** Per user: the chunks of the video being uploaded, by number, and how many make the whole. */
    private final Map<String, TreeMap<Integer, byte[]>> chunks = new HashMap<>();
    private final Map<String, Integer> totals = new HashMap<>();
    /** Per user: the whole video, once put together. */
    private final Map<String, byte[]> videos = new HashMap<>();

    MediaHandler(ApiStubServer server) {
        this.server = server;
        server.route("video/upload", this::uploadChunk);
        server.route("video/status", this::videoStatus);
        server.route("video/delete", this::deleteVideo);
        server.route("cv", this::cvList);
        server.route("cv/default", this::defaultCv);
        server.route("cv/public", this::publicCv);
        server.route("cv/delete", this::deleteCv);
        server.route("uploadcv", this::uploadCv);
    }

    private JsonObject media() {
        return server.seed("media").getAsJsonObject();
    }

    /**
     * The basic block of the user's profile, which the profile GET returns; before the profile area has made
     * it, its basicExtra (merged into basic when it is made).
     */
    private JsonObject basic(String userId) {
        JsonObject profiles = server.seed("profiles").getAsJsonObject().getAsJsonObject("profiles");
        if (!profiles.has(userId)) profiles.add(userId, new JsonObject());
        JsonObject profile = profiles.getAsJsonObject(userId);
        String key = profile.has("basic") ? "basic" : "basicExtra";
        if (!profile.has(key)) profile.add(key, new JsonObject());
        return profile.getAsJsonObject(key);
    }

    // ---- video profile

    private JsonObject uploadChunk(ApiStubServer.Call call) {
        String user = call.userId();
        String[] number = call.field("chunk_number").split("_");
        int part, total;
        try {
            part = Integer.parseInt(number[0]);
            total = Integer.parseInt(number[1]);
        } catch (RuntimeException e) {
            return fail("video_upload", "2", "The chunk number is not valid.");
        }
        if (user.isEmpty() || part < 1 || part > total || call.field("chunk_video").isEmpty()) {
            return fail("video_upload", "2", "The chunk is not valid.");
        }
        byte[] bytes = Base64.getMimeDecoder().decode(call.field("chunk_video"));
        if (part < total && (long) (total - 1) * bytes.length > media().getAsJsonObject("video").get("max_bytes").getAsLong()) {
            return fail("video_upload", "3", "The video is larger than the allowed size.");
        }
        TreeMap<Integer, byte[]> parts = chunks.get(user);
        if (parts == null || totals.get(user) != total || (part == 1 && parts.size() == total)) {
            parts = new TreeMap<>();
            chunks.put(user, parts);
            totals.put(user, total);
        }
        parts.putIfAbsent(part, bytes);
        JsonObject data = new JsonObject();
        data.addProperty("chunk_number", call.field("chunk_number"));
        return ok("video_upload", "Part " + part + " of " + total + " received.", data);
    }

    private JsonObject videoStatus(ApiStubServer.Call call) {
        String user = call.userId();
        TreeMap<Integer, byte[]> parts = chunks.get(user);
        JsonObject data = new JsonObject();
        if (parts != null && parts.size() == totals.get(user)) {
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (byte[] b : parts.values()) whole.writeBytes(b);
            videos.put(user, whole.toByteArray());
            chunks.remove(user);
            // The server serves the video; it makes no frame of it, so the profile has none.
            JsonObject basic = basic(user);
            basic.addProperty("video", server.serve("videos/" + user + "-" + videos.get(user).length + ".mp4", videos.get(user)));
            basic.addProperty("video_frame", "");
            basic.addProperty("video_status", "approved");
        }
        JsonObject basic = basic(user);
        if (videos.containsKey(user)) {
            data.addProperty("status", "approved");
            data.add("video", basic.get("video"));
            data.add("video_frame", basic.get("video_frame"));
        } else {
            data.addProperty("status", parts == null ? "pending" : "processing");
        }
        return ok("video_status", "OK", data);
    }

    private JsonObject deleteVideo(ApiStubServer.Call call) {
        String user = call.userId();
        if (videos.remove(user) == null) return fail("video_delete", "2", "You have no video profile.");
        JsonObject basic = basic(user);
        basic.addProperty("video", "");
        basic.addProperty("video_frame", "");
        basic.addProperty("video_status", "");
        return ok("video_delete", "Your video profile is deleted.", new JsonObject());
    }

    // ---- CV manager

    private JsonArray cvs(String userId) {
        JsonObject all = media().getAsJsonObject("cvs");
        if (!all.has(userId)) all.add(userId, new JsonArray());
        return all.getAsJsonArray(userId);
    }

    private JsonObject cv(String userId, String id) {
        for (JsonElement cv : cvs(userId)) {
            if (cv.getAsJsonObject().get("cv_ID").getAsString().equals(id)) return cv.getAsJsonObject();
        }
        return null;
    }

    /** The user's list as the app reads it: each CV's file at this server. */
    private JsonArray myCvs(String userId) {
        JsonArray list = new JsonArray();
        for (JsonElement cv : cvs(userId)) {
            JsonObject copy = cv.getAsJsonObject().deepCopy();
            copy.addProperty("cv_url", server.url() + copy.get("cv_url").getAsString());
            list.add(copy);
        }
        return list;
    }

    private JsonObject cvList(ApiStubServer.Call call) {
        JsonObject reply = ok("cv_manager", "OK", new JsonObject());
        put(reply, "instructions", media().get("instructions"));
        put(reply, "myCVS", myCvs(call.userId()));
        put(reply, "quick_guide", media().get("quick_guide"));
        return put(reply, "settings", media().get("settings"));
    }

    private JsonObject defaultCv(ApiStubServer.Call call) {
        JsonObject chosen = cv(call.userId(), call.field("id"));
        if (chosen == null) return fail("cv_default", "2", "The CV was not found.");
        for (JsonElement cv : cvs(call.userId())) cv.getAsJsonObject().addProperty("cv_IsSearchable", "N");
        chosen.addProperty("cv_IsSearchable", "Y");
        return ok("cv_default", "\"" + chosen.get("cv_Title").getAsString() + "\" is your default CV now.", new JsonObject());
    }

    private JsonObject publicCv(ApiStubServer.Call call) {
        JsonObject cv = cv(call.userId(), call.field("id"));
        if (cv == null) return fail("cv_public", "2", "The CV was not found.");
        boolean open = call.field("public").equals("Y");
        cv.addProperty("employer_access", open ? "Can View" : "Cannot View");
        return ok("cv_public", open ? "Employers can view this CV now." : "This CV is private now.", new JsonObject());
    }

    private JsonObject deleteCv(ApiStubServer.Call call) {
        JsonObject cv = cv(call.userId(), call.field("id"));
        if (cv == null || !cv.get("can_delete").getAsString().equals("Y")) {
            return fail("cv_delete", "2", "This CV can't be deleted.");
        }
        cvs(call.userId()).remove(cv);
        return ok("cv_delete", "The CV is deleted.", new JsonObject());
    }

    /** A new CV (a file, no id) or a CV renamed and, with a file, replaced (its id). */
    private JsonObject uploadCv(ApiStubServer.Call call) {
        String user = call.userId();
        String id = call.field("id"), title = call.field("title"), fileName = call.field("file_name");
        JsonObject cv = id.isEmpty() ? new JsonObject() : cv(user, id);
        if (cv == null) return fail("upload_cv", "2", "The CV was not found.");
        if (id.isEmpty() && call.field("file").isEmpty()) return fail("upload_cv", "2", "Choose a CV file.");
        if (!call.field("file").isEmpty()) {
            JsonObject settings = media().getAsJsonObject("settings");
            String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "";
            byte[] file = Base64.getMimeDecoder().decode(call.field("file"));
            if (!settings.getAsJsonArray("allowed_ext").contains(new com.google.gson.JsonPrimitive(ext))) {
                return fail("upload_cv", "4", "Only " + settings.getAsJsonArray("allowed_ext").toString()
                        .replaceAll("[\\[\\]\"]", "").replace(",", ", ") + " files can be uploaded.");
            }
            if (file.length > settings.get("file_size").getAsLong() * 1024 * 1024) {
                return fail("upload_cv", "4", "The file may be up to " + settings.get("file_size").getAsString() + " MB.");
            }
            if (id.isEmpty()) {
                int next = 500;
                for (Map.Entry<String, JsonElement> u : media().getAsJsonObject("cvs").entrySet()) {
                    for (JsonElement c : u.getValue().getAsJsonArray()) {
                        next = Math.max(next, Integer.parseInt(c.getAsJsonObject().get("cv_ID").getAsString()));
                    }
                }
                id = String.valueOf(next + 1);
                cv.addProperty("cv_ID", id);
                cv.addProperty("employer_access", "Can View");
                cv.addProperty("cv_IsSearchable", cvs(user).size() == 0 ? "Y" : "N");
                cv.addProperty("can_delete", "Y");
                cvs(user).add(cv);
            }
            cv.addProperty("upload_type", ext);
            cv.addProperty("cv_url", "cvfiles/" + id + "." + ext);
            server.serve(cv.get("cv_url").getAsString(), file);
        }
        if (!title.isEmpty() || !cv.has("cv_Title")) cv.addProperty("cv_Title", title.isEmpty() ? fileName : title);
        cv.addProperty("cv_LastModification", LocalDate.now().toString());
        JsonObject reply = ok("upload_cv", call.field("file").isEmpty() ? "The CV is renamed." : "The CV is uploaded.", new JsonObject());
        return put(reply, "myCVS", myCvs(user));
    }
}
