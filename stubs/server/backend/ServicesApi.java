package backend;

/**
 * Services, departments, search and the services' single sign-on.
 */
final class ServicesApi {

    private ServicesApi() {
    }

    static void register(BackendServer s) {
    }
}
