/*
 * Holds a user's job preference profile as Gson reads it: career level, category, location,
 * salary, degree, industry and skills, most as a name plus id pair. Most setters ignore null, so a
 * partial update cannot wipe a stored value. setCity, setCityId, setCurSal, setExpSal, setSkills,
 * setTotSkills and setCitiesModelList assign whatever they get, null included. Only getExperience
 * and getJobTitle turn null into an empty string; every other getter can return null.
 */
package pk.meltatec.models.JobPreferenceModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("careerLevel")
    private String careerLevel;
    @SerializedName("careerLevel_id")
    private String careerLevelId;
    @SerializedName("category")
    private String category;
    @SerializedName("category_id")
    private String categoryId;
    /**
     * Starts as an empty list, and Gson keeps that value when the cities key is absent because it
     * builds Data through the default constructor. An explicit null in the JSON, or a call to
     * setCitiesModelList with null, replaces it.
     */
    @SerializedName("cities")
    private List<CitiesModel> citiesModelList = new ArrayList<>();
    /**
     * The single city and city_id sit beside the cities list. They are read and set on their own,
     * and nothing here keeps them consistent with the list.
     */
    @SerializedName("city")
    private String city;
    @SerializedName("city_id")
    private String cityId;
    @SerializedName("country")
    private String country;
    @SerializedName("country_id")
    private String countryId;
    @SerializedName("curSal")
    private String curSal;
    /**
     * The Java name differs from the key; Gson matches on the annotation value, so degreeLevel in
     * the JSON fills this field.
     */
    @SerializedName("degreeLevel")
    private String degree;
    @SerializedName("degreeLevel_id")
    private String degreeId;
    @SerializedName("department")
    private String department;
    @SerializedName("expSal")
    private String expSal;
    @SerializedName("experience")
    private String experience;
    @SerializedName("have_exp")
    private String haveExperience;
    @SerializedName("industry")
    private String industry;
    @SerializedName("industry_id")
    private String industryId;
    @SerializedName("jobTitle")
    private String jobTitle;
    @SerializedName("skills")
    private String skills;
    /**
     * A boxed Integer, so a missing totSkills stays null instead of becoming 0. Nothing here ties
     * this count to the contents of the skills string.
     */
    @SerializedName("totSkills")
    private Integer totSkills;

    public String getCareerLevel() {
        return careerLevel;
    }

    public String getCareerLevelId() {
        return careerLevelId;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public List<CitiesModel> getCitiesModelList() {
        return citiesModelList;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCurSal() {
        return curSal;
    }

    public String getDegree() {
        return degree;
    }

    public String getDegreeId() {
        return degreeId;
    }

    public String getDepartment() {
        return department;
    }

    public String getExpSal() {
        return expSal;
    }

    /**
     * Reads the same expSal field as getExpSal; there is no separate expected salary id field.
     */
    public String getExpectedSalaryId() {
        return expSal;
    }

    /**
     * Returns "" for a null experience, so callers can compare or display it without a null check.
     */
    public String getExperience() {
        if (experience == null) {
            return "";
        }
        return experience;
    }

    public String getHaveExperience() {
        return haveExperience;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIndustryId() {
        return industryId;
    }

    public String getJobTitle() {
        if (jobTitle == null) {
            return "";
        }

        return jobTitle;
    }

    public String getSkills() {
        return skills;
    }

    public Integer getTotSkills() {
        return totSkills;
    }

    public void setCareerLevel(String careerLevel) {
        if (careerLevel != null) {
            this.careerLevel = careerLevel;
        }
    }

    public void setCareerLevelId(String careerLevelId) {
        if (careerLevelId != null) {
            this.careerLevelId = careerLevelId;
        }
    }

    public void setCategory(String category) {
        if (category != null) {
            this.category = category;
        }
    }

    public void setCategoryId(String categoryId) {
        if (categoryId != null) {
            this.categoryId = categoryId;
        }
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to that list show
     * through getCitiesModelList.
     */
    public void setCitiesModelList(List<CitiesModel> citiesModelList) {
        this.citiesModelList = citiesModelList;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountry(String country) {
        if (country != null) {
            this.country = country;
        }
    }

    public void setCountryId(String countryId) {
        if (countryId != null) {
            this.countryId = countryId;
        }
    }

    public void setCurSal(String curSal) {
        this.curSal = curSal;
    }

    public void setDegree(String degree) {
        if (degree != null) {
            this.degree = degree;
        }
    }

    public void setDegreeId(String degreeId) {
        if (degreeId != null) {
            this.degreeId = degreeId;
        }
    }

    public void setDepartment(String department) {
        if (department != null) {
            this.department = department;
        }
    }

    public void setExpSal(String expSal) {
        this.expSal = expSal;
    }

    /**
     * Writes the same field as setExpSal. The two differ only on null: setExpSal(null) clears
     * expSal, while this setter leaves the stored value untouched.
     */
    public void setExpectedSalaryId(String expSal) {
        if (expSal != null) {
            this.expSal = expSal;
        }
    }

    public void setExperience(String experience) {
        if (experience != null) {
            this.experience = experience;
        }
    }

    public void setHaveExperience(String haveExperience) {
        if (haveExperience != null) {
            this.haveExperience = haveExperience;
        }
    }

    public void setIndustry(String industry) {
        if (industry != null) {
            this.industry = industry;
        }
    }

    public void setIndustryId(String industryId) {
        if (industryId != null) {
            this.industryId = industryId;
        }
    }

    public void setJobTitle(String jobTitle) {
        if (jobTitle != null) {
            this.jobTitle = jobTitle;
        }
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public void setTotSkills(Integer totSkills) {
        this.totSkills = totSkills;
    }
}
