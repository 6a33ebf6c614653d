/*
 * Holds one salary option, parsed from JSON through Gson field names, with a value and a value
 * range in English, Arabic and Urdu plus a web id. Every getter, including the one for the String
 * id, returns an empty string instead of null. toString(lang) picks the display value for a
 * language, and equals lets a salary match an id or name wrapper as well as another salary by id.
 */
package pk.meltatec.sync.database;

import com.google.gson.annotations.SerializedName;

public class Salaries extends SyncTable {

    @SerializedName("id")
    private String _id;

    @SerializedName("value")
    private String value;

    @SerializedName("value_ar")
    private String value_ar;

    @SerializedName("value_ur")
    private String value_ur;

    @SerializedName("value_range")
    private String value_range;

    @SerializedName("value_range_ar")
    private String value_range_ar;

    @SerializedName("value_range_ur")
    private String value_range_ur;

    @SerializedName("web_id")
    private String web_id;

    public Salaries() {
    }

    /**
     * Arguments follow the field order: the id, the three values, the three ranges, then web_id.
     */
    public Salaries(String _id, String enValue, String arValue, String urValue, String enValue_range, String value_range_ar, String value_range_ur, String web_id) {
        this._id = _id;
        this.value = enValue;
        this.value_ar = arValue;
        this.value_ur = urValue;
        this.value_range = enValue_range;
        this.value_range_ar = value_range_ar;
        this.value_range_ur = value_range_ur;
        this.web_id = web_id;
    }

    /**
     * Shortcut for an option known by an id and one English value; that value is copied into every
     * other text field, web_id included.
     */
    public Salaries(String _id, String enValue) {
        this._id = _id;
        this.value = enValue;
        this.value_ar = enValue;
        this.value_ur = enValue;
        this.value_range = enValue;
        this.value_range_ar = enValue;
        this.value_range_ur = enValue;
        this.web_id = enValue;
    }

    public String getValue() {
        return value == null ? "" : this.value;
    }

    public void setValue(String enValue) {
        this.value = enValue;
    }

    public String getValue_ar() {
        return value_ar == null ? "" : this.value_ar;
    }

    public void setValue_ar(String arValue) {
        this.value_ar = arValue;
    }

    public String getValue_range() {
        return value_range == null ? "" : this.value_range;
    }

    public void setValue_range(String enValue_range) {
        this.value_range = enValue_range;
    }

    public String getValue_range_ar() {
        return value_range_ar == null ? "" : this.value_range_ar;
    }

    public void setValue_range_ar(String value_range_ar) {
        this.value_range_ar = value_range_ar;
    }

    public String getValue_range_ur() {
        return value_range_ur == null ? "" : this.value_range_ur;
    }

    public void setValue_range_ur(String value_range_ur) {
        this.value_range_ur = value_range_ur;
    }

    public String getValue_ur() {
        return value_ur == null ? "" : this.value_ur;
    }

    public void setValue_ur(String urValue) {
        this.value_ur = urValue;
    }

    public String getWeb_id() {
        return web_id == null ? "" : this.web_id;
    }

    public void setWeb_id(String web_id) {
        this.web_id = web_id;
    }

    public String get_id() {
        return _id == null ? "" : this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Uses the value fields, not the ranges: "ar" gives value_ar, "ur" gives value_ur, and any
     * other code or null gives value.
     */
    @Override
    public String toString(String lang) {
        if (lang != null) {
            if (lang.equals("ar")) {
                return this.getValue_ar();
            } else if (lang.equals("ur")) {
                return this.getValue_ur();
            } else {
                return this.getValue();
            }

        } else {
            return this.getValue();
        }
    }

    /**
     * Wrapper checks compare strings, so a salary whose id is "3" equals an IdWrapper whose
     * getId() is "3", and a NameWrapper matches on the English value only. Two salaries compare by
     * get_id, so two with no id both read "" and are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IdWrapper) {
            return (((IdWrapper)obj).getId().equals(get_id().toString()));
        } else if (obj instanceof NameWrapper) {
            return (((NameWrapper)obj).getName().equals(getValue().toString()));
        } else if (obj instanceof Salaries){
            return get_id().equals(((Salaries)obj).get_id());
        } else {
            return super.equals(obj);
        }
    }
}
