/*
 * Gson reads the area names from the JSON key data into cityAreasList, so the Java name differs
 * from the name on the wire. The list keeps the order the server sends.
 */
package pk.meltatec.models.cityareasModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Areas of one city; apiName is "areacity" and code "11" means success.
 */
public class CityAreasModel {
    @SerializedName("apiName")
    private String apiName;
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private List<String> cityAreasList;

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public List<String> getCityAreasList() {
        return cityAreasList;
    }
}
