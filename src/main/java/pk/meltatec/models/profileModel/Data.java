/*
 * Holds one parsed profile response. Gson fills each field from the JSON key named in its
 * annotation, and callers read the sections through the getters. The education, experience,
 * project, skill, website and language lists start empty; the other lists and nested objects stay
 * null until they are set. Most count getters turn a missing count into 0, so callers can add or
 * compare counts without a null check. Of the list getters, only the languages one repairs a null.
 * Several keys differ from the field names, and the key decides which value lands in which field.
 */
package pk.meltatec.models.profileModel;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.RecommendationModel.RecommendationDataModel;
import pk.meltatec.models.database.NewsFeed;
import pk.meltatec.models.publicProfileModel.Company;
import pk.meltatec.models.publicProfileModel.Endorsement;
import pk.meltatec.models.publicProfileModel.Highlight;
import pk.meltatec.models.publicProfileModel.ProfileViewer;

import com.google.gson.annotations.SerializedName;

/**
 * Has no explicit constructor, so the field initializers run whenever an instance is built through
 * the implicit no-argument constructor. A key absent from the JSON then leaves the initial value
 * in place.
 */
public class Data
{
    @SerializedName(value = "basic")
    private Basic basic;
    /**
     * Has no initializer, so it is null when "comp" is missing, and callers of getComp must check
     * for that.
     */
    @SerializedName(value = "comp")
    private ArrayList<Company> comp;
    @SerializedName(value = "cv_review")
    private CVReview cvReview;
    @SerializedName(value = "endorsements")
    private ArrayList<Endorsement> endorsements;
    @SerializedName(value = "highlights")
    private ArrayList<Highlight> highlights;
    /**
     * Starts empty. An explicit null in the JSON, or one passed to setLanguages, replaces it, and
     * getLanguages then repairs it.
     */
    @SerializedName(value = "languages")
    private List<Languages> languages = new ArrayList<>();
    @SerializedName(value = "newsFeed")
    private ArrayList<NewsFeed> newsFeeds;
    @SerializedName(value = "profileViewer")
    private ProfileViewer profileViewer;
    @SerializedName(value = "recommendations")
    private ArrayList<RecommendationDataModel> recommendations;
    @SerializedName(value = "skills")
    private List<Skill> skills = new ArrayList<>();
    @SerializedName(value = "totEdu")
    private Integer totEdu;
    @SerializedName(value = "totalLanguages")
    private Integer totalLanguages;
    @SerializedName(value = "totalSkills")
    private Integer totalSkills;
    @SerializedName(value = "totWebsites")
    private Integer totWebsites;
    /**
     * Filled from "compCount", not from a key that matches the field name.
     */
    @SerializedName(value = "compCount")
    private Integer totalCompanies;
    @SerializedName(value = "totalEndorsements")
    private Integer totalEndorsements;
    @SerializedName(value = "totalExp")
    private Integer totalExp;
    @SerializedName(value = "totalHighlights")
    private Integer totalHighlights;
    /**
     * Key "total" holds the news feed count. It is reached through getTotalNewsFeed and
     * setTotalNewsFeed, not through accessors named after the field.
     */
    @SerializedName(value = "total")
    private Integer total;
    /**
     * Filled from "totProjects".
     */
    @SerializedName(value = "totProjects")
    private Integer totalProject;
    @SerializedName(value = "totalRecommendations")
    private Integer totalRecommendations;
    @SerializedName(value = "userEdu")
    private List<UserEdu> userEdu = new ArrayList<>();
    @SerializedName(value = "userExp")
    private List<UserExp> userExp = new ArrayList<>();
    /**
     * Key "projects" fills userProject.
     */
    @SerializedName(value = "projects")
    private List<UserProject> userProject = new ArrayList<>();
    @SerializedName(value = "websites")
    private List<Website> websites = new ArrayList<>();

    public List<Languages> getLanguages()
    {
        // Replaces a null list with a new empty one and stores it, so this getter never returns
        // null and later calls get that same list. Adding to the returned list changes this
        // object.
        if (languages == null) {
            languages = new ArrayList<>();
        }

        return languages;
    }

    /**
     * Unboxes to 0 when the count is absent: JSON without "totEdu" gives 0, not null. The other
     * count getters that use this pattern behave the same way.
     */
    public Integer getTotEdu()
    {
        return totEdu == null ? 0 : totEdu;
    }

    public Integer getTotalLanguages()
    {
        return totalLanguages == null ? 0 : totalLanguages;
    }

    public Integer getTotalSkills()
    {
        return totalSkills == null ? 0 : totalSkills;
    }

    public Basic getBasic()
    {
        return basic;
    }

    public ArrayList<Company> getComp()
    {
        return comp;
    }

    public CVReview getCvReview()
    {
        return cvReview;
    }

    public ArrayList<Endorsement> getEndorsements()
    {
        return endorsements;
    }

    public ArrayList<Highlight> getHighlights()
    {
        return highlights;
    }

    public ArrayList<NewsFeed> getNewsFeeds()
    {
        return newsFeeds;
    }

