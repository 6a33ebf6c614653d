/*
 * Holds a city id and name that Gson reads from JSON; both getters turn a missing value into an
 * empty string.
 */
package pk.meltatec.models.JobDetailModel;

import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Callers never get null here, even when the key was absent from the JSON or the setter was
     * given null.
     */
    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
