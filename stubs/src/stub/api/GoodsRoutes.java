package stub.api;

import java.util.Map;

/**
 * Routes of the API stand-in (see ApiStubServer): goods/detail, one goods by its id.
 */
class GoodsRoutes {

    static void register(final ApiStubServer server) {
        server.route("goods/detail", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                return ApiStubServer.ok(server.goods(ApiStubServer.required(params, "id")));
            }
        });
    }
}
