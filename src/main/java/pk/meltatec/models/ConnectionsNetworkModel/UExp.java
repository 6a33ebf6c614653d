/*
 * Job company and job title of a contact, read by Gson. Both getters return an empty string in
 * place of null, so callers can display or join them without null checks. The setters store null
 * unchanged. Serializable because Contact_ writes it with writeSerializable.
 */
package pk.meltatec.models.ConnectionsNetworkModel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UExp implements Serializable
{

    @SerializedName("jobCompany")
    private String jobCompany;

    @SerializedName("jobTitle")
    private String jobTitle;



    public String getJobCompany() {
        // Only the getter replaces null with ""; the field itself may still hold null.
        return jobCompany==null? "": jobCompany;
    }

    public String getJobTitle() {
        return jobTitle==null? "": jobTitle;
    }

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }
}
