/*
 * Holds the detail of one rickshaw and its driver: photos, rating entries, a photo count,
 * location, distance, average rating, name, device id, registration number and phone, each mapped
 * from the JSON key in its annotation. Most strings and both lists start non-null, while
 * totalPics, driverCnic_no and location have no default. Only the photo list getter restores an
 * empty list when its field is null.
 */
package pk.meltatec.models.rickshaw;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RickshawDetailObject {

    /**
     * Defaults apply when Gson uses the implicit no-argument constructor and the key is missing;
     * the setters can still store null.
     */
    @SerializedName("profilePic") private String driverImage = "";
    /**
     * rikshawPic is a JSON array of strings. userRating here is an array of DriverRating objects,
     * while averageRating below is a single string.
     */
    @SerializedName("rikshawPic") private List<String> rickshawPicsLists = new ArrayList<>();
    @SerializedName("userRating") private List<DriverRating> DriverRatingLists = new ArrayList<>();
    /**
     * totPics is a string with no default and is not checked against the size of
     * rickshawPicsLists.
     */
    @SerializedName("totPics") private String totalPics;
    @SerializedName("cnic_no") private String driverCnic_no;
    @SerializedName("location") private Location location;
    /**
     * away is kept as the received string; nothing here parses it.
     */
    @SerializedName("away") private String distance = "";
    @SerializedName("averageRating") private String userRating = "";
    @SerializedName("name") private String driverName = "";
    @SerializedName("device_id") private String rickShawID = "";
    @SerializedName("reg_no") private String rickshawNumber = "";
    @SerializedName("mobile") private String driverPhone = "";

    /**
     * Replaces a null list with a new empty ArrayList and keeps it, so later calls return that
     * same list and adding to it changes this object.
     */
    public List<String> getRickshawPicsLists() {
        if(rickshawPicsLists == null) {
            rickshawPicsLists = new ArrayList<>();
        }
        return rickshawPicsLists;
    }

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
     * Unlike getRickshawPicsLists, this has no null guard, so after setDriverRatingLists(null) it
     * returns null.
     */
    public List<DriverRating> getDriverRatingLists() {
        return DriverRatingLists;
    }

    public Location getLocation() {
        return location;
    }

    public String getRickShawID() {
        return rickShawID;
    }

    public String getRickshawNumber() {
        return rickshawNumber;
    }

    public String getTotalPics() {
        return totalPics;
    }

    /**
     * getUderRating and getUserRating read the same userRating field, and their two setters both
     * write it, so either pair gives the same result.
     */
    public String getUderRating() {
        return userRating;
    }

    public String getUserRating() {
        return userRating;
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

    public void setDriverRatingLists(List<DriverRating> DriverRatingLists) {
        this.DriverRatingLists = DriverRatingLists;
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

    public void setRickshawPicsLists(List<String> rickshawPicsLists) {
        this.rickshawPicsLists = rickshawPicsLists;
    }

    public void setTotalPics(String totalPics) {
        this.totalPics = totalPics;
    }

    public void setUderRating(String userRating) {
        this.userRating = userRating;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }
}
