/*
 * Gson target for the name and message keys. Both getters return an empty value instead of null
 * when a key was absent; the empty SuggestionGroup is created on first use and then kept.
 */
package app.search;

import com.google.gson.annotations.SerializedName;

public class SuggestionResponse {
    @SerializedName("name")
    private String name;
    @SerializedName("message")
    private SuggestionGroup message;

    public SuggestionGroup getMessage() {
        if (this.message == null) {
            this.message = new SuggestionGroup();
        }
        return this.message;
    }

    public String getName() {
        return this.name == null ? "" : this.name;
    }
}
