package stub.api;

/**
 * Routes of the API stand-in (see ApiStubServer).
 */
class SearchRoutes {

    static void register(final ApiStubServer server) {
    }
}
