/* Backend stand-in (see BackendServer): the Square endpoints, working on the in-memory state. */
package standin.backend;

final class SquareRoutes {
    private final BackendServer b;

    SquareRoutes(BackendServer b) {
        this.b = b;
    }
}
