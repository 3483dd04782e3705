package stub.api;

/**
 * Routes of the API stand-in (see ApiStubServer).
 */
class HomeRoutes {

    static void register(final ApiStubServer server) {
    }
}
