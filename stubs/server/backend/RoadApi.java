package backend;

/**
 * Road problem reports.
 */
final class RoadApi {

    private RoadApi() {
    }

    static void register(BackendServer s) {
    }
}
