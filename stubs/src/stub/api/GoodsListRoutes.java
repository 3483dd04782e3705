package stub.api;

/**
 * Routes of the API stand-in (see ApiStubServer).
 */
class GoodsListRoutes {

    static void register(final ApiStubServer server) {
    }
}
