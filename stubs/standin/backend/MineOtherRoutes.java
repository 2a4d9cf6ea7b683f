/* Backend stand-in (see BackendServer): the MineOther endpoints, working on the in-memory state. */
package standin.backend;

final class MineOtherRoutes {
    private final BackendServer b;

    MineOtherRoutes(BackendServer b) {
        this.b = b;
    }
}
