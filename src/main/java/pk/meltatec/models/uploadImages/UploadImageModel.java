/*
 * Holds client-side state for one image in an upload flow: a Bitmap, a Uri and a File, whether it
 * came from the server, an int id, a reference string, a status string and a try counter. It has
 * no Gson annotations and no logic, so every rule about these fields lives in its callers.
 */
package pk.meltatec.models.uploadImages;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class UploadImageModel {
    /**
     * Fields start at Java defaults, false, null and 0, so a new instance has no image source, a
     * null status and a counter of 0 until setters run.
     */
    private boolean isFromServer;
    private Bitmap bitmap;
    private Uri uri;
    private int id;
    private File file;
    private String imageRef;
    private String status;
    private int tryCounter;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public File getFile() {
        return file;
    }

    public int getId() {
        return id;
    }

    public String getImageRef() {
        return imageRef;
    }

    public String getStatus() {
        return status;
    }

    public int getTryCounter() {
        return tryCounter;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isFromServer() {
        return isFromServer;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFromServer(boolean fromServer) {
        isFromServer = fromServer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageRef(String imageRef) {
        this.imageRef = imageRef;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Only assigns; nothing here increments the counter, so a caller that counts attempts must
     * read getTryCounter, add one and set it back.
     */
    public void setTryCounter(int tryCounter) {
        this.tryCounter = tryCounter;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
