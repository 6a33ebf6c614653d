package pk.meltatec.sync.database;

import com.google.gson.annotations.SerializedName;

/**
 * Phone dialling code of a country, e.g. "+92". Getters map null to "" (and a missing id to -1).
 */
public class MobileCodes extends SyncTable {

    @SerializedName("id")
    private Long _id;

    @SerializedName("code")
    private String code;

    @SerializedName("country_id")
    private String country_id;

    public MobileCodes() {
    }

    public MobileCodes(Long _id, String code, String country_id) {
        this._id = _id;
        this.code = code;
        this.country_id = country_id;
    }

    /**
     * Placeholder form, e.g. the "Mobile code" row.
     */
    public MobileCodes(Long _id, String code) {
        this._id = _id;
        this.code = code;
    }

    public Long get_id() {
        return _id == null ? -1 : this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCode() {
        return code == null ? "" : this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry_id() {
        return country_id == null ? "" : this.country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    /**
     * Codes read the same in every language.
     */
    @Override
    public String toString(String lang) {
        return getCode();
    }

    /**
     * An IdWrapper matches on the id as text, a NameWrapper on the code.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IdWrapper) {
            return ((IdWrapper) obj).getId().equals(get_id().toString());
        } else if (obj instanceof NameWrapper) {
            return ((NameWrapper) obj).getName().equals(getCode());
        } else if (obj instanceof MobileCodes) {
            return get_id().equals(((MobileCodes) obj).get_id());
        }
        return super.equals(obj);
    }
}
