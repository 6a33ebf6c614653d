/*
 * Gson model for the inner response of a feed-list reply. Beside the code, API name and message,
 * it carries several counters. All of them are kept as strings exactly as sent. It also holds two
 * NewsFeed lists: the feeds under "newsFeed" and the entries under "updatedIds". Callers that need
 * numbers must parse the counters themselves, and a missing key leaves a counter null rather than
 * zero.
 */
package pk.meltatec.models.DashBoardFeedsModel.FeedDetailModel;

import java.io.Serializable;
import java.util.List;

import pk.meltatec.models.database.NewsFeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data2 implements Serializable {

    private static final long serialVersionUID = 7786570735185933948L;

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("apiName")
    @Expose
    private String apiName;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Read from the JSON key "total". Because it is a string, any arithmetic must first parse it,
     * and an absent key gives null.
     */
    @SerializedName("total")
    @Expose
    private String totalFeedCount;
    @SerializedName("totcontacts")
    @Expose
    private String totcontacts;
    @SerializedName("totFollowComp")
    @Expose
    private String totFollowComp;
    /**
     * Filled from the short JSON key "totNot", not from a key that matches the field name.
     */
    @SerializedName("totNot")
    @Expose
    private String totNotificationCount;

    /**
     * Feeds from the "newsFeed" array. It is null when the key is absent, so check it before
     * iterating.
     */
    @SerializedName("newsFeed")
    @Expose
    private List<NewsFeed> dashboardFeedModel = null;

    /**
     * Filled from "updatedIds", yet typed as NewsFeed objects, so each element is parsed with the
     * NewsFeed field mapping rather than as a plain id.
     */
    @SerializedName("updatedIds")
    @Expose
    private List<NewsFeed> updatedFeedList = null;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<NewsFeed> getDashboardFeedModel() {
        return dashboardFeedModel;
    }

    public void setDashboardFeedModel(List<NewsFeed> dashboardFeedModel) {
        this.dashboardFeedModel = dashboardFeedModel;
    }

    public List<NewsFeed> getUpdatedFeedList() {
        return updatedFeedList;
    }

    public void setUpdatedFeedList(List<NewsFeed> updatedFeedList) {
        this.updatedFeedList = updatedFeedList;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotalFeedCount() {
        return totalFeedCount;
    }

    public void setTotalFeedCount(String totalFeedCount) {
        this.totalFeedCount = totalFeedCount;
    }

    public String getTotcontacts() {
        return totcontacts;
    }

    public void setTotcontacts(String totcontacts) {
        this.totcontacts = totcontacts;
    }

    public String getTotFollowComp() {
        return totFollowComp;
    }

    public void setTotFollowComp(String totFollowComp) {
        this.totFollowComp = totFollowComp;
    }

    public String getTotNotificationCount() {
        return totNotificationCount;
    }

    public void setTotNotificationCount(String totNotificationCount) {
        this.totNotificationCount = totNotificationCount;
    }
}
