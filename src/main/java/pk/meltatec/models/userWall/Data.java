/*
 * Holds the payload of a user-wall reply, reached from UserWall through its Response and that
 * Response's "data" object. It carries an API name, a code, contact and follow values kept as
 * strings, a UserIntro profile and a list of NewsFeed entries. The four string getters turn null
 * into "", while getIntro and getNewsFeeds pass null through, so callers must check those two.
 */
package pk.meltatec.models.userWall;

import java.io.Serializable;
import java.util.List;

import pk.meltatec.models.database.NewsFeed;

import com.google.gson.annotations.SerializedName;

public class Data implements Serializable
{
    @SerializedName("apiName")
    private String apiName;

    @SerializedName("code")
    private String code;

    @SerializedName("contacts")
    private String contacts;

    @SerializedName("compFollow")
    private String compFollow;

    @SerializedName("intro")
    private UserIntro intro;

    /**
     * The JSON key is the singular "newsFeed" while the field is newsFeeds; the annotation ties
     * them, so renaming the field keeps the mapping.
     */
    @SerializedName("newsFeed")
    private List<NewsFeed> newsFeeds;

    public Data()
    {
    }

    public String getApiName()
    {
        return apiName == null ? "" : apiName;
    }

    public String getCode()
    {
        return code == null ? "" : code;
    }

    public String getCompFollow()
    {
        return compFollow == null ? "" : compFollow;
    }

    public String getContacts()
    {
        return contacts == null ? "" : contacts;
    }

    public UserIntro getIntro()
    {
        return intro;
    }

    public List<NewsFeed> getNewsFeeds()
    {
        return newsFeeds;
    }

    public void setApiName(String apiName)
    {
        this.apiName = apiName;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setCompFollow(String compFollow)
    {
        this.compFollow = compFollow;
    }

    public void setContacts(String contacts)
    {
        this.contacts = contacts;
    }

    public void setIntro(UserIntro intro)
    {
        this.intro = intro;
    }

    public void setNewsFeeds(List<NewsFeed> newsFeeds)
    {
        this.newsFeeds = newsFeeds;
    }
}
