package app.search;

public class SuggestionResponse {
    @y5.c_2("name")
    private String name;
    @y5.c_2("message")
    private SuggestionGroup message;

    /**
     * Never returns null. A missing message becomes an empty group, and a missing name becomes an
     * empty string.
     */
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
