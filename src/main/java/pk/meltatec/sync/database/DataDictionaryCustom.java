/*
 * Holds one record with three name variants, a type, an order_by number and a web_id, keyed by a
 * String id. The SerializedName keys map JSON fields onto these fields. Getters turn missing text
 * into "" and a missing order_by into 0. equals and toString(language) build on those values,
 * matching wrappers by id or name and choosing a name by language code.
 */
package pk.meltatec.sync.database;

import com.google.gson.annotations.SerializedName;

public class DataDictionaryCustom extends SyncTable {

    @SerializedName("name_ur")
    private String name_ur;
    @SerializedName("name")
    private String name;
    @SerializedName("name_ar")
    private String name_ar;
    @SerializedName("id")
    private String _id;
    @SerializedName("type")
    private String type;
    @SerializedName("order_by")
    private Integer order_by;
    @SerializedName("web_id")
    private String web_id;

    public DataDictionaryCustom() {
    }

    /**
     * web_id comes before order_by in this parameter list, although the fields are declared the
     * other way round. Callers must pass them in this order.
     */
    public DataDictionaryCustom(String _id, String name, String name_ar, String name_ur, String type, String web_id, Integer order_by) {
        this._id = _id;
        this.name = name;
        this.name_ar = name_ar;
        this.name_ur = name_ur;
        this.type = type;
        this.order_by = order_by;
        this.web_id = web_id;
    }

    public DataDictionaryCustom(String _id) {
        this._id = _id;
    }

    /**
     * Copies name into the localized names, type and web_id alike, and sets order_by to 0. For
     * example, new DataDictionaryCustom("7", "X") returns "X" from getWeb_id() and getType().
     */
    public DataDictionaryCustom(String _id, String name) {
        this._id = _id;
        this.name = name;
        this.name_ar = name;
        this.name_ur = name;
        this.type = name;
        this.order_by = 0;
        this.web_id = name;
    }

    public String get_id() {
        return _id == null ? "" : _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_ur() {
        return name_ur == null ? "" : name_ur;
    }

    public void setName_ur(String name_ur) {
        this.name_ur = name_ur;
    }

    public String getName_ar() {
        return name_ar == null ? "" : name_ar;
    }

    public void setName_ar(String name_ar) {
        this.name_ar = name_ar;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null order_by reads as 0, so callers can unbox the result without a null check.
     */
    public Integer getOrder_by() {
        return order_by == null ? 0 : order_by;
    }

    public void setOrder_by(Integer order_by) {
        this.order_by = order_by;
    }

    public String getWeb_id() {
        return web_id == null ? "" : web_id;
    }

    public void setWeb_id(String web_id) {
        this.web_id = web_id;
    }

    @Override
    public boolean equals(Object o) {
        // The IdWrapper branch compares the wrapper's id with this String id; the NameWrapper
        // branch compares against getName(), which is "" when name is null. Two
        // DataDictionaryCustom objects are equal when their ids match after the "" fallback. Any
        // other type goes to the superclass equals.
        if (o instanceof IdWrapper) {
            return ((IdWrapper) o).getId().equals(this.get_id().toString());
        } else if (o instanceof NameWrapper) {
            return ((NameWrapper) o).getName().equals(this.getName().toString());
        } else if (o instanceof DataDictionaryCustom) {
            return get_id().equals(((DataDictionaryCustom) o).get_id());
        }
        return super.equals(o);
    }

    @Override
    public String toString(String language) {
        // Only the exact, case-sensitive codes "ar" and "ur" pick a localized name. Any other
        // code, or null, gives getName().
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
