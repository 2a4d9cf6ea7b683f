/* Backend stand-in (see BackendServer): the Call endpoints, working on the in-memory state. */
package standin.backend;

final class CallRoutes {
    private final BackendServer b;

    CallRoutes(BackendServer b) {
        this.b = b;
    }
}
