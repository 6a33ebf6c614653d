/*
 * Name of one further user grouped into a notification row; the JSON supplies only the first and
 * last name.
 */
package pk.meltatec.models.NotificationDataModel;

import com.google.gson.annotations.SerializedName;

public class OtherUserInfo {
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }
}
