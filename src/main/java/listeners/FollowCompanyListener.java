/*
 * Reports a follow toggle on a company, with its list position and action.
 */
package listeners;

public interface FollowCompanyListener {
    void onFollowToggled(String companyId, int position, String action);
}
