/*
 * Holds the followingCompaniesList array read from JSON. The list starts as an empty ArrayList, so
 * a payload without that key gives an empty list rather than null.
 */
package pk.meltatec.models.FollowingCompaniesModel;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("followingCompaniesList")
    private java.util.List<FollowingCompanies> followingCompaniesList = new java.util.ArrayList<>();

    public java.util.List<FollowingCompanies> getFollowingCompaniesList() {
        return followingCompaniesList;
    }

    public void setFollowingCompaniesList(java.util.List<FollowingCompanies> followingCompaniesList) {
        this.followingCompaniesList = followingCompaniesList;
    }
}
