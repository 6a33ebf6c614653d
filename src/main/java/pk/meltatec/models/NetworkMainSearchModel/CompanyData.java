/*
 * Company section of the network main search: the matching companies as FollowedCompany entries,
 * their total as text, and a msgTitle and msg sent with the section.
 */
package pk.meltatec.models.NetworkMainSearchModel;

import java.util.List;

import pk.meltatec.models.FollowCompaniesNetworkModel.FollowedCompany;

import com.google.gson.annotations.SerializedName;

public class CompanyData {
    @SerializedName("comp")
    private List<FollowedCompany> comp;
    @SerializedName("total")
    private String total;
    @SerializedName("msgTitle")
    private String msgTitle;
    @SerializedName("msg")
    private String msg;

    public List<FollowedCompany> getComp() {
        return comp;
    }

    public String getTotal() {
        return total;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsg() {
        return msg;
    }
}
