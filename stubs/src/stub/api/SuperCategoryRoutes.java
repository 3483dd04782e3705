package stub.api;

import java.util.Map;

/**
 * Routes of the API stand-in (see ApiStubServer): "home/agg-class", the super category tree
 * (catalogue key "super_categories": cid, name, banner, jump_type, jump_value, sub_class).
 */
class SuperCategoryRoutes {

    static void register(final ApiStubServer server) {
        server.route("home/agg-class", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                if (!"0".equals(ApiStubServer.required(params, "type"))) {
                    throw new ApiStubServer.ApiError("unknown type: " + params.get("type"));
                }
                return ApiStubServer.ok(server.array("super_categories"));
            }
        });
    }
}
