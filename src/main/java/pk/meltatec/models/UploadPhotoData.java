/*
 * Gson fills imageUrl from the upload reply and leaves it null when the key is absent.
 */
package pk.meltatec.models;

import com.google.gson.annotations.SerializedName;

/**
 * The uploaded profile photo.
 */
public class UploadPhotoData {
	@SerializedName("imageUrl")
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}
}
