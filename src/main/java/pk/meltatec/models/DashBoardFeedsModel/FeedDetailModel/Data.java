/*
 * Gson model for the inner "response" object of a single feed-detail reply: a status code and API
 * name as strings, plus one NewsFeed read from the "data" key. It is Serializable, so the whole
 * object can be written with Java serialization.
 */
package pk.meltatec.models.DashBoardFeedsModel.FeedDetailModel;

import java.io.Serializable;

import pk.meltatec.models.database.NewsFeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data implements Serializable {

    private static final long serialVersionUID = 7786570735185933948L;
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("apiName")
    @Expose
    private String apiName;

    /**
     * Package-private and initialised to null, so it stays null when the reply has no "data" key.
     * The Java name differs from that JSON key.
     */
    @SerializedName("data")
    @Expose
    NewsFeed dashboardFeedModel = null;

    public Data() {
    }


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

    public NewsFeed getDashboardFeedModel() {
        return dashboardFeedModel;
    }

    public void setDashboardFeedModel(NewsFeed dashboardFeedModel) {
        this.dashboardFeedModel = dashboardFeedModel;
    }
}
