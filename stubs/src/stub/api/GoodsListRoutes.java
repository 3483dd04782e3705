package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Routes of the API stand-in (see ApiStubServer): goods/orders, the orders a goods list can be
 * sorted in (catalogue "goods_orders", the first one being the default), and goods/list, one page
 * of a category's goods (catalogue "goods" with that cid) in one of those orders.
 */
class GoodsListRoutes {

    static void register(final ApiStubServer server) {
        server.route("goods/orders", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) {
                return ApiStubServer.ok(server.array("goods_orders"));
            }
        });
        server.route("goods/list", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                String cid = ApiStubServer.required(params, "cid");
                String sort = params.get("sort");
                if (sort == null || sort.isEmpty()) {
                    sort = server.array("goods_orders").get(0).getAsJsonObject().get("sort").getAsString();
                }
                List<JsonElement> goods = new ArrayList<>();
                for (JsonElement element : server.array("goods")) {
                    if (element.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                        goods.add(element);
                    }
                }
                switch (sort) {
                    case "default":
                        break;
                    case "sales":
                        Collections.sort(goods, new Comparator<JsonElement>() {
                            @Override
                            public int compare(JsonElement a, JsonElement b) {
                                return Integer.compare(field(b, "sales").getAsInt(), field(a, "sales").getAsInt());
                            }
                        });
                        break;
                    case "price":
                        Collections.sort(goods, new Comparator<JsonElement>() {
                            @Override
                            public int compare(JsonElement a, JsonElement b) {
                                return Double.compare(field(a, "price").getAsDouble(), field(b, "price").getAsDouble());
                            }
                        });
                        break;
                    default:
                        throw new ApiStubServer.ApiError("unknown sort: " + sort);
                }
                return ApiStubServer.ok(ApiStubServer.page(goods,
                        ApiStubServer.intParam(params, "page", 1), ApiStubServer.intParam(params, "size", 20)));
            }
        });
    }

    private static JsonElement field(JsonElement goods, String name) {
        JsonObject object = goods.getAsJsonObject();
        return object.get(name);
    }
}
