package backend;

/**
 * Farmer procurement and crop registrations.
 */
final class FarmerApi {

    private FarmerApi() {
    }

    static void register(BackendServer s) {
    }
}
