/*
 * Gson maps each snake_case JSON key onto a field of the same name. Every field has a getter and a
 * setter, so an edit screen can change a loaded recommendation in place. All fields are strings,
 * including the date, which is kept exactly as sent.
 */
package pk.meltatec.models.RecommendationModel;

import com.google.gson.annotations.SerializedName;

/**
 * One recommendation as listed on a profile. isEditRecommendation is local state of the edit list
 * and is not part of the JSON.
 */
public class RecommendationDataModel {
    @SerializedName("id")
    private String id;
    @SerializedName("first_name")
    private String first_name;
    @SerializedName("last_name")
    private String last_name;
    @SerializedName("job_title")
    private String job_title;
    @SerializedName("company_name")
    private String company_name;
    /**
     * photo is neither checked nor parsed, so an empty or null value reaches the caller unchanged.
     */
    @SerializedName("photo")
    private String photo;
    @SerializedName("recommendation_text")
    private String recommendation_text;
    /**
     * Kept as the server's text and never parsed here, so any sorting or formatting by date must
     * parse it first.
     */
    @SerializedName("recommendation_date")
    private String recommendation_date;
    @SerializedName("recommendation_relation")
    private String recommendation_relation;

    /**
     * Marked transient, so Gson neither reads nor writes it. It starts false on every parsed
     * object, and a round trip through toJson drops it.
     */
    public transient boolean isEditRecommendation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRecommendation_text() {
        return recommendation_text;
    }

    public void setRecommendation_text(String recommendation_text) {
        this.recommendation_text = recommendation_text;
    }

    public String getRecommendation_date() {
        return recommendation_date;
    }

    public void setRecommendation_date(String recommendation_date) {
        this.recommendation_date = recommendation_date;
    }

    public String getRecommendation_relation() {
        return recommendation_relation;
    }

    public void setRecommendation_relation(String recommendation_relation) {
        this.recommendation_relation = recommendation_relation;
    }
}
