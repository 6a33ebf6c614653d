/*
 * Holds Gson's parse of an image-upload reply: a status string, a list of messages, an int code
 * and a list of strings read from the "data" key.
 */
package pk.meltatec.models.uploadImages;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadImageResponse {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("messages")
    private ArrayList<String> messages;
    /**
     * Being an int, this stays 0 when the reply has no "code", and a value Gson cannot read as a
     * number makes the whole parse fail.
     */
    @Expose
    @SerializedName("code")
    private int code;
    /**
     * The JSON key is "data" while the field and its accessors say imagesList; the annotation, not
     * the field name, carries the mapping.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<String> imagesList;

    public int getCode() {
        return code;
    }

    public ArrayList<String> getImagesList() {
        return imagesList;
    }

    public ArrayList<String> getMessages() {
        return messages;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setImagesList(ArrayList<String> imagesList) {
        this.imagesList = imagesList;
    }

    public void setMessages(ArrayList<String> messages) {
        this.messages = messages;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
