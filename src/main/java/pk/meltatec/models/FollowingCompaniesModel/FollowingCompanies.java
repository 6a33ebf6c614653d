/*
 * Holds one followed company's id, logo, title and opening count as strings, each defaulting to an
 * empty string; the fields are public and also reachable through getters and setters.
 */
package pk.meltatec.models.FollowingCompaniesModel;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

/**
 * Silences the Android lint check on locale-default formatting for this class; no method shown
 * here formats text.
 */
@SuppressLint("DefaultLocale")
public class FollowingCompanies {
    @SerializedName("companyId")
    public String companyId = "";
    @SerializedName("companyLogo")
    public String companyLogo = "";
    @SerializedName("companyTitle")
    public String companyTitle = "";
    @SerializedName("noOfOpenings")
    public String noOfOpenings = "";

    /**
     * Resets all four fields to empty strings, the same state a fresh instance has, so the object
     * can be reused for another entry.
     */
    public void clear() {
        companyTitle = "";
        noOfOpenings = "";
        companyId = "";
        companyLogo = "";
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyTitle() {
        return companyTitle;
    }

    public void setCompanyTitle(String companyTitle) {
        this.companyTitle = companyTitle;
    }

    public String getNoOfOpenings() {
        return noOfOpenings;
    }

    public void setNoOfOpenings(String noOfOpenings) {
        this.noOfOpenings = noOfOpenings;
    }
}
