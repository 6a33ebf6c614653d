/*
 * Gson model for a set of dynamic questions with a heading, a subheading, an optional pop-up image
 * and a list of Fields. Each of these keys has an alternate name. As a result, the same class
 * parses both the heading/subHeading/jobQues/popUpImage layout and the
 * pSubject/pDescription/questions/pImage layout.
 */
package pk.meltatec.models.DynamicFieldsModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName(value = "heading", alternate = "pSubject")
    private String heading;

    @SerializedName(value = "subHeading", alternate = "pDescription")
    private String subHeading;

    @SerializedName(value = "jobQues", alternate = "questions")
    private List<Fields> jobsQuestionsList = new ArrayList<>();

    @SerializedName(value = "popUpImage", alternate = "pImage")
    public String popUpImage;

    /**
     * Has no alternate key, so it stays null unless the reply carries "pId".
     */
    @SerializedName(value = "pId")
    public String surveyId;

    public List<Fields> getJobsQuestionsList() {
        return jobsQuestionsList;
    }

    public void setJobsQuestionsList(List<Fields> jobsQuestionsList) {
        this.jobsQuestionsList = jobsQuestionsList;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }
}
