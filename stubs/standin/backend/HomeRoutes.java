/* Backend stand-in (see BackendServer): the Home endpoints, working on the in-memory state. */
package standin.backend;

final class HomeRoutes {
    private final BackendServer b;

    HomeRoutes(BackendServer b) {
        this.b = b;
    }
}
