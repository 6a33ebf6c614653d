/*
 * Receives the list position of the drawer row that was tapped.
 */
package drawer;

public interface NavigationDrawerCallbacks {
    void onItemSelected(int position);
}
