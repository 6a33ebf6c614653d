/*
 * Holds one rickshaw in a list reply: distance, average rating, driver picture, name, cnic_no and
 * phone, registration number, device id and a Location, each read from the JSON key in its
 * annotation. Unlike RickshawDetailObject it sets no defaults, so every getter can return null.
 */
package pk.meltatec.models.rickshaw;

import com.google.gson.annotations.SerializedName;

public class RickshawObject {

    /**
     * away is kept as a string; nothing in this class converts it to a number.
     */
    @SerializedName("away") private String distance;
    /**
     * averageRating is stored in uderRating, which is read by getUderRating and written by
     * setUderRating. There is no getUserRating in this class.
     */
    @SerializedName("averageRating") private String uderRating;
    @SerializedName("profilePic") private String driverImage;
    @SerializedName("reg_no") private String rickshawNumber;
    @SerializedName("name") private String driverName;
    @SerializedName("location") private Location location;
    /**
     * device_id fills rickShawID and reg_no fills rickshawNumber, two separate values from two
     * keys.
     */
    @SerializedName("device_id") private String rickShawID;
    @SerializedName("cnic_no") private String driverCnic_no;
    @SerializedName("mobile") private String driverPhone;

    public String getDistance() {
        return distance;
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

    public String getDriverPhone() {
        return driverPhone;
    }

    /**
     * Returns the stored Location without a null check.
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

    public String getUderRating() {
        return uderRating;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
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

    public void setUderRating(String uderRating) {
        this.uderRating = uderRating;
    }
}
