/*
 * Adds control of the toolbar title, the header and the toolbar's visibility to a host that shows
 * snack bars.
 */
package interfaces;

public interface ToolbarHost extends SnackBarProvider {
    void setToolbarTitle(String title);

    void setHeaderVisible(boolean visible);

    void setToolbarVisibility(int visibility);
}
