package stub.api;

/**
 * Routes of the API stand-in (see ApiStubServer).
 */
class EditorRoutes {

    static void register(final ApiStubServer server) {
    }
}
