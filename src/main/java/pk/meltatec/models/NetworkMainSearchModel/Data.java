/*
 * Groups the three sections of one network main search reply (jobs, contacts and companies), each
 * with its own list and total. Gson leaves any section missing from the JSON null.
 */
package pk.meltatec.models.NetworkMainSearchModel;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("jobData")
    private JobData jobData;
    @SerializedName("contactData")
    private ContactData contactData;
    @SerializedName("companyData")
    private CompanyData companyData;
    @SerializedName("msg")
    private String msg;

    public JobData getJobData() {
        return jobData;
    }

    public ContactData getContactData() {
        return contactData;
    }

    public CompanyData getCompanyData() {
        return companyData;
    }

    public String getMsg() {
        return msg;
    }
}
