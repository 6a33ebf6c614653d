package pk.meltatec.models.InviteContactsModel;

import java.io.Serializable;

import y5.a_2;
import y5.c_2;

/**
 * Invite-contacts response holding the API name, the result code and the contact Data.
 */
public class Response implements Serializable {
    /**
     * Keep this value fixed so serialized copies stay readable.
     */
    private static final long serialVersionUID = 9039310230961254697L;

    @a_2
    @c_2("apiName")
    private String apiName;
    @a_2
    @c_2("code")
    private String code;
    @a_2
    @c_2("data")
    private Data data;

    public Response() {
    }

    public String getApiName() {

        return this.apiName;
    }

    public String getCode() {

        return this.code;
    }

    public Data getData() {

        return this.data;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {

        this.code = code;
    }

    public void setData(Data data) {

        this.data = data;
    }
}
