/*
 * Holds one language entry of a profile as four strings, each filled by Gson from the JSON key of
 * the same name. Data keeps a list of these.
 */
package pk.meltatec.models.profileModel;

import com.google.gson.annotations.SerializedName;

public class Languages
{
    /**
     * The fields are public, so callers can read and write them directly as well as through the
     * accessors. No getter here replaces null.
     */
    @SerializedName(value = "lang_auto_id")
    public String lang_auto_id;
    @SerializedName(value = "lang_id")
    public String lang_id;
    @SerializedName(value = "lang_level")
    public String lang_level;
    @SerializedName(value = "lang_name")
    public String lang_name;

    public String getLang_auto_id()
    {
        return lang_auto_id;
    }

    public String getLang_id()
    {
        return lang_id;
    }

    public String getLang_level()
    {
        return lang_level;
    }

    public String getLang_name()
    {
        return lang_name;
    }

    public void setLang_auto_id(String str)
    {
        lang_auto_id = str;
    }

    public void setLang_id(String str)
    {
        lang_id = str;
    }

    public void setLang_level(String str)
    {
        lang_level = str;
    }

    public void setLang_name(String str)
    {
        lang_name = str;
    }
}
