/*
 * People section of the network main search: the matching users as Contact_ entries, reused from
 * the connections model, with their total count as text.
 */
package pk.meltatec.models.NetworkMainSearchModel;

import java.util.List;

import pk.meltatec.models.ConnectionsNetworkModel.Contact_;

import com.google.gson.annotations.SerializedName;

public class ContactData {
    @SerializedName("userData")
    private List<Contact_> userData;
    @SerializedName("total")
    private String total;

    public List<Contact_> getUserData() {
        return userData;
    }

    public String getTotal() {
        return total;
    }
}
