/*
 * Describes one dynamic form question as parsed by Gson: ids, question text, view and input types,
 * validation text, length limits, file details, a hint and a list of MetaDataModel options. Most
 * fields carry defaults that survive only when the JSON key is absent, because an explicit null
 * overwrites them. isVisible and answerArrays have no @SerializedName, so Gson matches them only
 * by their field names.
 */
package pk.meltatec.models.DynamicFieldsModel;

import android.graphics.Bitmap;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class Fields {

    @SerializedName(value = "questionId", alternate = "pqId")
    public String questionId = "";

    @SerializedName("question")
    public String question = "";

    /**
     * A string rather than a boolean. It defaults to "true" when the key is absent and is read
     * through getRequired.
     */
    @SerializedName("isRequired")
    public String isRequired = "true";

    @SerializedName("input_type")
    public String inputType = "";

    @SerializedName(value = "view_type", alternate = "pAnswerType")
    public String view_type = "text";

    /**
     * Read from the JSON key "externalLink", and defaults to "First Name" when that key is absent.
     */
    @SerializedName("externalLink")
    public String caption = "First Name";

    @SerializedName("userInfo")
    public String userInfo = "";

    @SerializedName("errMsg")
    public String validationMsg = "";

    @SerializedName("minLength")
    public String minLength = "";

    @SerializedName("maxLength")
    public String maxLength = "";

    @SerializedName("fileType")
    public String fileType = "";

    @SerializedName("fileName")
    public String fileName = "";

    @SerializedName("userInfoId")
    public String userInfoId = "";

    @SerializedName("hint")
    public String hintText = "";

    /**
     * Options come from "metaData" or "options". The list starts empty, so an absent key yields no
     * options instead of null.
     */
    @SerializedName(value = "metaData", alternate = "options")
    public ArrayList<MetaDataModel> metaDataList = new ArrayList<>();

    @SerializedName("bitmap")
    public Bitmap bitmap;

    /**
     * Defaults to true. As a boxed Boolean it can still become null through setVisible, and
     * getVisible returns it unchanged.
     */
    public Boolean isVisible = true;

    public AnswerArrays answerArrays;

    public Fields() {
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getRequired() {
        return isRequired;
    }

    public void setRequired(String required) {
        isRequired = required;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getValidationMsg() {
        return validationMsg;
    }

    public void setValidationMsg(String validationMsg) {
        this.validationMsg = validationMsg;
    }

    /**
     * Parses the stored text and returns 0 whenever parsing fails. For example, "12" gives 12,
     * while "", null, "abc", " 5" or a value beyond int range all give 0. So 0 also means no
     * usable limit.
     */
    public int getMinLength() {
        try {
            return Integer.parseInt(minLength);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Follows the same rule as getMinLength, so an empty or malformed maxLength yields 0.
     */
    public int getMaxLength() {
        try {
            return Integer.parseInt(maxLength);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Turns a null id, left by an explicit JSON null or a setter call, into an empty string, so
     * this getter never returns null.
     */
    public String getUserInfoId() {
        return userInfoId == null ? "" : userInfoId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public ArrayList<MetaDataModel> getMetaDataList() {
        return metaDataList;
    }

    public void setMetaDataList(ArrayList<MetaDataModel> metaDataList) {
        this.metaDataList = metaDataList;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Boolean getVisible() {
        return isVisible;
    }

    public void setVisible( Boolean visible ) {
        isVisible = visible;
    }
}
