/*
 * Holds a total count and a list of UserInfo entries, read from the total and userInfo JSON keys.
 */
package pk.meltatec.models.publicProfileModel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ProfileViewer {

    @SerializedName("total")
    private Integer total;

    @SerializedName("userInfo")
    private ArrayList<UserInfo> userInfo;

    /**
     * A missing total reads as 0; the list getter has no such guard and can return null.
     */
    public Integer getTotal() {
        return total==null?0:total;
    }

    public ArrayList<UserInfo> getUserInfo() {
        return userInfo;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setUserInfo(ArrayList<UserInfo> userInfo) {
        this.userInfo = userInfo;
    }
}
