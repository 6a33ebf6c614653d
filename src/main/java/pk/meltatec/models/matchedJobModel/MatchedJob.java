/*
 * Holds one matched job as a plain data object: Gson fills it from JSON by the key named in each
 * @SerializedName, and app code reads and changes it through getters and setters. Every server
 * value is kept as a String, or as a list for tasks, extra details and cities, so numbers, flags
 * and ids arrive unparsed and callers convert them. A few getters turn a null field into an empty
 * string, while the rest return the field as it stands, null included. Beside the server data the
 * object carries client-side state: two boolean flags, a chosen city id, and a sync code whose
 * setter merges a saved action with an applied or discarded one.
 */
package pk.meltatec.models.matchedJobModel;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.JobDetailModel.City;

import com.google.gson.annotations.SerializedName;

/**
 * The public no-arg constructor lets Gson build instances through it, so the field initializers
 * below run before JSON values are assigned. A key that is missing from the JSON leaves its field
 * at that initializer, or at null where there is none.
 */
public class MatchedJob {
    /**
     * The annotation string is the JSON key and the field name may differ from it, as with
     * is_confidential, e_detail and long below. Renaming a field keeps the key it reads, while
     * editing the annotation string changes which key fills the field.
     */
    @SerializedName("deactivateAfterApplyBy")
    private String deactivateAfterApplyBy;

    @SerializedName("jobChannelsName")
    private String jobChannelsName;

    @SerializedName("jbTypeTB")
    private String jbTypeTB;

    @SerializedName("hideCompany")
    private String hideCompany;

    @SerializedName("videoLinkType")
    private String videoLinkType;

    /**
     * The proj_ fields keep the key's snake-case spelling in the field and in the accessors, for
     * example getProj_min_hours and setProj_min_hours, so callers must use those exact names.
     */
    @SerializedName("proj_min_hours")
    private String proj_min_hours;

    @SerializedName("url")
    private String url;

    /**
     * The key is_confidential fills isConfidential. Two readers share this field: getConfidential
     * returns the raw text with null turned into an empty string, and isConfidential returns true
     * only for y or Y.
     */
    @SerializedName("is_confidential")
    private String isConfidential;

    @SerializedName("videoLink")
    private String videoLink;

    /**
     * The key e_detail fills this list. It has no initializer, so it stays null when the key is
     * absent, unlike specificTasks just below.
     */
    @SerializedName("e_detail")
    private List<ExtraDetailJob> extraDetailJob;

    /**
     * Starts as an empty ArrayList, so a job built through either constructor has an empty list,
     * not null, when the response has no specificTasks key. setSpecificTasks can still replace it
     * with any list, null included.
     */
    @SerializedName("specificTasks")
    private List<String> specificTasks = new ArrayList<>();

    /**
     * Defaults to an empty string instead of null when the key is absent. getIsProject returns the
     * field directly and does no null check of its own, so this initializer is the only guard.
     */
    @SerializedName("isProject")
    private String isProject = "";

    @SerializedName("proj_location_type")
    private String proj_location_type;

    @SerializedName("autoAppCount")
    private String autoAppCount;

    @SerializedName("skillNiceToHave")
    private String skillNiceToHave;

    @SerializedName("email2employer")
    private String email2employer;

    @SerializedName("ageRange")
    private String ageRange;

    @SerializedName("show_skills_layer")
    private String showSkillsLayer;

    /**
     * The capitalized field name mirrors the key TotalPositions. Its setter assigns it without
     * this, which works because the parameter is spelled totalPositions and so does not hide the
     * field.
     */
    @SerializedName("TotalPositions")
    private String TotalPositions;

    @SerializedName("salaryDetail")
    private String salaryDetail;

    @SerializedName("proj_total_duration")
    private String proj_total_duration;

    @SerializedName("catName")
    private String catName;

    @SerializedName("min_age")
    private String minAge;

    @SerializedName("hideJobCity")
    private String hideJobCity;

    @SerializedName("totShortLst")
    private String totShortLst;

    @SerializedName("allApplicantLocation")
    private String allApplicantLocation;

    @SerializedName("reqEduLbl")
    private String reqEduLbl;

    @SerializedName("titleAr")
    private String titleAr;

    @SerializedName("ignoreKarain")
    private String ignoreKarain;

