package pk.meltatec.models.InstitutesModel;

import java.util.ArrayList;
import java.util.List;

import y5.c_2;

/**
 * Institute list reply. It is neither Serializable nor Parcelable, so it cannot go into a Bundle
 * as is.
 */
public class Institutes {

    @c_2("code")
    private String code;

    @c_2("data")
    private List<Institute> data = new ArrayList<>();

    @c_2("apiName")
    private String apiName;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Institute> getData() {
        return data;
    }

    public void setData(List<Institute> data) {
        this.data = data;
    }
}
