/*
 * Gson model for the reply to a photo upload: top-level status strings plus a nested object read
 * from the "response" key. Keys missing from the JSON leave their fields null.
 */
package pk.meltatec.models;

import com.google.gson.annotations.SerializedName;

public class UploadPhotoModel {

	@SerializedName("apiName")
	private String apiName;

	@SerializedName("code")
	private String code;

	/**
	 * Kept as text, so callers compare strings instead of reading a boolean.
	 */
	@SerializedName("success")
	private String success;

	@SerializedName("photo")
	private String photo;

	@SerializedName("errCode")
	private String errCode;

	@SerializedName("msg")
	private String msg;

	/**
	 * The JSON key is "response" while the Java field is responseData; the annotation connects the
	 * two.
	 */
	@SerializedName("response")
	private UploadPhotoResponseData responseData;

	public String getApiName() {
		return apiName;
	}

	public String getCode() {
		return code;
	}

	public String getErrCode() {
		return errCode;
	}

	public String getMsg() {
		return msg;
	}

	public String getPhoto() {
		return photo;
	}

	public UploadPhotoResponseData getResponseData() {
		return responseData;
	}

	public String getSuccess() {
		return success;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * Setter for the "response" key; the argument is stored as given, null included.
	 */
	public void setResponseData(UploadPhotoResponseData response) {
		this.responseData = response;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

}