    @SerializedName("jbTypeDetail")
    private String jbTypeDetail;

    @SerializedName("isCPOnly")
    private String isCPOnly;

    @SerializedName("maxEducationId")
    private String maxEducationId;

    /**
     * Flag-like values such as isMultiCity, isBlock, isPaid and isCountrywide are held as strings,
     * not booleans. Only is_confidential and is_support_approved get a boolean helper, and each of
     * those tests for y.
     */
    @SerializedName("isMultiCity")
    private String isMultiCity;

    @SerializedName("rosterName")
    private String rosterName;

    @SerializedName("max_age")
    private String maxAge;

    @SerializedName("reqExp")
    private String reqExp;

    @SerializedName("req_travel")
    private String reqTravel;

    /**
     * Salary bounds come as strings under salary_range_to, salary_range_from and salary_range_max,
     * next to the separate text fields salaryRangeToHide, salaryRangeFromHide and salaryHide. This
     * class never parses, compares or combines them.
     */
    @SerializedName("salary_range_to")
    private String salaryRangeTo;

    @SerializedName("isBlock")
    private String isBlock;

    /**
     * The city shows up in several independent fields: cityId, the city text, citiesList and the
     * client-side selectedJobCityId. No accessor here keeps them in step with each other.
     */
    @SerializedName("city_id")
    private String cityId;

    /**
     * Ids such as jid, cityId and companyId are strings, so code that compares them must use
     * equals and not ==.
     */
    @SerializedName("jid")
    private String jid;

    @SerializedName("jbTypeDetailID")
    private String jbTypeDetailID;

    /**
     * This class holds two separate currency fields: currencyUnit reads the key currencyUnit, and
     * currency_unit reads the key currency_unit. Each has its own getter and setter, and neither
     * falls back to the other when empty.
     */
    @SerializedName("currencyUnit")
    private String currencyUnit;

    @SerializedName("reqEdu")
    private String reqEdu;

    @SerializedName("isPaid")
    private String isPaid;

    /**
     * created, displayDate, lastModified, approvedOn and applyBy are plain strings. This class
     * does no parsing or formatting of them.
     */
    @SerializedName("created")
    private String created;

    @SerializedName("salary")
    private String salary;

    @SerializedName("strRejection")
    private String strRejection;

    @SerializedName("jbDivision")
    private String jbDivision;

    @SerializedName("totalApplicants")
    private String totalApplicants;

    @SerializedName("salary_duration")
    private String salaryDuration;

    @SerializedName("maxEducation")
    private String maxEducation;

    @SerializedName("careerLevelID")
    private String careerLevelID;

    @SerializedName("departmentId")
    private String departmentId;

    @SerializedName("hideIndustry")
    private String hideIndustry;

    @SerializedName("salaryRangeToHide")
    private String salaryRangeToHide;

    @SerializedName("lat")
    private String lat;

    /**
     * The JSON key long is a Java keyword, so the field is named _long. It is exposed as getLong
     * and setLong, which take and return a String, not a numeric long.
     */
    @SerializedName("long")
    private String _long;

    @SerializedName("education")
    private String education;

    @SerializedName("company_name")
    private String companyName;

    @SerializedName("nationalityId")
    private String nationalityId;

    @SerializedName("depName")
    private String depName;

    @SerializedName("country_id")
    private String countryId;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("titleEn")
    private String titleEn;

    @SerializedName("maxExperience")
    private String maxExperience;

    @SerializedName("company_id")
    private String companyId;

    @SerializedName("genderID")
    private String genderID;

    @SerializedName("salaryHide")
    private String salaryHide;

    @SerializedName("totAppCount")
    private String totAppCount;

    @SerializedName("jobType")
    private String jobType;

    @SerializedName("description")
    private String description;

    @SerializedName("maxExperienceID")
    private String maxExperienceID;

    @SerializedName("salaryRangeFromHide")
    private String salaryRangeFromHide;

    @SerializedName("roleId")
    private String roleId;

    @SerializedName("careerLevel")
    private String careerLevel;

    @SerializedName("otherDepartment")
    private String otherDepartment;

    /**
     * The key is_support_approved fills supportApprove. getSupportApprove gives the raw text with
     * null turned into an empty string, and isSupportApprove gives the y or Y test.
     */
    @SerializedName("is_support_approved")
    private String supportApprove;

