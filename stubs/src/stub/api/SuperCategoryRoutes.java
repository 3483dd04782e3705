package stub.api;

/**
 * Routes of the API stand-in (see ApiStubServer).
 */
class SuperCategoryRoutes {

    static void register(final ApiStubServer server) {
    }
}
