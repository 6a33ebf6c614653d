/*
 * Profile data for one user as Gson reads it: names, contact and identity strings, location and
 * career ids, video settings, salaries, friend status and a nested JobExp under "uExp". Most
 * String getters turn null into "" so a view can show or compare the value without a null check.
 * Several return the raw field and can give null, among them getNIC, getMobile, getPhoto,
 * getUser_id, getCity_id, getIqamastatus, getIs_fblocked and getFriendStatusId. Fields and their
 * accessors are spread through the class in no fixed order, and Java allows a method to use a
 * field declared below it.
 */
package pk.meltatec.models.profileModel;

import pk.meltatec.models.publicProfileModel.JobExp;

import com.google.gson.annotations.SerializedName;

public class Basic {
    /**
     * Declared as Object, so Gson stores whatever the JSON holds: a String for text, a Double for
     * any number, a map for an object or a list for an array. Callers must check the type before
     * casting.
     */
    @SerializedName("salutation")
    private Object salutation;

    /**
     * Returns "" when the reply had no "connCountShort" key. The field is declared just below this
     * method.
     */
    public String getConnCountShort() {
        if (this.connCountShort == null)
            return "";
        else
            return this.connCountShort;
    }

    public void setConnCountShort(String connCountShort) {
        this.connCountShort = connCountShort;
    }

    @SerializedName("connCountShort")
    private String connCountShort;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    /**
     * Starts as "", so a missing key still reads as empty. An explicit JSON null or
     * setProfessionalSummary(null) replaces it, which is why its getter checks for null again.
     */
    @SerializedName("professional_summary")
    private String professional_summary = "";
    @SerializedName("dobirth")
    private String dobirth;
    @SerializedName("country")
    private String country;
    @SerializedName("NIC")
    private String NIC;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("country_id")
    private String country_id;
    @SerializedName("video")
    private String video;
    @SerializedName("video_frame")
    private String video_frame;
    @SerializedName("video_status")
    private String video_status;
    /**
     * The JSON key "uExp" maps to this JobExp object. It is null when the key is absent, and
     * getJobExp has no default.
     */
    @SerializedName("uExp")
    private JobExp jobExp;
    @SerializedName("iqama_id")
    private String iqama_id;
    @SerializedName("nationality_id")
    private String nationality_id;
    @SerializedName("user_id")
    private String user_id;
    /**
     * The JSON key "picUrl" maps here, separate from "photo". getPhotoPublicPro gives "" when it
     * is absent, while getPhoto returns null for its own missing key.
     */
    @SerializedName("picUrl")
    private String photoPublicPro;
    @SerializedName("photo")
    private String photo;
    @SerializedName("iqamastatus")
    private String iqamastatus;
    /**
     * Kept as text. getVideoTimingMax and getVideoTimingMin return "" when it is missing, so
     * numeric use must handle the empty case before parsing.
     */
    @SerializedName("videoTimingMax")
    private String videoTimingMax;

    /**
     * Reads "expSal", whose field is declared near the end of the class. Like getCurSal, it
     * returns "" for null.
     */
    public String getExpSal() {
        if(this.expSal==null)
            return "";
        return expSal;
    }

    public void setExpSal(String expSal) {
        this.expSal = expSal;
    }

    public String getCurSal() {
        if(this.curSal==null)
            return "";
        return curSal;
    }

    public void setCurSal(String curSal) {
        this.curSal = curSal;
    }

    @SerializedName("videoTimingMin")
    private String videoTimingMin;
    @SerializedName("jobCompany")
    private String jobCompany;
    @SerializedName("city")
    private String city;
    @SerializedName("maritalStatus")
    private String maritalStatus;

    /**
     * Returns "" when "gender_id" is absent, so an empty string means no gender id was sent.
     */
    public String getGender_id() {
        if(this.gender_id==null)
            return "";
        return gender_id;
    }

    public void setGender_id(String gender_id) {
        this.gender_id = gender_id;
    }

    @SerializedName("gender_id")
    private String gender_id;

    @SerializedName("city_id")
    private String city_id;
    @SerializedName("jobTitle")
    private String jobTitle;
    @SerializedName("industry_id")
    private String industry_id;
    @SerializedName("careerLevel_id")
    private String careerLevel_id;

    /**
     * Returns "" for a missing status, while getFriendStatusId returns null for its own missing
     * key. Check each one its own way.
     */
    public String getFriendStatus() {
        if(this.friendStatus==null)
            return "";
        return friendStatus;
    }

    @SerializedName("friendStatus")
    private String friendStatus;
    @SerializedName("id")
    private String id;

    /**
     * Returns the raw value, which is null when the key is absent, unlike most getters in this
     * class.
     */
    public String getIs_fblocked() {
        return is_fblocked;
    }

    public void setIs_fblocked(String is_fblocked) {
        this.is_fblocked = is_fblocked;
    }

    @SerializedName("is_fblocked")
    private String is_fblocked;
    @SerializedName("department_id")
    private String department_id;

    /**
     * Returns null when absent, unlike getFriendStatus.
     */
    public String getFriendStatusId() {
        return friendStatusId;
    }

    @SerializedName("friendStatusId")
    private String friendStatusId;

