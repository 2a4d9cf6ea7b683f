/* Backend stand-in (see BackendServer): the Profile endpoints, working on the in-memory state. */
package standin.backend;

final class ProfileRoutes {
    private final BackendServer b;

    ProfileRoutes(BackendServer b) {
        this.b = b;
    }
}
