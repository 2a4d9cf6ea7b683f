/* Backend stand-in (see BackendServer): the Contract endpoints, working on the in-memory state. */
package standin.backend;

final class ContractRoutes {
    private final BackendServer b;

    ContractRoutes(BackendServer b) {
        this.b = b;
    }
}
