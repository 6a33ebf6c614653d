/*
 * Holds CV upload settings from JSON: the list of allowed file extensions under allowed_ext and
 * the file_size value as a string.
 */
package pk.meltatec.models.CVManagerModel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CVManagerSettings {
    @SerializedName("allowed_ext")
    private ArrayList<String> allowedExt;

    /**
     * Kept as text, so any size check must parse it first.
     */
    @SerializedName("file_size")
    private String fileSize;

    public ArrayList<String> getAllowedExt() {
        return allowedExt;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setAllowedExt(ArrayList<String> allowedExt) {
        this.allowedExt = allowedExt;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
