/*
 * One selectable answer option with an id and text. Gson reads them from "answerId"/"answer" or
 * from the alternate "opId"/"option" keys, and both stay null when neither key is present.
 */
package pk.meltatec.models.DynamicFieldsModel;

import com.google.gson.annotations.SerializedName;

public class MetaDataModel {

    @SerializedName(value = "answerId", alternate = "opId")
    private String answerId;

    @SerializedName(value = "answer", alternate = "option")
    private String answer;

    public MetaDataModel() {
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

}
