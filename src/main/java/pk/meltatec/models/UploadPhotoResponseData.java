/*
 * Gson model for the nested "response" object of a photo upload reply: a status flag, a code, a
 * data object and a list of strings.
 */
package pk.meltatec.models;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class UploadPhotoResponseData {

	/**
	 * A primitive, so a missing "status" key reads as false.
	 */
	@SerializedName("status")
	private boolean status;
	@SerializedName("data")
	private UploadPhotoData data;
	@SerializedName("code")
	private String code;
	/**
	 * Null when the key is absent, and an empty list when the JSON sends an empty array.
	 */
	@SerializedName("response")
	private ArrayList<String> response;

	public String getCode() {
		return code;
	}

	public UploadPhotoData getData() {
		return data;
	}

	public ArrayList<String> getResponse() {
		return response;
	}

	public boolean isStatus() {
		return status;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(UploadPhotoData data) {
		this.data = data;
	}

	public void setResponse(ArrayList<String> response) {
		this.response = response;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

}
