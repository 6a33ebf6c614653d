/*
 * Part of the stand-in API server (see ApiStubServer): the video profile and the CV manager.
 */
package stub;

final class MediaHandler {

    private final ApiStubServer server;

    MediaHandler(ApiStubServer server) {
        this.server = server;
    }
}
