package interfaces;

/**
 * A screen that sets the toolbar title itself; hosts call updateTitle when it comes back on top.
 */
public interface TitledFragment {
    void updateTitle();
}
