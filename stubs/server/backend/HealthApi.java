package backend;

/**
 * Hospitals and the health card dashboard.
 */
final class HealthApi {

    private HealthApi() {
    }

    static void register(BackendServer s) {
    }
}
