package stub.api;

/**
 * Routes of the API stand-in (see ApiStubServer).
 */
class PickRoutes {

    static void register(final ApiStubServer server) {
    }
}
