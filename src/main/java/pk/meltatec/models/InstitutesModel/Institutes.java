/*
 * Gson maps the object under the institutes reply's response key onto this class: a status code,
 * an API name and the list of Institute entries under data.
 */
package pk.meltatec.models.InstitutesModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Institutes {

    @SerializedName("code")
    private String code;

    /**
     * The list starts out empty. If the JSON has no data key, getData returns this empty list
     * rather than null.
     */
    @SerializedName("data")
    private List<Institute> data = new ArrayList<>();

    @SerializedName("apiName")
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