    public ProfileViewer getProfileViewer()
    {
        return profileViewer;
    }

    public ArrayList<RecommendationDataModel> getRecommendations()
    {
        return recommendations;
    }

    /**
     * Unlike getLanguages, returns the field as stored, so it is null after setSkills(null) or a
     * JSON null.
     */
    public List<Skill> getSkills()
    {
        return skills;
    }

    /**
     * Reads the same field as getTotalWebsites, and both return 0 when that field is null.
     */
    public Integer getTotWebsites()
    {
        return totWebsites == null ? 0 : totWebsites;
    }

    public Integer getTotalCompanies()
    {
        return totalCompanies == null ? 0 : totalCompanies;
    }

    public Integer getTotalEndorsements()
    {
        return totalEndorsements == null ? 0 : totalEndorsements;
    }

    public Integer getTotalExp()
    {
        return totalExp == null ? 0 : totalExp;
    }

    /**
     * Returns the stored value without the 0 default that the other counts use. It is null when
     * "totalHighlights" was absent, and unboxing it into an int would then throw a
     * NullPointerException.
     */
    public Integer getTotalHighlights()
    {
        return totalHighlights;
    }

    /**
     * Reads the field filled from "total" and gives 0 when that value is missing.
     */
    public Integer getTotalNewsFeed()
    {
        return total == null ? 0 : total;
    }

    public Integer getTotalProject()
    {
        return totalProject == null ? 0 : totalProject;
    }

    public Integer getTotalRecommendations()
    {
        return totalRecommendations == null ? 0 : totalRecommendations;
    }

    public Integer getTotalWebsites()
    {
        return totWebsites == null ? 0 : totWebsites;
    }

    public List<UserEdu> getUserEdu()
    {
        return userEdu;
    }

    public List<UserExp> getUserExp()
    {
        return userExp;
    }

    /**
     * Returns the same userExp list as getUserExp, but as a raw List, so elements come back typed
     * as Object. A change made through either reference affects this object.
     */
    public List getUserExpObj() {
        return userExp;
    }

    public List<UserProject> getUserProject()
    {
        return userProject;
    }

    public List<Website> getWebsites()
    {
        return websites;
    }


    public void setBasic(Basic basic)
    {
        this.basic = basic;
    }

    public void setComp(ArrayList<Company> comp)
    {
        this.comp = comp;
    }

    public void setCvReview(CVReview cvReview)
    {
        this.cvReview = cvReview;
    }

    public void setEndorsements(ArrayList<Endorsement> endorsements)
    {
        this.endorsements = endorsements;
    }

    public void setHighlights(ArrayList<Highlight> highlights)
    {
        this.highlights = highlights;
    }

    public void setLanguages(List<Languages> languages)
    {
        this.languages = languages;
    }

    public void setNewsFeeds(ArrayList<NewsFeed> newsFeeds) {
        this.newsFeeds = newsFeeds;
    }

    public void setProfileViewer(ProfileViewer profileViewer)
    {
        this.profileViewer = profileViewer;
    }

    public void setRecommendations(ArrayList<RecommendationDataModel> recommendations) {
        this.recommendations = recommendations;
    }

    public void setSkills(List<Skill> skills)
    {
        this.skills = skills;
    }

    public void setTotEdu(Integer totEdu)
    {
        this.totEdu = totEdu;
    }

    public void setTotWebsites(Integer totWebsites)
    {
        this.totWebsites = totWebsites;
    }

    public void setTotalCompanies(Integer totalCompanies)
    {
        this.totalCompanies = totalCompanies;
    }

    public void setTotalEndorsements(Integer totalEndorsements)
    {
        this.totalEndorsements = totalEndorsements;
    }

    public void setTotalExp(Integer totalExp)
    {
        this.totalExp = totalExp;
    }

    public void setTotalHighlights(Integer totalHighlights)
    {
        this.totalHighlights = totalHighlights;
    }

    public void setTotalLanguages(Integer totalLanguages)
    {
        this.totalLanguages = totalLanguages;
    }

    /**
     * Stores into the field that is serialized under "total".
     */
    public void setTotalNewsFeed(Integer total)
    {
        this.total = total;
    }

    public void setTotalProject(Integer totalProject)
    {
        this.totalProject = totalProject;
    }

    public void setTotalRecommendations(Integer totalRecommendations)
    {
        this.totalRecommendations = totalRecommendations;
    }

    public void setTotalSkills(Integer totalSkills)
    {
        this.totalSkills = totalSkills;
    }

    /**
     * Writes the same field as setTotWebsites, so the last call of either one wins.
     */
    public void setTotalWebsites(Integer totWebsites)
    {
        this.totWebsites = totWebsites;
    }

    public void setUserEdu(List<UserEdu> userEdu)
    {
        this.userEdu = userEdu;
    }

    public void setUserExp(List<UserExp> userExp)
    {
        this.userExp = userExp;
    }

    public void setUserProject(List<UserProject> userProject)
    {
        this.userProject = userProject;
    }

    public void setWebsites(List<Website> websites)
    {
        this.websites = websites;
    }
}
