/*
 * Jackson-mapped top of a contacts reply: success and errCode strings plus a Response that holds
 * code, apiName and a Data with the contact list. NON_NULL leaves null fields out when this object
 * is written to JSON, and JsonPropertyOrder fixes the output order as success, response, errCode.
 * Serializable lets the whole tree travel through Java serialization, and every nested class it
 * holds implements Serializable too.
 */
package pk.meltatec.models.ConnectionsNetworkModel;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "success",
    "response",
    "errCode"
})
public class Contact implements Serializable
{

    // Changing this value makes previously serialized Contact instances fail to deserialize.
    private final static long serialVersionUID = 3082533981339035963L;
    @JsonProperty("success")
    private  String  success;
    @JsonProperty("response")
    private Response response;
    @JsonProperty("errCode")
    private String errCode;

    @JsonProperty("errCode")
    public String getErrCode() {
        return errCode;
    }

    @JsonProperty("response")
    public Response getResponse() {
        return response;
    }

    @JsonProperty("success")
    public String getSuccess() {
        return success;
    }

    @JsonProperty("errCode")
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    @JsonProperty("response")
    public void setResponse(Response response) {
        this.response = response;
    }

    @JsonProperty("success")
    public void setSuccess(String success) {
        this.success = success;
    }
}
