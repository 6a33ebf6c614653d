package pk.meltatec.models.FollowingCompaniesModel;

import android.annotation.SuppressLint;

import y5.c_2;

@SuppressLint("DefaultLocale")
public class FollowingCompanies {
    /**
     * Every field starts as "", so the getters return null only after a setter has stored null.
     */
    @c_2("companyId")
    public String companyId = "";
    @c_2("companyLogo")
    public String companyLogo = "";
    @c_2("companyTitle")
    public String companyTitle = "";
    @c_2("noOfOpenings")
    public String noOfOpenings = "";

    /**
     * Resets every field to "" rather than null, matching the initial state, so a reused object
     * needs no null checks.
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
