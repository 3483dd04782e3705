package stub.api;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Goods list routes of the API stand-in: goods/orders (catalogue "goods_orders") and goods/list,
 * one page of a category's "goods" in one of those orders ("" or default: catalogue order).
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
                final String sort = params.containsKey("sort") ? params.get("sort") : "";
                List<JsonElement> goods = new ArrayList<>();
                for (JsonElement element : server.array("goods")) {
                    if (element.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                        goods.add(element);
                    }
                }
                if (sort.equals("sales") || sort.equals("price")) {
                    // most sold first, cheapest first
                    final int sign = sort.equals("sales") ? -1 : 1;
                    Collections.sort(goods, new Comparator<JsonElement>() {
                        @Override
                        public int compare(JsonElement a, JsonElement b) {
                            return sign * Double.compare(a.getAsJsonObject().get(sort).getAsDouble(), b.getAsJsonObject().get(sort).getAsDouble());
                        }
                    });
                } else if (!sort.isEmpty() && !sort.equals("default")) {
                    throw new ApiStubServer.ApiError("unknown sort: " + sort);
                }
                return ApiStubServer.ok(ApiStubServer.page(goods,
                        ApiStubServer.intParam(params, "page", 1), ApiStubServer.intParam(params, "size", 20)));
            }
        });
    }
}
