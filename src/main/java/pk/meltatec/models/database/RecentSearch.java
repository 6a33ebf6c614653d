/*
 * Holds one recent search entry: a local Long _id, the server's id, display texts, an image
 * reference, type tags, a JSON string and a Long creation time. Gson fills it through the
 * SerializedName keys, so the JSON key id lands in _id. Every field is an object type and may be
 * null.
 */
package pk.meltatec.models.database;

import com.google.gson.annotations.SerializedName;

public class RecentSearch {
    @SerializedName("id")
    private Long _id;

    @SerializedName("server_id")
    private String server_id;

    @SerializedName("heading")
    private String heading;

    @SerializedName("sub_heading")
    private String sub_heading;

    @SerializedName("sub_heading_detail")
    private String sub_heading_detail;

    /**
     * Keeps a JSON payload as plain text. Nothing in this class parses it, so callers decode it
     * when they need the values.
     */
    @SerializedName("json")
    private String json;

    @SerializedName("image")
    private String image;

    @SerializedName("type")
    private String type;

    @SerializedName("sub_type")
    private String sub_type;

    /**
     * Held as a Long, unlike the string fields. This class fixes no unit or range for it.
     */
    @SerializedName("date_created")
    private Long date_created;

    public RecentSearch() {
    }

    /**
     * Key-only form that leaves every other field null.
     */
    public RecentSearch(Long _id) {
        this._id = _id;
    }

    public RecentSearch(Long _id, String server_id, String heading, String sub_heading, String sub_heading_detail, String json, String image, String type, String sub_type, Long date_created) {
        this._id = _id;
        this.server_id = server_id;
        this.heading = heading;
        this.sub_heading = sub_heading;
        this.sub_heading_detail = sub_heading_detail;
        this.json = json;
        this.image = image;
        this.type = type;
        this.sub_type = sub_type;
        this.date_created = date_created;
    }

    public Long getDate_created() {
        return date_created;
    }

    public String getHeading() {
        return heading;
    }

    public String getImage() {
        return image;
    }

    public String getJson() {
        return json;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getSub_heading() {
        return sub_heading;
    }

    public String getSub_heading_detail() {
        return sub_heading_detail;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getType() {
        return type;
    }

    public Long get_id() {
        return _id;
    }

    public void setDate_created(Long date_created) {
        this.date_created = date_created;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setSub_heading(String sub_heading) {
        this.sub_heading = sub_heading;
    }

    public void setSub_heading_detail(String sub_heading_detail) {
        this.sub_heading_detail = sub_heading_detail;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // Returns the heading alone, so anything that renders this object through toString shows
        // only that text. It returns null when the heading is unset.
        return getHeading();
    }
}
