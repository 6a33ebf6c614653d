/*
 * Body of a matched-jobs reply: status strings, three application counters, the MatchedJobs
 * payload under "data", an alert range array and the pop-up settings. MatchedJobMainModel holds it
 * under its "response" key. getIsPopupEnable and getIsPa turn missing flags into defaults, and
 * isPopupEnable builds its boolean on the first.
 */
package pk.meltatec.models.matchedJobModel;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("msg")
    private String msg;

    @SerializedName("code")
    private String code;

    @SerializedName("apiName")
    private String apiName;

    /**
     * The three counters are primitive ints, so a missing key leaves 0. A 0 here cannot be told
     * apart from an absent value.
     */
    @SerializedName("curr_applications")
    private int currApplications;

    @SerializedName("max_allowed")
    private int maxAllowed;

    @SerializedName("remaining")
    private int remaining;

    @SerializedName("data")
    private MatchedJobs data;

    /**
     * Null when the key is absent. The getter returns the array itself, so changes made through it
     * change this object.
     */
    @SerializedName("alert_show_range")
    private Integer alertShowRange[];

    @SerializedName("is_pa")
    private String isPa;

    @SerializedName("pop_up")
    private PopUpContainer popUps;

    public PopUpContainer getPopUps() {
        return popUps;
    }

    public void setPopUps(PopUpContainer popUps) {
        this.popUps = popUps;
    }

    @SerializedName("is_popup_enable")
    private String isPopupEnable;

    /**
     * Stores "N" in the field the first time it finds null, so later calls and any
     * re-serialization see "N" instead of null.
     */
    public String getIsPopupEnable() {
        if (isPopupEnable == null)
            isPopupEnable = "N";
        return isPopupEnable;
    }

    /**
     * Compares case-insensitively: "Y" or "y" give true, while "N", "", a null field (defaulted to
     * "N") and any other text give false.
     */
    public boolean isPopupEnable() {
        return getIsPopupEnable().equalsIgnoreCase("Y");
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public int getCurrApplications() {
        return currApplications;
    }

    public void setCurrApplications(int currApplications) {
        this.currApplications = currApplications;
    }

    public int getMaxAllowed() {
        return maxAllowed;
    }

    public void setMaxAllowed(int maxAllowed) {
        this.maxAllowed = maxAllowed;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public MatchedJobs getData() {
        return data;
    }

    public void setData(MatchedJobs data) {
        this.data = data;
    }

    public Integer[] getAlertShowRange() {
        return alertShowRange;
    }

    public void setAlertShowRange(Integer[] alertShowRange) {
        this.alertShowRange = alertShowRange;
    }

    /**
     * Returns "" for null without storing it, unlike getIsPopupEnable, which keeps its default in
     * the field.
     */
    public String getIsPa() {
        if (isPa == null)
            return "";
        return isPa;
    }

    public void setIsPa(String isPa) {
        this.isPa = isPa;
    }
}
