/*
 * Holds the local and server paths of a recorded video and its image, and can write itself to JSON
 * with Gson. The two exists checks report whether a local or server video path is set.
 */
package pk.meltatec.models;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class VideoProfile {
    // paths on the server once the video is synced
    @SerializedName("serverImagePath")
    public String serverImagePath = null;

    @SerializedName("serverVideoPath")
    public String serverVideoPath = null;

    //image path in local
    @SerializedName("localImagePath")
    public String localImagePath = null;

    //video recorded path in local
    @SerializedName("localVideoPath")
    public String localVideoPath = null;

    public String getJsonString() {
        // Serializes all four path fields; Gson leaves null fields out by default, so unset paths
        // do not appear in the string.
        return new Gson().toJson(this);
    }

    public boolean isLocalVideoExist() {
        // A null path and an empty path both count as no local video.
        if (localVideoPath != null && !localVideoPath.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isServerVideoExist() {
        // Uses the same test as the local check: null or "" means no server video.
        if (serverVideoPath != null && !serverVideoPath.equals("")) {
            return true;
        } else {
            return false;
        }
    }

}
