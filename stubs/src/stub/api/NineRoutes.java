package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes of the API stand-in (see ApiStubServer): the 9.9 page. nine/classify lists the home
 * categories holding goods priced at most "nine_price_limit"; nine/goods (cid) lists those goods.
 */
class NineRoutes {

    static void register(final ApiStubServer server) {
        server.route("nine/classify", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) {
                List<JsonElement> categories = new ArrayList<>();
                for (JsonElement category : server.array("home_categories")) {
                    if (!cheapGoods(server, category.getAsJsonObject().get("cid").getAsInt()).isEmpty()) {
                        categories.add(category);
                    }
                }
                return ApiStubServer.ok(categories);
            }
        });
        server.route("nine/goods", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                List<JsonElement> goods = cheapGoods(server, ApiStubServer.intParam(params, "cid", -1));
                if (goods.isEmpty()) {
                    throw new ApiStubServer.ApiError("no 9.9 category " + params.get("cid"));
                }
                return ApiStubServer.ok(goods);
            }
        });
    }

    private static List<JsonElement> cheapGoods(ApiStubServer server, int cid) {
        double limit = server.catalogue().get("nine_price_limit").getAsDouble();
        List<JsonElement> goods = new ArrayList<>();
        for (JsonElement element : server.array("goods")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("cid").getAsInt() == cid && item.get("price").getAsDouble() <= limit) {
                goods.add(item);
            }
        }
        return goods;
    }
}