    @SerializedName("jobChannel")
    private String jobChannel;

    @SerializedName("proj_estimated_hours")
    private String proj_estimated_hours;

    @SerializedName("city")
    private String city;

    /**
     * The formatted values (exp_formatted, edu_formatted, salary_formatted) are stored as
     * received. No method here derives them from the raw experience, education or salary fields.
     */
    @SerializedName("exp_formatted")
    private String expFormatted;

    @SerializedName("gender")
    private String gender;

    @SerializedName("nationality")
    private String nationality;

    @SerializedName("applyBy")
    private String applyBy;

    @SerializedName("jobUrl")
    private String jobUrl;

    @SerializedName("jobRole")
    private String jobRole;

    @SerializedName("educationId")
    private String educationId;

    @SerializedName("degreeTitle")
    private String degreeTitle;

    @SerializedName("jobPackage")
    private String jobPackage;

    @SerializedName("category")
    private String category;

    @SerializedName("jobStatus")
    private String jobStatus;

    @SerializedName("isCountrywide")
    private String isCountrywide;

    @SerializedName("jobPackageCode")
    private String jobPackageCode;

    @SerializedName("reqExpLbl")
    private String reqExpLbl;

    @SerializedName("reqExperience")
    private String reqExperience;

    @SerializedName("reqExperienceID")
    private String reqExperienceID;

    @SerializedName("displayDate")
    private String displayDate;

    @SerializedName("lastModified")
    private String lastModified;

    @SerializedName("proj_payment_basis")
    private String proj_payment_basis;

    @SerializedName("webId")
    private String webId;

    @SerializedName("otherSkills")
    private String otherSkills;

    @SerializedName("applyJobQuestion")
    private String applyJobQuestion;

    @SerializedName("salary_range_max")
    private String salaryRangeMax;

    @SerializedName("email4Cv")
    private String email4Cv;

    @SerializedName("shareUrlText")
    private String shareUrlText;

    @SerializedName("salary_range_from")
    private String salaryRangeFrom;

    @SerializedName("applicantLocation")
    private String applicantLocation;

    @SerializedName("industry_id")
    private String industryId;

    @SerializedName("industryName")
    private String industryName;

    @SerializedName("isApplied")
    private String isApplied;

    /**
     * Unlike specificTasks, this list has no initializer and holds City objects from the job
     * detail model package. It is null whenever the key is absent, so callers of getCitiesList
     * must handle null.
     */
    @SerializedName("citiesList")
    private ArrayList<City> citiesList;

    @SerializedName("edu_formatted")
    private String eduFormatted;

    @SerializedName("jobSource")
    private String jobSource;

    @SerializedName("rosterId")
    private String rosterId;

    @SerializedName("province")
    private String province;

    @SerializedName("approvedOn")
    private String approvedOn;

    @SerializedName("rejectionFilter")
    private String rejectionFilter;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    @SerializedName("typeID")
    private String typeID;

    @SerializedName("salary_formatted")
    private String salaryFormatted;

    @SerializedName("isApprove")
    private String isApprove;

    @SerializedName("filterData")
    private String filterData;

    @SerializedName("isSaved")
    private String isSaved;

    @SerializedName("fjType")
    private String fjType;

    @SerializedName("is_active")
    private String isActive;

    @SerializedName("country")
    private String country;

    @SerializedName("cityFilterExtraChk")
    private String cityFilterExtraChk;

    private boolean isWillingToRelocate;

    private boolean isMoveToJobQuestionScreen;

    /**
     * externalLink and externalUrl both default to an empty string. A job built through a
     * constructor therefore returns empty, not null, from their getters until some other value is
     * assigned.
     */
    @SerializedName("externalLink")
    private String externalLink = "";

    @SerializedName("externalUrl")
    private String externalUrl = "";

    @SerializedName("company_address")
    private String companyAddress;

    @SerializedName("currency_unit")
    private String currency_unit;

    @SerializedName("companyLogo")
    private String companyLogo;

    @SerializedName("lang")
    private String lang;

    /**
     * Defaults to an empty string like the external link fields, so getMsg returns empty rather
     * than null for a job built through a constructor.
     */
    @SerializedName("msg")
    private String msg = "";

