/*
 * Tracks one image queued for a feed post: its bitmap, local path, tag, the request task uploading
 * it, the asset id the upload returns, and two flags for success and failure. The class only
 * stores these values; other code sets them as the upload moves forward.
 */
package pk.meltatec.models;

import android.graphics.Bitmap;

import pk.meltatec.seeker.ApiRequestTask;

public class PostFeeduploadImagesModel {
	Bitmap bitmap;
	/**
	 * Public and also reachable through its getter and setter, so either route can replace the
	 * task.
	 */
	public ApiRequestTask asyncTask;
	String assetId = "";
	/**
	 * Success and failure are kept as separate flags, so both false means no result has been
	 * recorded yet.
	 */
	boolean isPosted = false;
	boolean isPostedFailure = false;
	String imageLocalpath;
	String tag;
	
	public String getAssetId() {
		return assetId;
	}
	public ApiRequestTask getAsyncTask() {
		return asyncTask;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public String getImageLocalpath() {
		return imageLocalpath;
	}
	
	public String getTag() {
		return tag;
	}
	public boolean isPosted() {
		return isPosted;
	}
	public boolean isPostedFailure() {
		return isPostedFailure;
	}
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public void setAsyncTask(ApiRequestTask asyncTask) {
		this.asyncTask = asyncTask;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setImageLocalpath(String imageLocalpath) {
		this.imageLocalpath = imageLocalpath;
	}
	public void setPosted(boolean isPosted) {
		this.isPosted = isPosted;
	}
	public void setPostedFailure(boolean isPostedFailure) {
		this.isPostedFailure = isPostedFailure;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}	
	
	

}
