package pk.meltatec.models.InstitutesModel;

import com.google.gson.annotations.SerializedName;

/**
 * One institute of the institute list; Navigator.fillInstitutes reads the id and name.
 */
public class Institute {
    @SerializedName("schoolID")
    private String schoolID;
    @SerializedName("schoolName")
    private String schoolName;

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
