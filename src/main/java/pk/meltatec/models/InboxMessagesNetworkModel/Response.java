package pk.meltatec.models.InboxMessagesNetworkModel;

import java.io.Serializable;

import y5.a_2;
import y5.c_2;

/**
 * Holds the API name, the result code and the inbox Data. Serializing it also serializes Data and
 * its message list, which implement Serializable.
 */
public class Response implements Serializable {
    /**
     * Keep this value fixed so copies serialized earlier still load.
     */
    private static final long serialVersionUID = -2178611265316038236L;
    @a_2
    @c_2("apiName")
    private String apiName;
    @a_2
    @c_2("code")
    private String code;
    @a_2
    @c_2("data")
    private Data data;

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
