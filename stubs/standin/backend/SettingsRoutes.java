/* Backend stand-in (see BackendServer): the Settings endpoints, working on the in-memory state. */
package standin.backend;

final class SettingsRoutes {
    private final BackendServer b;

    SettingsRoutes(BackendServer b) {
        this.b = b;
    }
}
