/* Backend stand-in (see BackendServer): the Mine endpoints, working on the in-memory state. */
package standin.backend;

final class MineRoutes {
    private final BackendServer b;

    MineRoutes(BackendServer b) {
        this.b = b;
    }
}
