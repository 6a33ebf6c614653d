/*
 * Describes one company in a list, with its id, name, logo, industry name, and contact and job
 * counts as strings. Gson fills it by the annotated keys. Because there is no no-argument
 * constructor, Gson skips the constructor, so keys missing from the JSON stay null.
 */
package pk.meltatec.models;

import com.google.gson.annotations.SerializedName;

public class CompanyModel
{
    @SerializedName("contactsCount")
    public String contactsCount;

    @SerializedName("jobsCount")
    public String jobsCount;
    @SerializedName("compID")
    public String compID;
    @SerializedName("compName")
    public String compName;
    @SerializedName("compLogo")
    public String compLogo;
    @SerializedName("indusName")
    public String indusName;

    /**
     * The argument order differs from the field order: id, name, contactsCount, logo, industry
     * name, jobsCount.
     */
    public CompanyModel(String compID, String compName, String contactsCount,String compLogo,String indusName,String jobsCount) {
        this.compID = compID;
        this.compName = compName;
        this.contactsCount = contactsCount;
        this.compLogo = compLogo;
        this.indusName = indusName;
        this.jobsCount = jobsCount;
    }

    public String getCompLogo() {
        return compLogo;
    }

    public String getContactsCount() {
        return contactsCount;
    }

    /**
     * getId and setId work on compID, and getName and setName work on compName, so these accessor
     * names differ from the JSON keys.
     */
    public String getId() {
        return compID;
    }

    public String getIndusName() {
        return indusName;
    }

    public String getJobsCount() {
        return jobsCount;
    }

    public String getName() {
        return compName;
    }

    public void setCompLogo(String compLogo) {
        this.compLogo = compLogo;
    }

    public void setContactsCount(String contactsCount) {
        this.contactsCount = contactsCount;
    }

    public void setId(String compID) {
        this.compID = compID;
    }

    public void setIndusName(String indusName) {
        this.indusName = indusName;
    }

    public void setJobsCount(String jobsCount) {
        this.jobsCount = jobsCount;
    }

    public void setName(String compName) {
        this.compName = compName;
    }


}
