/*
 * Holds one rating left for a driver: the comment, picture, name and rating, read from the
 * comments, picture, name and rating JSON keys into fields with different names.
 */
package pk.meltatec.models.rickshaw;

import com.google.gson.annotations.SerializedName;

public class DriverRating {

    @SerializedName("comments") private String userComments;
    @SerializedName("picture") private String userImage;
    @SerializedName("name") private String userName;
    @SerializedName("rating") private String userRating;

    public String getUserComments() {
        return userComments;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The rating stays the string as received. None of these getters guard against null, so an
     * unset field returns null.
     */
    public String getUserRating() {
        return userRating;
    }

    public void setUserComments(String userComments) {
        this.userComments = userComments;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }
}
