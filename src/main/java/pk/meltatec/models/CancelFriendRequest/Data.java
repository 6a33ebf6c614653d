/*
 * Payload held by this package's Response: a list of CancelList entries under the key "list" and a
 * message string under "msg".
 */
package pk.meltatec.models.CancelFriendRequest;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class  Data {

    @SerializedName("list")
    @Expose
    private List<CancelList> list = null;


    @SerializedName("msg")
    @Expose
    private String msg;

    public List<CancelList> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setList(List<CancelList> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
