/*
 * Part of the stand-in API server (see ApiStubServer): company detail, following companies, events and going / check-in.
 */
package stub;

final class CompaniesHandler {

    private final ApiStubServer server;

    CompaniesHandler(ApiStubServer server) {
        this.server = server;
    }
}