    /**
     * Sync codes: 0 is DO_NOT_SYNC and 4 is SYNCED. 1, 2 and 3 name one action each (applied,
     * discard, saved), and 5 and 6 are the combined codes that setSyncState builds when saved
     * meets applied or discard.
     */
    public static final int DO_NOT_SYNC = 0;
    public static final int SYNCED = 4;

    public static final int SYNC_AS_APPLIED = 1;
    public static final int SYNC_AS_DISCARD = 2;
    public static final int SYNC_AS_SAVED = 3;
    public static final int SYNC_AS_SAVED_APPLIED = 5;
    public static final int SYNC_AS_SAVED_DISCARD = 6;

    private int syncState = 0;

    private String selectedJobCityId;

    public boolean isWillingToRelocate() {
        return isWillingToRelocate;
    }

    public boolean isMoveToJobQuestionScreen() {
        return isMoveToJobQuestionScreen;
    }

    /**
     * For the boolean fields with an is prefix, the setters drop the prefix
     * (setMoveToJobQuestionScreen, setWillingToRelocate) while the getters keep the full field
     * name.
     */
    public void setMoveToJobQuestionScreen(boolean moveToJobQuestionScreen) {
        isMoveToJobQuestionScreen = moveToJobQuestionScreen;
    }

    public void setWillingToRelocate(boolean willingToRelocate) {
        isWillingToRelocate = willingToRelocate;
    }

    public String getShareUrlText() {
        return shareUrlText;
    }

    public void setShareUrlText(String shareUrlText) {
        this.shareUrlText = shareUrlText;
    }

    /**
     * Builds a job with only the title set, through setTitle. Every other field keeps its
     * initializer or null, and syncState stays 0.
     */
    public MatchedJob(String title) {
        this.setTitle(title);
    }

    /**
     * Used by Gson and by code that fills the object field by field. The field initializers, such
     * as the empty specificTasks list and the empty msg, still run for this constructor.
     */
    public MatchedJob() {

    }

    public String getEmail2employer() {
        return email2employer;
    }

    public void setEmail2employer(String email2employer) {
        this.email2employer = email2employer;
    }

    public String getEmail4Cv() {
        return email4Cv;
    }

