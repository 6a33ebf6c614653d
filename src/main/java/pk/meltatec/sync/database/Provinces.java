/*
 * Holds one province row, parsed from JSON through Gson field names and stored through
 * ProvincesDao. Getters never return null: text fields read as an empty string, order_by as 0 and
 * the id as -1, so callers and the DAO see defaults instead of missing values. toString(lang)
 * picks the label for a language, and equals lets a province match an id or name wrapper as well
 * as another province.
 */
package pk.meltatec.sync.database;

import com.google.gson.annotations.SerializedName;

public class Provinces extends SyncTable {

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

    @SerializedName("order_by")
    private Integer order_by;

    public Provinces() {
    }

    public Provinces(Long _id) {
        this._id = _id;
    }

    /**
     * Full constructor used by ProvincesDao.readEntity; the arguments follow the table's column
     * order, and nulls are kept as given.
     */
    public Provinces(Long _id, String name, String name_ar, String name_ur, String country_id, Integer order_by) {
        this._id = _id;
        this.name = name;
        this.name_ar = name_ar;
        this.name_ur = name_ur;
        this.country_id = country_id;
        this.order_by = order_by;
    }

    /**
     * Shortcut for a row known only by id and name: the name is reused for every text field, and
     * order_by starts at 0.
     */
    public Provinces(Long _id, String name) {
        this._id = _id;
        this.name = name;
        this.name_ar = name;
        this.name_ur = name;
        this.country_id = name;
        this.order_by = 0;
    }

    public String getCountry_id() {
        return country_id == null ? "" : this.country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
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

    public Integer getOrder_by() {
        return order_by == null ? 0 : this.order_by;
    }

    public void setOrder_by(Integer order_by) {
        this.order_by = order_by;
    }

    public Long get_id() {
        return _id == null ? -1 : this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Chooses the label by language code: "ar" gives name_ar, "ur" gives name_ur, and any other
     * code or null gives name. A missing value comes back as an empty string.
     */
    @Override
    public String toString(String lang) {
        if (lang != null) {
            if (lang.equals("ar")) {
                return this.getName_ar();
            } else if (lang.equals("ur")) {
                return this.getName_ur();
            } else {
                return this.getName();
            }

        } else {
            return this.getName();
        }
    }

    /**
     * Wrapper matches compare strings, so a province with id 7 equals an IdWrapper whose getId()
     * is "7". Two provinces compare by get_id, so two provinces without ids (both -1) are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IdWrapper) {
            return (((IdWrapper)obj).getId().equals(get_id().toString()));
        } else if (obj instanceof NameWrapper) {
            return (((NameWrapper)obj).getName().equals(getName().toString()));
        } else if (obj instanceof Provinces){
            return get_id().equals(((Provinces)obj).get_id());
        } else {
            return super.equals(obj);
        }
    }
}
