/* Backend stand-in (see BackendServer): the Message endpoints, working on the in-memory state. */
package standin.backend;

final class MessageRoutes {
    private final BackendServer b;

    MessageRoutes(BackendServer b) {
        this.b = b;
    }
}
