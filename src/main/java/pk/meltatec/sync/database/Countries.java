/*
 * Holds one country record: a name and a nationality, each in three language variants, plus a
 * country code and a city count kept as text. The same object serves two paths. The SerializedName
 * keys map JSON fields onto the fields, and CountriesDao moves the values to and from the
 * COUNTRIES table through the setters and getters. Getters never return null: missing text reads
 * as an empty string and a missing id reads as -1. equals and toString(language) work on these
 * substituted values.
 */
package pk.meltatec.sync.database;

import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "COUNTRIES".
 */
public class Countries extends SyncTable {

    /**
     * The JSON key "id" maps to this field. It is a boxed Long, so an absent value stays null
     * until get_id substitutes -1.
     */
    @SerializedName("id")
    private Long _id;
    @SerializedName("name")
    private String name;
    @SerializedName("name_ar")
    private String name_ar;
    @SerializedName("name_ur")
    private String name_ur;
    @SerializedName("country_code")
    private String country_code;
    @SerializedName("nationality")
    private String nationality;
    @SerializedName("nationality_ar")
    private String nationality_ar;
    @SerializedName("nationality_ur")
    private String nationality_ur;
    @SerializedName("cities_count")
    private String cities_count;

    public Countries() {
    }

    /**
     * Full constructor used by CountriesDao.readEntity. Its arguments follow the table's column
     * order, 0 to 8.
     */
    public Countries(Long id, String name, String name_ar, String name_ur, String country_code, String nationality, String nationality_ar, String nationality_ur, String cities_count) {
        this._id = id;
        this.name = name;
        this.name_ar = name_ar;
        this.name_ur = name_ur;
        this.country_code = country_code;
        this.nationality = nationality;
        this.nationality_ar = nationality_ar;
        this.nationality_ur = nationality_ur;
        this.cities_count = cities_count;
    }

    /**
     * Fills every text field with the same name, including country_code and cities_count. For
     * example, new Countries(5L, "X") has getName_ar(), getCountry_code() and getCities_count()
     * all returning "X", so toString gives "X" in any language.
     */
    public Countries(Long id, String name) {
        this._id = id;
        this.name = name;
        this.name_ar = name;
        this.name_ur = name;
        this.country_code = name;
        this.nationality = name;
        this.nationality_ar = name;
        this.nationality_ur = name;
        this.cities_count = name;
    }

    public Countries(Long id) {
        this._id = id;
    }

    /**
     * A null id reads as -1, so equals and CountriesDao.getKey see -1 rather than null for an
     * entity with no id set.
     */
    public Long get_id() {
        return _id == null ? Long.valueOf(-1L) : _id;
    }

    public void set_id(Long id) {
        this._id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_ar() {
        return name_ar == null ? "" : name_ar;
    }

    public void setName_ar(String name_ar) {
        this.name_ar = name_ar;
    }

    public String getName_ur() {
        return name_ur == null ? "" : name_ur;
    }

    public void setName_ur(String name_ur) {
        this.name_ur = name_ur;
    }

    public String getCountry_code() {
        return country_code == null ? "" : country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getNationality() {
        return nationality == null ? "" : nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNationality_ar() {
        return nationality_ar == null ? "" : nationality_ar;
    }

    public void setNationality_ar(String nationality_ar) {
        this.nationality_ar = nationality_ar;
    }

    public String getNationality_ur() {
        return nationality_ur == null ? "" : nationality_ur;
    }

    public void setNationality_ur(String nationality_ur) {
        this.nationality_ur = nationality_ur;
    }

    public String getCities_count() {
        return cities_count == null ? "" : cities_count;
    }

    public void setCities_count(String cities_count) {
        this.cities_count = cities_count;
    }

    @Override
    public boolean equals(Object o) {
        // The IdWrapper branch compares the wrapper's id with the decimal string of this id, so it
        // matches only when that id equals "42" for id 42. The NameWrapper branch compares against
        // getName(), which is "" when name is null. Two Countries are equal when their ids, after
        // the -1 fallback, are equal. Any other type goes to the superclass equals.
        if (o instanceof IdWrapper) {
            return ((IdWrapper) o).getId().equals(this.get_id().toString());
        } else if (o instanceof NameWrapper) {
            return ((NameWrapper) o).getName().equals(this.getName().toString());
        } else if (o instanceof Countries) {
            return get_id().equals(((Countries) o).get_id());
        }
        return super.equals(o);
    }

    @Override
    public String toString(String language) {
        // Codes are matched exactly and case-sensitively: only "ar" and "ur" pick a localized
        // name. Any other code, or null, gives the default name.
        if (language != null) {
            if (language.equals("ar")) {
                return getName_ar();
            } else if (language.equals("ur")) {
                return getName_ur();
            } else {
                return getName();
            }
        }
        return getName();
    }

}
