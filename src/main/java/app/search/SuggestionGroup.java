/*
 * Holds suggestion lists that Gson reads from the title, company and skill keys, and flattens them
 * into one list of Suggestion rows. Each non-empty group starts with a label row built with true,
 * followed by its items built with false. Keys missing from the JSON leave a field null, and each
 * getter replaces that with an empty list.
 */
package app.search;

import android.content.Context;

import java.util.ArrayList;

import pk.meltatec.models.Suggestion;
import pk.meltatec.seeker.R;
import com.google.gson.annotations.SerializedName;

public class SuggestionGroup {
    @SerializedName("title")
    private ArrayList<String> titles;
    @SerializedName("company")
    private ArrayList<String> companies;
    @SerializedName("skill")
    private ArrayList<String> skills;
    private ArrayList<Suggestion> suggestions = new ArrayList<>();

    private void addGroup(final String text, final ArrayList<String> list) {
        this.suggestions.add(new Suggestion(text, true));
        for (String suggestion : list) {
            this.suggestions.add(new Suggestion(suggestion, false));
        }
    }

    public ArrayList<Suggestion> buildSuggestions(final Context context, final String filter) {
        this.suggestions.clear();
        // Groups are added in the order titles, skills, companies, each only when its list is
        // non-empty and filter contains its code. Example: filter "02" with titles [A, B], skills
        // [S] and companies [C] gives the titles label, A, B, the skills label, S. An empty list
        // skips the contains call, so a null filter throws only when a list has items.
        if (this.getTitles().size() != 0 && filter.contains("0")) {
            this.addGroup(context.getString(R.string.suggested_job_titles), this.getTitles());
        }
        if (this.getSkills().size() != 0 && filter.contains("2")) {
            this.addGroup(context.getString(R.string.suggested_skills), this.getSkills());
        }
        if (this.getCompanies().size() != 0 && filter.contains("1")) {
            this.addGroup(context.getString(R.string.suggested_companies), this.getCompanies());
        }
        // Each call returns the same internal list, which the next call clears and refills.
        return this.suggestions;
    }

    public ArrayList<String> getCompanies() {
        if (this.companies == null) {
            this.companies = new ArrayList<>();
        }
        return this.companies;
    }

    public ArrayList<String> getSkills() {
        if (this.skills == null) {
            this.skills = new ArrayList<>();
        }
        return this.skills;
    }

    public ArrayList<String> getTitles() {
        if (this.titles == null) {
            this.titles = new ArrayList<>();
        }
        return this.titles;
    }
}
