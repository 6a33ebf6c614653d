package pk.meltatec.models;

/**
 * Title, message and icon of an empty or error row. An icon of 0 means none.
 */
public class ErrorViewModel {
    private final String title;
    private final String message;
    private final int icon;

    public ErrorViewModel(String title, String message, int icon) {
        this.title = title;
        this.message = message;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getIcon() {
        return icon;
    }
}
