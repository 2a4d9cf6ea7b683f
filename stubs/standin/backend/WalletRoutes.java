/* Backend stand-in (see BackendServer): the Wallet endpoints, working on the in-memory state. */
package standin.backend;

final class WalletRoutes {
    private final BackendServer b;

    WalletRoutes(BackendServer b) {
        this.b = b;
    }
}
