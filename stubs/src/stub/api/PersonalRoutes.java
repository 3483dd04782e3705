package stub.api;

/**
 * Routes of the API stand-in (see ApiStubServer).
 */
class PersonalRoutes {

    static void register(final ApiStubServer server) {
    }
}
