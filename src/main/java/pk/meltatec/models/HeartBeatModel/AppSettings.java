/*
 * Holds feature switches and configuration values from the heartbeat's appSettings object, all as
 * strings. Most fields start as empty strings, but support_number, bilingual and
 * max_news_feed_photo_count have no initializer and stay null when their keys are absent. Several
 * getters substitute defaults for null, and the three boolean helpers are true only when a flag is
 * the letter Y in either case.
 */
package pk.meltatec.models.HeartBeatModel;

import com.google.gson.annotations.SerializedName;

public class AppSettings {

    @SerializedName("network")
    private String network = "";
    @SerializedName("saved_jobs")
    private String saved_jobs = "";
    @SerializedName("companies")
    private String companies = "";
    @SerializedName("socketCompaniesEnable")
    private String socketCompaniesEnable = "";
    @SerializedName("feeds")
    private String feeds = "";
    @SerializedName("events")
    private String events = "";
    @SerializedName("support_number")
    private String support_number;
    @SerializedName("is_mobileconnect_on")
    private String is_mobileconnect_on = "";
    @SerializedName("is_video_profile_on")
    private String is_video_profile_on = "";
    @SerializedName("mandatory_update")
    private String mandatory_update = "";
    @SerializedName("bilingual")
    private String bilingual;
    @SerializedName("max_news_feed_photo_count")
    private String max_news_feed_photo_count;
    @SerializedName("lastUpdatedDate")
    private String lastUpdatedDate = "";

    /**
     * Writes N into the field the first time it is read as null, so later reads and the stored
     * state both see N instead of null.
     */
    public String getBilingual() {
        if (bilingual == null) bilingual = "N";
        return bilingual;
    }

    public String getNetwork() {
        return network;
    }

    public String getSaved_jobs() {
        return saved_jobs;
    }

    public String getCompanies() {
        return companies;
    }

    public String getSocketCompaniesEnable() {
        return socketCompaniesEnable;
    }

    public String getFeeds() {
        return feeds;
    }

    public String getEvents() {
        return events;
    }

    /**
     * Returns an empty string for null, while isVideoProfileOn below reads the same field as a
     * boolean.
     */
    public String getIs_video_profile_on() {
        return is_video_profile_on == null ? "" : is_video_profile_on;
    }

    /**
     * True only for Y or y; null, empty or any other value, such as N or yes, gives false.
     */
    public boolean isVideoProfileOn() {
        return is_video_profile_on != null && is_video_profile_on.equalsIgnoreCase("Y");
    }

    public boolean isMobileconnectOn() {
        return is_mobileconnect_on != null && is_mobileconnect_on.equalsIgnoreCase("Y");
    }

    public boolean isMandatoryUpdate() {
        return mandatory_update != null && mandatory_update.equalsIgnoreCase("Y");
    }

    /**
     * Returns the support_number field as stored, with no default for null.
     */
    public String getSupportContact() {
        return support_number;
    }

    /**
     * Falls back to the string 1 when the value is null; an empty string is returned as is, so a
     * caller parsing it as a number must handle that case.
     */
    public String getMax_news_feed_photo_count() {
        return max_news_feed_photo_count == null ? "1" : max_news_feed_photo_count;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate == null ? "" : lastUpdatedDate;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setSaved_jobs(String saved_jobs) {
        this.saved_jobs = saved_jobs;
    }

    public void setCompanies(String companies) {
        this.companies = companies;
    }

    public void setSocketCompaniesEnable(String socketCompaniesEnable) {
        this.socketCompaniesEnable = socketCompaniesEnable;
    }

    public void setFeeds(String feeds) {
        this.feeds = feeds;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public void setIs_video_profile_on(String is_video_profile_on) {
        this.is_video_profile_on = is_video_profile_on;
    }

    public void setIs_mobileconnect_on(String is_mobileconnect_on) {
        this.is_mobileconnect_on = is_mobileconnect_on;
    }

    public void setMandatory_update(String mandatory_update) {
        this.mandatory_update = mandatory_update;
    }

    public void setBilingual(String bilingual) {
        this.bilingual = bilingual;
    }

    public void setMax_news_feed_photo_count(String max_news_feed_photo_count) {
        this.max_news_feed_photo_count = max_news_feed_photo_count;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }
}
