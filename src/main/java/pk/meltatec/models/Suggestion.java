/*
 * Holds one line of a suggestion list and a flag marking it as a heading rather than a selectable
 * entry.
 */
package pk.meltatec.models;

public class Suggestion {

    private String suggestion;
    private boolean isHeading;

    public Suggestion(String suggestion, boolean isHeading) {
        this.suggestion = suggestion;
        this.isHeading = isHeading;
    }

    /**
     * Turns a null suggestion into "" so callers can use the text without a null check.
     */
    public String getSuggestion() {

        if (suggestion == null) {
            return "";
        } else {
            return suggestion;
        }
    }

    public boolean isHeading() {
        return isHeading;
    }

    public void setHeading(boolean isHeading) {
        this.isHeading = isHeading;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public String toString() {
        return suggestion;
    }


}
