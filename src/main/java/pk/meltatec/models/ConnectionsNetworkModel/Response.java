/*
 * Middle layer of the Jackson-mapped contacts reply: a status code and an apiName string wrapped
 * around the Data payload. JsonPropertyOrder writes the keys as code, data, apiName, and NON_NULL
 * drops any that are null. The annotations on both fields and accessors bind each key to the same
 * property, so reading and writing use the same names.
 */
package pk.meltatec.models.ConnectionsNetworkModel;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "code",
    "data",
    "apiName"
})
public class Response implements Serializable
{

    // Must stay fixed for Java-serialized copies of Response to remain readable.
    private final static long serialVersionUID = -7770768353541321507L;
    @JsonProperty("code")
    private String code;
    // Null when the reply has no "data" key; callers reading getData().getContactsList() need a
    // null check first.
    @JsonProperty("data")
    private Data data;
    @JsonProperty("apiName")
    private String apiName;

    @JsonProperty("apiName")
    public String getApiName() {
        return apiName;
    }

    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    @JsonProperty("data")
    public Data getData() {
        return data;
    }

    @JsonProperty("apiName")
    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    @JsonProperty("data")
    public void setData(Data data) {
        this.data = data;
    }
}
