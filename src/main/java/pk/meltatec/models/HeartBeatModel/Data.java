/*
 * Holds the data section of a heartbeat response: a survey object from the DynamicFieldsModel
 * package, the user's info, alert entries, app settings, a full-screen promotion, facets and
 * several string values. Gson fills the fields by key. String fields start empty and facetsList
 * starts as an empty list, while the object fields and the alert list stay null when absent. A few
 * getters convert or default values, and setAppversion_code does not always store its argument.
 */
package pk.meltatec.models.HeartBeatModel;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.FacetsModel.FacetsModel;

import com.google.gson.annotations.SerializedName;

public class Data {
    /**
     * Declared with its full package name because this class is also named Data.
     */
    @SerializedName("survey")
    public pk.meltatec.models.DynamicFieldsModel.Data survey;
    @SerializedName("appversion_code")
    private String appversion_code = "";
    @SerializedName("userInfo")
    private UserInfoModel userInfo;
    @SerializedName("eventCount")
    private String eventCount = "";
    /**
     * Public and without an initializer, so it is null when alertInfo is missing, unlike
     * facetsList, which starts empty.
     */
    @SerializedName("alertInfo")
    public List<AlertInfoModel> alertInfoModel;
    @SerializedName("share_job_template")
    private String share_job_template = "";
    @SerializedName("campaign_source")
    private String campaign_source = "";
    @SerializedName("expandNetwork")
    private String expandNetwork = "";
    @SerializedName("showAuthEventQr")
    private String showAuthEventQr = "";
    @SerializedName("facetsList")
    private List<FacetsModel> facetsList = new ArrayList<>();
    @SerializedName("appSettings")
    private AppSettings appSettings;
    @SerializedName("full_screen_promo")
    private FullScreenPromotion fullScreenPromotion;

    /**
     * Parses the string with Integer.valueOf, so 12 gives 12 and null or empty gives 0, while a
     * non-numeric or out-of-range value such as abc throws NumberFormatException.
     */
    public int getEventCount() {
        if (eventCount != null && !eventCount.equalsIgnoreCase("")) {
            return Integer.valueOf(eventCount);
        }
        return 0;
    }

    public List<AlertInfoModel> getAlertInfoModel() {
        return alertInfoModel;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public String getAppversion_code() {
        return appversion_code;
    }

    /**
     * If the current value is 1, the stored value becomes 2 and the argument is ignored; otherwise
     * the argument is stored. For example, from the empty start, setting 1 stores 1, and a later
     * call with 5 then stores 2. A null current value makes the equals call throw
     * NullPointerException.
     */
    public void setAppversion_code(String appversion_code) {
        if (this.appversion_code.equals("1")) {
            this.appversion_code = "2";
        } else
            this.appversion_code = appversion_code;
    }

    public String getCampaign_source() {
        return campaign_source == null ? "" : campaign_source;
    }

    public String getExpandNetwork() {
        return expandNetwork;
    }

    public List<FacetsModel> getFacetsList() {
        return facetsList;
    }

    public FullScreenPromotion getFullScreenPromotion() {
        return fullScreenPromotion;
    }

    public String getShare_job_template() {
        return share_job_template == null ? "" : share_job_template;
    }

    public String getShowAuthEventQr() {
        return showAuthEventQr;
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public void setAlertInfoModel(List<AlertInfoModel> alertInfoModel) {
        this.alertInfoModel = alertInfoModel;
    }

    public void setAppSettings(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

    public void setCampaign_source(String campaign_source) {
        this.campaign_source = campaign_source;
    }

    public void setEventCount(String eventCount) {
        this.eventCount = eventCount;
    }

    public void setExpandNetwork(String expandNetwork) {
        this.expandNetwork = expandNetwork;
    }

    public void setFacetsList(List<FacetsModel> facetsList) {
        this.facetsList = facetsList;
    }

    public void setFullScreenPromotion(FullScreenPromotion fullScreenPromotion) {
        this.fullScreenPromotion = fullScreenPromotion;
    }

    public void setShare_job_template(String share_job_template) {
        this.share_job_template = share_job_template;
    }

    public void setShowAuthEventQr(String showAuthEventQr) {
        this.showAuthEventQr = showAuthEventQr;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }
}