    public void setEmail4Cv(String email4Cv) {
        this.email4Cv = email4Cv;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored code, which is 0 for a fresh object. After a merge it may be 5 or 6, so a
     * test for 3 alone misses a job that was saved and then applied or discarded.
     */
    public int getSyncState() {
        return syncState;
    }

    /**
     * Merges the incoming code with the current one instead of always overwriting it. Saved
     * combined with applied, in either order, becomes 5, and saved combined with discard, in
     * either order, becomes 6. Every other pair stores the incoming value as given, and no range
     * check is made on it.
     */
    public void setSyncState(int syncState) {
        // Incoming applied over a stored saved: current 3 and incoming 1 stores 5.
        if (syncState == SYNC_AS_APPLIED && this.syncState == SYNC_AS_SAVED) {
            this.syncState = SYNC_AS_SAVED_APPLIED;
        } else if (this.syncState == SYNC_AS_APPLIED && syncState == SYNC_AS_SAVED) {
            this.syncState = SYNC_AS_SAVED_APPLIED;
        } else if (syncState == SYNC_AS_DISCARD && this.syncState == SYNC_AS_SAVED) {
            this.syncState = SYNC_AS_SAVED_DISCARD;
        } else if (this.syncState == SYNC_AS_DISCARD && syncState == SYNC_AS_SAVED) {
            this.syncState = SYNC_AS_SAVED_DISCARD;
        } else {
            this.syncState = syncState;
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getDeactivateAfterApplyBy() {
        return deactivateAfterApplyBy;
    }

    public void setDeactivateAfterApplyBy(String deactivateAfterApplyBy) {
        this.deactivateAfterApplyBy = deactivateAfterApplyBy;
    }

    public String getJobChannelsName() {
        return jobChannelsName;
    }

    public void setJobChannelsName(String jobChannelsName) {
        this.jobChannelsName = jobChannelsName;
    }

    public String getJbTypeTB() {
        return jbTypeTB;
    }

    public void setJbTypeTB(String jbTypeTB) {
        this.jbTypeTB = jbTypeTB;
    }

    public String getHideCompany() {
        return hideCompany;
    }

    public void setHideCompany(String hideCompany) {
        this.hideCompany = hideCompany;
    }

    public String getVideoLinkType() {
        return videoLinkType;
    }

    public void setVideoLinkType(String videoLinkType) {
        this.videoLinkType = videoLinkType;
    }

    public String getProj_min_hours() {
        return proj_min_hours;
    }

    public void setProj_min_hours(String proj_min_hours) {
        this.proj_min_hours = proj_min_hours;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the is_confidential text with null mapped to an empty string, so callers can compare
     * or display it without a null check. For a yes or no answer, isConfidential reduces the same
     * field to a boolean.
     */
    public String getConfidential() {

        if (isConfidential == null) {

            return "";
        }

        return isConfidential;
    }

    public void setConfidential(String confidential) {
        isConfidential = confidential;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    /**
     * Returns the stored list itself, not a copy. It is null until it is set or parsed, and
     * changes made through the returned list alter this object.
     */
    public List<ExtraDetailJob> getExtraDetailJob() {
        return extraDetailJob;
    }

    public void setExtraDetailJob(List<ExtraDetailJob> extraDetailJob) {
        this.extraDetailJob = extraDetailJob;
    }

    /**
     * Returns the live list, so items added by the caller stay on this job. The list is empty by
     * default for constructor-built objects.
     */
    public List<String> getSpecificTasks() {
        return specificTasks;
    }

    public void setSpecificTasks(List<String> specificTasks) {
        this.specificTasks = specificTasks;
    }

    public String getIsProject() {
        return isProject;
    }

    public void setIsProject(String isProject) {
        this.isProject = isProject;
    }

    public String getProj_location_type() {
        return proj_location_type;
    }

    public void setProj_location_type(String proj_location_type) {
        this.proj_location_type = proj_location_type;
    }

    public String getAutoAppCount() {
        return autoAppCount;
    }

    public void setAutoAppCount(String autoAppCount) {
        this.autoAppCount = autoAppCount;
    }

    /**
     * Maps null to an empty string, so callers can test isEmpty or join it into text without a
     * null check.
     */
    public String getSkillNiceToHave() {

        if (skillNiceToHave == null) {

            return "";
        }

        return skillNiceToHave;
    }

    public void setSkillNiceToHave(String skillNiceToHave) {
        this.skillNiceToHave = skillNiceToHave;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public String getShowSkillsLayer() {
        return showSkillsLayer;
    }

    public void setShowSkillsLayer(String showSkillsLayer) {
        this.showSkillsLayer = showSkillsLayer;
    }

    /**
     * Returns the value read from the capitalized TotalPositions key, as text.
     */
    public String getTotalPositions() {
        return TotalPositions;
    }

    public void setTotalPositions(String totalPositions) {
        TotalPositions = totalPositions;
    }

    public String getSalaryDetail() {
        return salaryDetail;
    }

    public void setSalaryDetail(String salaryDetail) {
        this.salaryDetail = salaryDetail;
    }

    public String getProj_total_duration() {
        return proj_total_duration;
    }

    public void setProj_total_duration(String proj_total_duration) {
        this.proj_total_duration = proj_total_duration;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getMinAge() {
        return minAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public String getHideJobCity() {
        return hideJobCity;
    }

    public void setHideJobCity(String hideJobCity) {
        this.hideJobCity = hideJobCity;
    }

    public String getTotShortLst() {
        return totShortLst;
    }

    public void setTotShortLst(String totShortLst) {
        this.totShortLst = totShortLst;
    }

    public String getAllApplicantLocation() {
        return allApplicantLocation;
    }

    public void setAllApplicantLocation(String allApplicantLocation) {
        this.allApplicantLocation = allApplicantLocation;
    }

    public String getReqEduLbl() {
        return reqEduLbl;
    }

    public void setReqEduLbl(String reqEduLbl) {
        this.reqEduLbl = reqEduLbl;
    }

    /**
     * titleAr and titleEn are stored apart from title under their own keys. None of these
     * accessors chooses one title over the others or falls back between them.
     */
    public String getTitleAr() {
        return titleAr;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public String getIgnoreKarain() {
        return ignoreKarain;
    }

    public void setIgnoreKarain(String ignoreKarain) {
        this.ignoreKarain = ignoreKarain;
    }

    public String getJbTypeDetail() {
        return jbTypeDetail;
    }

    public void setJbTypeDetail(String jbTypeDetail) {
        this.jbTypeDetail = jbTypeDetail;
    }

    public String getIsCPOnly() {
        return isCPOnly;
    }

    public void setIsCPOnly(String isCPOnly) {
        this.isCPOnly = isCPOnly;
    }

    public String getMaxEducationId() {
        return maxEducationId;
    }

    public void setMaxEducationId(String maxEducationId) {
        this.maxEducationId = maxEducationId;
    }

    public String getIsMultiCity() {
        return isMultiCity;
    }

    public void setIsMultiCity(String isMultiCity) {
        this.isMultiCity = isMultiCity;
    }

    public String getRosterName() {
        return rosterName;
    }

    public void setRosterName(String rosterName) {
        this.rosterName = rosterName;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public String getReqExp() {
        return reqExp;
    }

    public void setReqExp(String reqExp) {
        this.reqExp = reqExp;
    }

    public String getReqTravel() {
        return reqTravel;
    }

    public void setReqTravel(String reqTravel) {
        this.reqTravel = reqTravel;
    }

    public String getSalaryRangeTo() {
        return salaryRangeTo;
    }

    public void setSalaryRangeTo(String salaryRangeTo) {
        this.salaryRangeTo = salaryRangeTo;
    }

    public String getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(String isBlock) {
        this.isBlock = isBlock;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getJbTypeDetailID() {
        return jbTypeDetailID;
    }

    public void setJbTypeDetailID(String jbTypeDetailID) {
        this.jbTypeDetailID = jbTypeDetailID;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    /**
     * Reads the currency_unit key only. Use getCurrencyUnit for the camel-case currencyUnit key,
     * since the two are never merged.
     */
    public String getCurrency_unit() {
        return currency_unit;
    }

    public void setCurrency_unit(String currency_unit) {
        this.currency_unit = currency_unit;
    }

    public String getReqEdu() {
        return reqEdu;
    }

    public void setReqEdu(String reqEdu) {
        this.reqEdu = reqEdu;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getStrRejection() {
        return strRejection;
    }

    public void setStrRejection(String strRejection) {
        this.strRejection = strRejection;
    }

    public String getJbDivision() {
        return jbDivision;
    }

    public void setJbDivision(String jbDivision) {
        this.jbDivision = jbDivision;
    }

    public String getTotalApplicants() {
        return totalApplicants;
    }

    public void setTotalApplicants(String totalApplicants) {
        this.totalApplicants = totalApplicants;
    }

    public String getSalaryDuration() {
        return salaryDuration;
    }

    public void setSalaryDuration(String salaryDuration) {
        this.salaryDuration = salaryDuration;
    }

    public String getMaxEducation() {
        return maxEducation;
    }

    public void setMaxEducation(String maxEducation) {
        this.maxEducation = maxEducation;
    }

    public String getCareerLevelID() {
        return careerLevelID;
    }

    public void setCareerLevelID(String careerLevelID) {
        this.careerLevelID = careerLevelID;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getHideIndustry() {
        return hideIndustry;
    }

    public void setHideIndustry(String hideIndustry) {
        this.hideIndustry = hideIndustry;
    }

    public String getSalaryRangeToHide() {
        return salaryRangeToHide;
    }

    public void setSalaryRangeToHide(String salaryRangeToHide) {
        this.salaryRangeToHide = salaryRangeToHide;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * Maps null to an empty string. Most neighbouring getters, such as getEducationId and
     * getDegreeTitle, return null as it stands.
     */
    public String getEducation() {

        if (education == null) {

            return "";
        }

        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getNationalityId() {
        return nationalityId;
    }

    public void setNationalityId(String nationalityId) {
        this.nationalityId = nationalityId;
    }

    public String getDepName() {
        // Same null-to-empty rule as getEducation, so a job with no depName key yields an empty
        // string here.
        if (depName == null) {

            return "";
        }

        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMaxExperience() {
        return maxExperience;
    }

    public void setMaxExperience(String maxExperience) {
        this.maxExperience = maxExperience;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getGenderID() {
        return genderID;
    }

    public void setGenderID(String genderID) {
        this.genderID = genderID;
    }

    public String getSalaryHide() {
        return salaryHide;
    }

    public void setSalaryHide(String salaryHide) {
        this.salaryHide = salaryHide;
    }

    public String getTotAppCount() {
        return totAppCount;
    }

    public void setTotAppCount(String totAppCount) {
        this.totAppCount = totAppCount;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMaxExperienceID() {
        return maxExperienceID;
    }

    public void setMaxExperienceID(String maxExperienceID) {
        this.maxExperienceID = maxExperienceID;
    }

    public String getSalaryRangeFromHide() {
        return salaryRangeFromHide;
    }

    public void setSalaryRangeFromHide(String salaryRangeFromHide) {
        this.salaryRangeFromHide = salaryRangeFromHide;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getOtherDepartment() {
        return otherDepartment;
    }

    public void setOtherDepartment(String otherDepartment) {
        this.otherDepartment = otherDepartment;
    }

    /**
     * Returns the raw is_support_approved text with null turned into an empty string.
     * isSupportApprove reads the same field as a boolean.
     */
    public String getSupportApprove() {
        if (supportApprove == null) {

            return "";
        }

        return supportApprove;
    }

    public void setSupportApprove(String supportApprove) {
        this.supportApprove = supportApprove;
    }

    /**
     * Case-insensitive match against y, so y and Y give true. Null, empty text, or any other value
     * such as yes or 1 gives false.
     */
    public boolean isSupportApprove() {

        return supportApprove != null && supportApprove.equalsIgnoreCase("y");
    }

    public String getJobChannel() {
        return jobChannel;
    }

    public void setJobChannel(String jobChannel) {
        this.jobChannel = jobChannel;
    }

    public String getProj_estimated_hours() {
        return proj_estimated_hours;
    }

    public void setProj_estimated_hours(String proj_estimated_hours) {
        this.proj_estimated_hours = proj_estimated_hours;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getExpFormatted() {
        return expFormatted;
    }

    public void setExpFormatted(String expFormatted) {
        this.expFormatted = expFormatted;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Both isApplied and isSaved come as text, not booleans. This getter and getIsSaved only
     * replace null with an empty string and leave the meaning of the value to callers.
     */
    public String getIsApplied() {
        if (isApplied == null) {

            return "";
        }
        return isApplied;
    }

    public void setIsApplied(String isApplied) {
        this.isApplied = isApplied;
    }

    public String getNationality() {
        return nationality;
    }

    public String getJobRole() {
        return jobRole;
    }

    public void setJobRole(String jobRole) {
        this.jobRole = jobRole;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getApplyBy() {
        return applyBy;
    }

    public void setApplyBy(String applyBy) {
        this.applyBy = applyBy;
    }

    /**
     * Returns the stored list reference, null when the key was absent and nothing was set. Callers
     * must check for null before iterating.
     */
    public ArrayList<City> getCitiesList() {
        return citiesList;
    }

    /**
     * Stores the passed list itself, so later changes the caller makes to that list show through
     * getCitiesList.
     */
    public void setCitiesList(ArrayList<City> citiesList) {
        this.citiesList = citiesList;
    }

    public String getJobUrl() {
        return jobUrl;
    }

    public void setJobUrl(String jobUrl) {
        this.jobUrl = jobUrl;
    }

    public String getEducationId() {
        return educationId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public String getDegreeTitle() {
        return degreeTitle;
    }

    public void setDegreeTitle(String degreeTitle) {
        this.degreeTitle = degreeTitle;
    }

    public String getJobPackage() {
        return jobPackage;
    }

    public void setJobPackage(String jobPackage) {
        this.jobPackage = jobPackage;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Maps null to an empty string like getIsApplied. It does not look at syncState, so a pending
     * save recorded there is not reflected here.
     */
    public String getIsSaved() {
        if (isSaved == null) {

            return "";
        }

        return isSaved;
    }

    public void setIsSaved(String isSaved) {
        this.isSaved = isSaved;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getIsCountrywide() {
        return isCountrywide;
    }

    public void setIsCountrywide(String isCountrywide) {
        this.isCountrywide = isCountrywide;
    }

    public String getJobPackageCode() {
        return jobPackageCode;
    }

    public void setJobPackageCode(String jobPackageCode) {
        this.jobPackageCode = jobPackageCode;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getReqExperience() {
        return reqExperience;
    }

    public void setReqExperience(String reqExperience) {
        this.reqExperience = reqExperience;
    }

    public String getReqExperienceID() {
        return reqExperienceID;
    }

    public void setReqExperienceID(String reqExperienceID) {
        this.reqExperienceID = reqExperienceID;
    }

    public String getReqExpLbl() {
        return reqExpLbl;
    }

    public void setReqExpLbl(String reqExpLbl) {
        this.reqExpLbl = reqExpLbl;
    }

    public String getProj_payment_basis() {
        return proj_payment_basis;
    }

    public void setProj_payment_basis(String proj_payment_basis) {
        this.proj_payment_basis = proj_payment_basis;
    }

    public String getJobSource() {
        return jobSource;
    }

    public void setJobSource(String jobSource) {
        this.jobSource = jobSource;
    }

    public String getRosterId() {
        return rosterId;
    }

    public void setRosterId(String rosterId) {
        this.rosterId = rosterId;
    }

    public String getFjType() {
        return fjType;
    }

    public void setFjType(String fjType) {
        this.fjType = fjType;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(String isApprove) {
        this.isApprove = isApprove;
    }

    public String getApprovedOn() {
        return approvedOn;
    }

    public void setApprovedOn(String approvedOn) {
        this.approvedOn = approvedOn;
    }

    /**
     * Returns the longitude text from the long key. The name getLong reflects only the renamed
     * field, not a numeric type.
     */
    public String getLong() {
        return _long;
    }

    public void setLong(String _long) {
        this._long = _long;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSalaryFormatted() {
        return salaryFormatted;
    }

    public void setSalaryFormatted(String salaryFormatted) {
        this.salaryFormatted = salaryFormatted;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRejectionFilter() {
        return rejectionFilter;
    }

    public void setRejectionFilter(String rejectionFilter) {
        this.rejectionFilter = rejectionFilter;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Also called by the one-argument constructor. It sets only title and leaves titleEn and
     * titleAr unchanged.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCareerLevel() {
        return careerLevel;
    }

    public void setCareerLevel(String careerLevel) {
        this.careerLevel = careerLevel;
    }

    public String getEduFormatted() {
        return eduFormatted;
    }

    public void setEduFormatted(String eduFormatted) {
        this.eduFormatted = eduFormatted;
    }

    public String getFilterData() {
        return filterData;
    }

    public void setFilterData(String filterData) {
        this.filterData = filterData;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getOtherSkills() {
        return otherSkills;
    }

    public void setOtherSkills(String otherSkills) {
        this.otherSkills = otherSkills;
    }

    public String getApplyJobQuestion() {
        // Maps null to an empty string, so callers can test for an empty question without a
        // separate null check.
        if (applyJobQuestion == null) {

            return "";
        }

        return applyJobQuestion;
    }

    public void setApplyJobQuestion(String applyJobQuestion) {
        this.applyJobQuestion = applyJobQuestion;
    }

    public String getSalaryRangeMax() {
        return salaryRangeMax;
    }

    public void setSalaryRangeMax(String salaryRangeMax) {
        this.salaryRangeMax = salaryRangeMax;
    }

    public String getSalaryRangeFrom() {
        return salaryRangeFrom;
    }

    public void setSalaryRangeFrom(String salaryRangeFrom) {
        this.salaryRangeFrom = salaryRangeFrom;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getApplicantLocation() {
        return applicantLocation;
    }

    public void setApplicantLocation(String applicantLocation) {
        this.applicantLocation = applicantLocation;
    }

    /**
     * Shares the field with getConfidential. It returns true only when the text equals y in any
     * case, so Y gives true and N, empty or null give false.
     */
    public boolean isConfidential() {

        return isConfidential != null && isConfidential.equalsIgnoreCase("y");
    }

    public String getCityFilterExtraChk() {
        return cityFilterExtraChk;
    }

    public void setCityFilterExtraChk(String cityFilterExtraChk) {
        this.cityFilterExtraChk = cityFilterExtraChk;
    }

    public String getSelectedJobCityId() {
        // Returns an empty string until setSelectedJobCityId stores a non-null value, since no
        // JSON key fills this field.
        if (selectedJobCityId == null) {

            return "";
        }

        return selectedJobCityId;
    }

    public void setSelectedJobCityId(String selectedJobCityId) {
        this.selectedJobCityId = selectedJobCityId;
    }
}
