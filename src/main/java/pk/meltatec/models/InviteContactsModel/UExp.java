package pk.meltatec.models.InviteContactsModel;

import java.io.Serializable;

import y5.a_2;
import y5.c_2;

/**
 * A job title and company pair. Both fields are null until set.
 */
public class UExp implements Serializable {
    /**
     * Changing this breaks loading of copies serialized earlier.
     */
    private static final long serialVersionUID = 5133627132109876610L;
    @a_2
    @c_2("jobCompany")
    private String jobCompany;
    @a_2
    @c_2("jobTitle")
    private String jobTitle;

    public UExp() {
    }

    public String getJobCompany() {

        return this.jobCompany;
    }

    public String getJobTitle() {

        return this.jobTitle;
    }

    public void setJobCompany(String jobCompany) {

        this.jobCompany = jobCompany;
    }

    public void setJobTitle(String jobTitle) {

        this.jobTitle = jobTitle;
    }
}
