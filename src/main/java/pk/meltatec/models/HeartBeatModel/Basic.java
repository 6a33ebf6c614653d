/*
 * Holds a user's basic profile as it arrives inside userInfo, with identity, contact, location,
 * personal details, job preferences, salary and counts all kept as strings. Gson matches each
 * field by its SerializedName key, and many Java names differ from those keys, so a search by JSON
 * key will not find the accessor by name. No field has an initializer, so every value is null
 * until it is set or present in the payload, and every getter returns the stored value with no
 * default.
 */
package pk.meltatec.models.HeartBeatModel;

import com.google.gson.annotations.SerializedName;

public class Basic {

    @SerializedName("NIC")
    private String NIC;
    @SerializedName("email_address")
    private String email_address;
    /**
     * The JSON key iqama_id maps to the field iqamaID.
     */
    @SerializedName("iqama_id")
    private String iqamaID;
    /**
     * The JSON key mobile maps to a field named MobileNo with a capital first letter.
     */
    @SerializedName("mobile")
    private String MobileNo;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("middleName")
    private String middleName;
    /**
     * The key professional_summary maps to professionalSummary, which is a separate value from
     * professionalTitle below.
     */
    @SerializedName("professional_summary")
    private String professionalSummary;
    @SerializedName("photo")
    private String photo;
    /**
     * is_confirmed arrives as a string flag, not a boolean; no conversion is done here, so callers
     * compare the text themselves.
     */
    @SerializedName("is_confirmed")
    private String isConfirmed;
    @SerializedName("country")
    private String country;
    /**
     * The key country_id is stored in a field spelled countyID, and the getter and setter keep
     * that spelling, so getCountyID is the way to read it.
     */
    @SerializedName("country_id")
    private String countyID;
    @SerializedName("city")
    private String city;
    @SerializedName("city_id")
    private String cityID;
    @SerializedName("gender")
    private String gender;
    /**
     * The key dobirth maps to DOB and is kept as the raw string; no date parsing happens here.
     */
    @SerializedName("dobirth")
    private String DOB;
    @SerializedName("professionalTitle")
    private String professionalTitle;
    /**
     * jobTitle and jobCompany are separate keys from professionalTitle and are not derived from
     * it.
     */
    @SerializedName("jobTitle")
    private String jobTitle;
    @SerializedName("jobCompany")
    private String jobCompany;
    /**
     * isPriority and the other flag-like fields such as canApply and showJobPref are raw strings,
     * with no Y/N helpers like those in AppSettings.
     */
    @SerializedName("isPriority")
    private String isPriority;
    @SerializedName("salutation")
    private String salutation;
    /**
     * The key maritalStatus_value drops its suffix in the field name maritalStatus.
     */
    @SerializedName("maritalStatus_value")
    private String maritalStatus;
    /**
     * The key have_exp maps to haveExperience.
     */
    @SerializedName("have_exp")
    private String haveExperience;
    @SerializedName("showJobPref")
    private String showJobPref;
    /**
     * expSal and curSal map to expectedSalary and currentSalary; both stay strings, so any numeric
     * use needs parsing by the caller.
     */
    @SerializedName("expSal")
    private String expectedSalary;
    @SerializedName("curSal")
    private String currentSalary;
    /**
     * totEduCount and totalExpCount are counts sent as strings; their getters return null, not
     * zero, when the keys are missing.
     */
    @SerializedName("totEduCount")
    private String totalEduCount;
    @SerializedName("totalExpCount")
    private String totalExpCount;

    /**
     * user_id keeps its snake-case name in the field and accessors, unlike most other fields here.
     */
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("canApply")
    private String canApply;

    public String getNIC() {
        return NIC;
    }

    public String getEmail_address() {
        return email_address;
    }

    public String getIqamaID() {
        return iqamaID;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getProfessionalSummary() {
        return professionalSummary;
    }

    public String getPhoto() {
        return photo;
    }

    public String getIsConfirmed() {
        return isConfirmed;
    }

    public String getCountry() {
        return country;
    }

    public String getCountyID() {
        return countyID;
    }

    public String getCity() {
        return city;
    }

    public String getCityID() {
        return cityID;
    }

    public String getGender() {
        return gender;
    }

    public String getDOB() {
        return DOB;
    }

    public String getProfessionalTitle() {
        return professionalTitle;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getJobCompany() {
        return jobCompany;
    }

    public String getIsPriority() {
        return isPriority;
    }

    public String getSalutation() {
        return salutation;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getHaveExperience() {
        return haveExperience;
    }

    public String getShowJobPref() {
        return showJobPref;
    }

    public String getExpectedSalary() {
        return expectedSalary;
    }

    public String getCurrentSalary() {
        return currentSalary;
    }

    public String getTotalEduCount() {
        return totalEduCount;
    }

    public String getTotalExpCount() {
        return totalExpCount;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCanApply() {
        return canApply;
    }

    public void setNIC(String NIC) {
        this.NIC = NIC;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public void setIqamaID(String iqamaID) {
        this.iqamaID = iqamaID;
    }

    /**
     * Assigns without this. because the field MobileNo and the parameter mobileNo differ only in
     * the case of their first letter.
     */
    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setProfessionalSummary(String professionalSummary) {
        this.professionalSummary = professionalSummary;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setIsConfirmed(String isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountyID(String countyID) {
        this.countyID = countyID;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setProfessionalTitle(String professionalTitle) {
        this.professionalTitle = professionalTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }

    public void setIsPriority(String isPriority) {
        this.isPriority = isPriority;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setHaveExperience(String haveExperience) {
        this.haveExperience = haveExperience;
    }

    public void setShowJobPref(String showJobPref) {
        this.showJobPref = showJobPref;
    }

    public void setExpectedSalary(String expectedSalary) {
        this.expectedSalary = expectedSalary;
    }

    public void setCurrentSalary(String currentSalary) {
        this.currentSalary = currentSalary;
    }

    public void setTotalEduCount(String totalEduCount) {
        this.totalEduCount = totalEduCount;
    }

    public void setTotalExpCount(String totalExpCount) {
        this.totalExpCount = totalExpCount;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCanApply(String canApply) {
        this.canApply = canApply;
    }
}
