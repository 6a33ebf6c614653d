/*
 * Part of the stand-in API server (see ApiStubServer): job detail, applying, screening questions, surveys, saved jobs, calls, feedback and reports.
 */
package stub;

final class JobsHandler {

    private final ApiStubServer server;

    JobsHandler(ApiStubServer server) {
        this.server = server;
    }
}