    public String getMiddleName() {
        if (middleName != null) {
            return middleName;
        } else {
            return "";
        }
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    @SerializedName("middleName")
    private String middleName;


    /**
     * Guards against null even though the field starts as "", because parsing or the setter can
     * still store null.
     */
    public String getProfessionalSummary() {
        if (professional_summary == null) {
            return "";
        } else {
            return professional_summary;
        }
    }

    /**
     * The accessor name differs from the field professional_summary. The JSON key stays
     * "professional_summary" whatever the accessors are called.
     */
    public void setProfessionalSummary(String professionalSummary) {
        this.professional_summary = professionalSummary;
    }

    public String getCareerLevel_id() {
        if (careerLevel_id == null) {
            return "";
        } else {
            return careerLevel_id;
        }
    }

    public void setCareerLevel_id(String careerLevel_id) {
        this.careerLevel_id = careerLevel_id;
    }

    /**
     * Passes null through when "iqamastatus" is missing, while getIqama_id returns "" for its own
     * key.
     */
    public String getIqamastatus() {
        return iqamastatus;
    }

    public void setIqamastatus(String iqamastatus) {
        this.iqamastatus = iqamastatus;
    }

    /**
     * Stores the value as given. Its getter appears later in the class and turns null into "".
     */
    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public JobExp getJobExp() {
        return jobExp;
    }

    public void setJobExp(JobExp jobExp) {
        this.jobExp = jobExp;
    }

    public String getVideoTimingMax() {
        if (videoTimingMax == null) {
            return "";
        } else {
            return videoTimingMax;
        }
    }

    public void setVideoTimingMax(String videoTimingMax) {
        this.videoTimingMax = videoTimingMax;
    }

    public String getVideoTimingMin() {
        if (videoTimingMin == null) {
            return "";
        } else {
            return videoTimingMin;
        }
    }

    public void setVideoTimingMin(String videoTimingMin) {
        this.videoTimingMin = videoTimingMin;
    }

    /**
     * Returns "" for a missing "video_status", so callers comparing it against a known status
     * never meet null.
     */
    public String getVideo_status() {
        if (video_status == null) {
            return "";
        } else {
            return video_status;
        }
    }

    public String getVideo_frame() {
        if (video_frame == null) {
            return "";
        } else {
            return video_frame;
        }
    }

    public void setVideo_frame(String video_frame) {
        this.video_frame = video_frame;
    }

    public String getPhotoPublicPro() {
        if (photoPublicPro == null) {
            return "";
        } else {
            return photoPublicPro;
        }
    }

    public void setPhotoPublicPro(String photoPublicPro) {
        this.photoPublicPro = photoPublicPro;
    }

    public void setDobirth(String dobirth) {
        this.dobirth = dobirth;
    }

    public String getNationality_id() {
        if (nationality_id == null) {
            return "";
        } else {
            return nationality_id;
        }
    }

    public void setNationality_id(String nationality_id) {
        this.nationality_id = nationality_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Returns the raw Object; see the field for the types it can hold.
     */
    public Object getSalutation() {
        return salutation;
    }

    public void setSalutation(Object salutation) {
        this.salutation = salutation;
    }

    public String getFirstname() {
        if (firstname == null) {
            return "";
        } else {
            return firstname;
        }
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        if (lastname == null) {
            return "";
        } else {
            return lastname;
        }
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getDobirth() {
        if (dobirth == null) {
            return "";
        } else {
            return dobirth;
        }
    }

    public String getCountry() {
        if (country == null) {
            return "";
        } else {
            return country;
        }
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * getNIC and getMobile return null when their keys are absent, because neither has a default.
     */
    public String getNIC() {
        return NIC;
    }

    public void setNIC(String NIC) {
        this.NIC = NIC;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountry_id() {
        if (country_id == null) {
            return "";
        } else {
            return country_id;
        }
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getVideo() {
        if (video == null) {
            return "";
        } else {
            return video;
        }
    }

    public String getIqama_id() {
        if (iqama_id == null) {
            return "";
        } else {
            return iqama_id;
        }
    }

    public void setIqama_id(String iqama_id) {
        this.iqama_id = iqama_id;
    }


    /**
     * Returns null when absent, while getId defaults to "". The two identifiers need different
     * null handling.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns null when "photo" is absent, unlike getPhotoPublicPro.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getJobCompany() {
        if (jobCompany == null) {
            return "";
        } else {
            return jobCompany;
        }
    }

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }

    public String getCity() {
        if (city == null) {
            return "";
        } else {
            return city;
        }
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMaritalStatus() {
        if (maritalStatus == null) {
            return "";
        } else {
            return maritalStatus;
        }
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    /**
     * Returns null when absent, while getCity returns "" for a missing city name.
     */
    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getJobTitle() {
        if (jobTitle == null) {
            return "";
        } else {
            return jobTitle;
        }
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getIndustry_id() {
        if (industry_id == null) {
            return "";
        } else {
            return industry_id;
        }
    }

    public void setFriendStatus(String friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setFriendStatusId(String friendStatusId) {
        this.friendStatusId = friendStatusId;
    }

    /**
     * Filled from "curSal" and "expSal". Their getters, declared earlier in the class, turn null
     * into "".
     */
    @SerializedName("curSal")
    private String curSal;
    @SerializedName("expSal")
    private String expSal;

    /**
     * Reads the "id" key, a separate value from "user_id", and returns "" when it is absent.
     */
    public String getId() {
        if (id == null) {
            return "";
        } else {
            return id;
        }
    }

    /**
     * Returns "" when "department_id" is missing. Other department-related values are not handled
     * here.
     */
    public String getDepartment_id() {
        if(department_id==null)
            return "";
        else
            return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }
}
