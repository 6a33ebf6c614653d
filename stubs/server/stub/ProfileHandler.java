/*
 * Part of the stand-in API server (see ApiStubServer): the user's own profile and its sections.
 */
package stub;

final class ProfileHandler {

    private final ApiStubServer server;

    ProfileHandler(ApiStubServer server) {
        this.server = server;
    }
}
