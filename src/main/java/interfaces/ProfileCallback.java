/*
 * Reports either a received GPlusProfileModel or, with no details, a failure.
 */
package interfaces;

import pk.meltatec.models.GPlusProfileModel;

public interface ProfileCallback {
    void onProfileReceived(GPlusProfileModel profile);

    void onProfileFailed();
}
