/*
 * Carries the body of a feed API reply. Gson fills apiName and code from their keys and maps the
 * nested "data" object into a Data2, which callers reach through getData2. Being Serializable, it
 * requires each non-transient field's object to be serializable as well for Java serialization to
 * succeed.
 */
package pk.meltatec.models.DashBoardFeedsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import pk.meltatec.models.DashBoardFeedsModel.FeedDetailModel.Data2;

public class Data implements Serializable {
    private static final long serialVersionUID = 7786570735185933948L;
    @Expose
    @SerializedName("apiName")
    private String apiName;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("data")
    private Data2 data2;

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public Data2 getData2() {
        return data2;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData2(Data2 data2) {
        this.data2 = data2;
    }
}
