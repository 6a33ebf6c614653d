/*
 * Part of the stand-in API server (see ApiStubServer): job search, city areas, the company lookup, matched jobs, my jobs and the job preference.
 */
package stub;

final class SearchHandler {

    private final ApiStubServer server;

    SearchHandler(ApiStubServer server) {
        this.server = server;
    }
}
