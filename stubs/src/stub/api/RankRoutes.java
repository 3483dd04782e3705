package stub.api;

/**
 * Routes of the API stand-in (see ApiStubServer).
 */
class RankRoutes {

    static void register(final ApiStubServer server) {
    }
}
