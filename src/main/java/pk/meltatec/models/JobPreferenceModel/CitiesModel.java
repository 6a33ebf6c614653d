/*
 * One city entry in a job preference list, holding the city name and its id as read from JSON.
 */
package pk.meltatec.models.JobPreferenceModel;

import com.google.gson.annotations.SerializedName;

public class CitiesModel {

    @SerializedName("city")
    private String city;
    @SerializedName("city_id")
    private String cityId;

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * A null argument is ignored, so this setter never clears a stored value. The getters can
     * still return null if nothing was ever set.
     */
    public void setCity(String city) {
        if (city != null) {
            this.city = city;
        }
    }

    public void setCityId(String cityId) {
        if (cityId != null) {
            this.cityId = cityId;
        }
    }
}
