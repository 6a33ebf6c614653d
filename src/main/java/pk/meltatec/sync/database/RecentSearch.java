/*
 * Holds one recent search entry, parsed from JSON through Gson field names and stored through
 * RecentSearchDao. Text getters return an empty string for a missing value, while get_id returns
 * null when no key has been assigned. date_created is filled with the current time whenever it is
 * set or constructed with null, and it reads as 1 if it was never set.
 */
package pk.meltatec.sync.database;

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
    @SerializedName("json")
    private String json;
    @SerializedName("image")
    private String image;
    @SerializedName("type")
    private String type;
    @SerializedName("sub_type")
    private String sub_type;
    @SerializedName("date_created")
    private Long date_created;

    public RecentSearch() {
    }

    public RecentSearch(Long _id) {
        this._id = _id;
    }

    /**
     * Used by RecentSearchDao.readEntity. The date goes through setDate_created, so a row with a
     * NULL date is stamped with the time it is loaded.
     */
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
        setDate_created(date_created);
    }

    public String getHeading() {
        return heading == null ? "" : this.heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getImage() {
        return image == null ? "" : this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getJson() {
        return json == null ? "" : this.json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getServer_id() {
        return server_id == null ? "" : this.server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getSub_heading() {
        return sub_heading == null ? "" : this.sub_heading;
    }

    public void setSub_heading(String sub_heading) {
        this.sub_heading = sub_heading;
    }

    public String getSub_heading_detail() {
        return sub_heading_detail == null ? "" : this.sub_heading_detail;
    }

    public void setSub_heading_detail(String sub_heading_detail) {
        this.sub_heading_detail = sub_heading_detail;
    }

    public String getSub_type() {
        return sub_type == null ? "" : this.sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getType() {
        return type == null ? "" : this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Unlike the other getters, this returns null when unset, which lets the DAO leave the key
     * unbound so the database assigns one on insert.
     */
    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * The 1 fallback is reached only by an object built with the no-argument or id-only
     * constructor that was never given a date.
     */
    public Long getDate_created() {
        return date_created == null ? 1 : this.date_created;
    }

    /**
     * A null argument becomes System.currentTimeMillis(), so after any call the field is non-null.
     */
    public void setDate_created(Long date_created) {
        this.date_created = date_created == null ? System.currentTimeMillis() : date_created;
    }
}
