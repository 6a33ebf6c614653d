package pk.meltatec.models.DynamicFieldsModel;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the job questions and survey replies; the questions are in data.
 */
public class QuestionAwnserModel {
    @SerializedName("data")
    private Data data;
    @SerializedName("msg")
    private String msg;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }
}
