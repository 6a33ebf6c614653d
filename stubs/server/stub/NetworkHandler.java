/*
 * Part of the stand-in API server (see ApiStubServer): the people network: notifications, requests, connections, suggestions and search.
 */
package stub;

final class NetworkHandler {

    private final ApiStubServer server;

    NetworkHandler(ApiStubServer server) {
        this.server = server;
    }
}
