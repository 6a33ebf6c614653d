/*
 * Holds one city row, as Gson parses it from the server's JSON keys and as CitiesDao stores it.
 * Lookups go through equals, so a list can be searched with IdWrapper or NameWrapper.
 * toString(lang) picks the label to show for the user's language. Readers never see null: texts
 * come back as "" and a missing id as -1.
 */
package pk.meltatec.sync.database;

import com.google.gson.annotations.SerializedName;

/**
 * Localized city row of one country. Getters map null to "" (and a missing id to -1).
 */
public class Cities extends SyncTable {

    /**
     * Gson fills this from the JSON key "id"; it is also the table's primary key.
     */
    @SerializedName("id")
    private Long _id;

    @SerializedName("name")
    private String name;

    @SerializedName("name_ar")
    private String name_ar;

    @SerializedName("name_ur")
    private String name_ur;

    @SerializedName("country_id")
    private String country_id;

    public Cities() {
    }

    public Cities(Long _id, String name, String name_ar, String name_ur, String country_id) {
        this._id = _id;
        this.name = name;
        this.name_ar = name_ar;
        this.name_ur = name_ur;
        this.country_id = country_id;
    }

    /**
     * Placeholder form, e.g. the "Select city" row: the single name fills all three languages.
     */
    public Cities(Long _id, String name) {
        this._id = _id;
        this.name = name;
        this.name_ar = name;
        this.name_ur = name;
    }

    public Long get_id() {
        // Returns -1 when there is no id, so callers can call toString or equals on the result
        // without a null check.
        return _id == null ? -1 : this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getName() {
        return name == null ? "" : this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_ar() {
        return name_ar == null ? "" : this.name_ar;
    }

    public void setName_ar(String name_ar) {
        this.name_ar = name_ar;
    }

    public String getName_ur() {
        return name_ur == null ? "" : this.name_ur;
    }

    public void setName_ur(String name_ur) {
        this.name_ur = name_ur;
    }

    public String getCountry_id() {
        return country_id == null ? "" : this.country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    @Override
    public String toString(String lang) {
        // Any other language, null included, falls back to the English name; e.g. "ur" returns
        // name_ur, while "fr" returns name.
        if ("ar".equals(lang)) {
            return getName_ar();
        } else if ("ur".equals(lang)) {
            return getName_ur();
        }
        return getName();
    }

    /**
     * An IdWrapper matches on the id as text, a NameWrapper on the English name.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IdWrapper) {
            // Compares text, so IdWrapper("12") matches the city with id 12, and a city without an
            // id matches "-1".
            return ((IdWrapper) obj).getId().equals(get_id().toString());
        } else if (obj instanceof NameWrapper) {
            return ((NameWrapper) obj).getName().equals(getName());
        } else if (obj instanceof Cities) {
            return get_id().equals(((Cities) obj).get_id());
        }
        return super.equals(obj);
    }
}
