package backend;

/**
 * Profiles, linking a family ID and adding a family member.
 */
final class ProfileApi {

    private ProfileApi() {
    }

    static void register(BackendServer s) {
    }
}
