/*
 * Describes a popup the server may attach to a job detail reply, with apply limits and message
 * text all kept as strings. Every getter maps null to an empty string, so no caller sees null from
 * this class. isShowPopup builds on that rule, so it works even when show_popup was missing from
 * the JSON.
 */
package pk.meltatec.models.JobDetailModel;

import com.google.gson.annotations.SerializedName;

public class PopUp {

    @SerializedName("can_apply")
    private String can_apply;
    /**
     * max and remaining stay strings; nothing here parses them, so any numeric comparison must
     * parse them first and handle an empty string.
     */
    @SerializedName("max")
    private String max;
    @SerializedName("message")
    private String message;
    /**
     * Gson matches this key letter for letter, so the spelling must stay exactly as the server
     * sends it or the field will stay null.
     */
    @SerializedName("message_heding")
    private String message_heding;
    @SerializedName("popup_type")
    private String popupType;
    @SerializedName("remaining")
    private String remaining;
    @SerializedName("show_popup")
    private String showPopup;   // "Y" shows the popup

    public String getCan_apply() {
        if (can_apply == null) {
            return "";
        }
        return can_apply;
    }

    public String getMax() {
        if (max == null) {
            return "";
        }
        return max;
    }

    public String getMessage() {
        if (message == null) {
            return "";
        }
        return message;
    }

    public String getMessage_heding() {
        if (message_heding == null) {
            return "";
        }
        return message_heding;
    }

    public String getPopupType() {
        if (popupType == null) {
            return "";
        }
        return popupType;
    }

    public String getRemaining() {
        if (remaining == null) {
            return "";
        }
        return remaining;
    }

    public String getShowPopup() {
        if (showPopup == null) {
            return "";
        }
        return showPopup;
    }

    /**
     * The comparison is case-sensitive, so "y" or "Yes" give false. A null field reaches here as
     * "" through getShowPopup, so it also gives false instead of throwing.
     */
    public boolean isShowPopup() {
        return getShowPopup().equals("Y");
    }

    public void setCan_apply(String can_apply) {
        this.can_apply = can_apply;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage_heding(String message_heding) {
        this.message_heding = message_heding;
    }

    public void setPopupType(String popupType) {
        this.popupType = popupType;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public void setShowPopup(String showPopup) {
        this.showPopup = showPopup;
    }
}
