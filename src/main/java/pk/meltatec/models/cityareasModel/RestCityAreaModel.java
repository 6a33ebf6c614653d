package pk.meltatec.models.cityareasModel;

import com.google.gson.annotations.SerializedName;

/**
 * Outer wrapper of the city areas call.
 */
public class RestCityAreaModel {
    @SerializedName("response")
    private CityAreasModel response;

    public CityAreasModel getResponse() {
        return response;
    }
}
