package backend;

/**
 * Documents: ration cards, property, marriage, certificates and DigiLocker.
 */
final class DocumentsApi {

    private DocumentsApi() {
    }

    static void register(BackendServer s) {
    }
}
