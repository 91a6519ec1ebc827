package backend;

/**
 * News and the events calendar.
 */
final class NewsApi {

    private NewsApi() {
    }

    static void register(BackendServer s) {
    }
}
