package stub.api;

/**
 * Routes of the API stand-in (see ApiStubServer).
 */
class NineRoutes {

    static void register(final ApiStubServer server) {
    }
}
