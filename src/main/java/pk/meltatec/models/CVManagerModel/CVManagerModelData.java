/*
 * Holds the body of the CV manager reply: the api name and code, a list of instruction strings,
 * the user's CVs, the quick guide entries and the upload settings. Gson builds each list from the
 * JSON array under its key and builds the settings from a nested object.
 */
package pk.meltatec.models.CVManagerModel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CVManagerModelData {

    @SerializedName("apiName")
    private String apiName;
    @SerializedName("code")
    private String code;
    /**
     * This list and the two lists below it have no starting value, so each is null rather than
     * empty when its key is missing from the reply.
     */
    @SerializedName("instructions")
    private ArrayList<String> instructions;
    /**
     * Read from the key myCVS with an upper-case S, so a reply that spells the key any other way
     * leaves this null.
     */
    @SerializedName("myCVS")
    private ArrayList<CVManagerMyCVs> myCVs;
    @SerializedName("quick_guide")
    private ArrayList<CVManagerQuickGuidModel> quickGuide;
    @SerializedName("settings")
    private CVManagerSettings settings;

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<String> getInstructions() {
        return instructions;
    }

    public ArrayList<CVManagerMyCVs> getMyCVs() {
        return myCVs;
    }

    public ArrayList<CVManagerQuickGuidModel> getQuickGuide() {
        return quickGuide;
    }

    public CVManagerSettings getSettings() {
        return settings;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInstructions(ArrayList<String> instructions) {
        this.instructions = instructions;
    }

    public void setMyCVs(ArrayList<CVManagerMyCVs> myCVs) {
        this.myCVs = myCVs;
    }

    public void setQuickGuide(ArrayList<CVManagerQuickGuidModel> quickGuide) {
        this.quickGuide = quickGuide;
    }

    public void setSettings(CVManagerSettings settings) {
        this.settings = settings;
    }
}
