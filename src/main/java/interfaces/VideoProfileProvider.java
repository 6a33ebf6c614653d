/*
 * One getter through which a host hands out its VideoProfile.
 */
package interfaces;

import pk.meltatec.models.VideoProfile;

public interface VideoProfileProvider {
    VideoProfile getVideoProfile();
}
