/* Backend stand-in (see BackendServer): the Matching endpoints, working on the in-memory state. */
package standin.backend;

final class MatchingRoutes {
    private final BackendServer b;

    MatchingRoutes(BackendServer b) {
        this.b = b;
    }
}
