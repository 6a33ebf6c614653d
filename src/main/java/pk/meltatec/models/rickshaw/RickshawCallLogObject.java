/*
 * Holds one call log entry: the driver name and picture, the cnic and cnic_no values, an average
 * rating, the rickshaw's registration and device id, and a Location, each read from the JSON key
 * in its annotation.
 */
package pk.meltatec.models.rickshaw;

import com.google.gson.annotations.SerializedName;

public class RickshawCallLogObject {

    /**
     * Two separate fields come from two keys, cnic and cnic_no. They are never linked, so each
     * getter returns only its own key's value.
     */
    @SerializedName("cnic") private String cnic;
    @SerializedName("cnic_no") private String driverCnic_no;
    @SerializedName("profilePic") private String driverImage;
    @SerializedName("name") private String driverName;
    @SerializedName("location") private Location location;
    /**
     * The device_id key feeds rickShawID and reg_no feeds rickshawNumber, so the id and the
     * registration number come from different keys.
     */
    @SerializedName("device_id") private String rickShawID;
    @SerializedName("reg_no") private String rickshawNumber;
    /**
     * averageRating is stored as userRating, as a string. There are no defaults, so any field not
     * set stays null.
     */
    @SerializedName("averageRating") private String userRating;

    public String getCnic() {
        return cnic;
    }

    public String getDriverCnic_no() {
        return driverCnic_no;
    }

    public String getDriverImage() {
        return driverImage;
    }

    public String getDriverName() {
        return driverName;
    }

    /**
     * Returns the Location as stored, without a null check.
     */
    public Location getLocation() {
        return location;
    }

    public String getRickShawID() {
        return rickShawID;
    }

    public String getRickshawNumber() {
        return rickshawNumber;
    }

    public String getUserRating() {
        return userRating;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public void setDriverCnic_no(String driverCnic_no) {
        this.driverCnic_no = driverCnic_no;
    }

    public void setDriverImage(String driverImage) {
        this.driverImage = driverImage;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setRickShawID(String rickShawID) {
        this.rickShawID = rickShawID;
    }

    public void setRickshawNumber(String rickshawNumber) {
        this.rickshawNumber = rickshawNumber;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }
}
