package backend;

/**
 * Homes, the Home and Settings tabs, notifications, downloads and the family's own details.
 */
final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer s) {
    }
}
