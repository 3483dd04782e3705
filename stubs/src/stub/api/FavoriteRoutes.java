package stub.api;

/**
 * Routes of the API stand-in (see ApiStubServer).
 */
class FavoriteRoutes {

    static void register(final ApiStubServer server) {
    }
}
