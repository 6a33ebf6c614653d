/*
 * Every field is a string and starts null. A row carries only the fields its kind uses, so readers
 * must expect nulls in the rest. The class has no Gson annotations, and its fields are filled
 * through the setters.
 */
package pk.meltatec.models.UploadAddFeedPhoto;

/**
 * One row of the network search list: a section header ("header") or a job, contact or company.
 * apiType and totalCount are set on header rows only.
 */
public class NetworkMainSearchCustomModel {
    private String id;
    /**
     * Readers branch on type; a header row is the only kind on which apiType and totalCount are
     * set.
     */
    private String type;
    private String apiType;
    /**
     * totalCount is text, so parse it before using it as a number.
     */
    private String totalCount;
    private String jobtitle;
    private String jobCompany;
    private String photo;
    private String isViewed;
    private String industry;
    private String noEmployee;
    private String activeJobs;
    private String no_follower;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public String getJobCompany() {
        return jobCompany;
    }

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * isViewed has a setter but no getter, so a value set here cannot be read back through this
     * class.
     */
    public void setIsViewed(String isViewed) {
        this.isViewed = isViewed;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * Like isViewed, noEmployee has no getter.
     */
    public void setNoEmployee(String noEmployee) {
        this.noEmployee = noEmployee;
    }

    public String getActiveJobs() {
        return activeJobs;
    }

    public void setActiveJobs(String activeJobs) {
        this.activeJobs = activeJobs;
    }

    public String getNo_follower() {
        return no_follower;
    }

    public void setNo_follower(String no_follower) {
        this.no_follower = no_follower;
    }
}
