package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Routes of the API stand-in (see ApiStubServer): the pick tab. home/modules ("home_modules", goods_ids resolved to goods_list), home/coupon-times
 * (savings of the "coupon_claims" per day, rounded) and home/pick-goods (goods on sale by sales, paged).
 */
class PickRoutes {

    static void register(final ApiStubServer server) {
        server.route("home/modules", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                JsonArray modules = new JsonArray();
                for (JsonElement element : server.array("home_modules")) {
                    JsonObject module = element.getAsJsonObject().deepCopy();
                    if (module.has("module_data")) {
                        for (JsonElement data : module.getAsJsonArray("module_data")) {
                            JsonArray goodsList = new JsonArray();
                            for (JsonElement id : data.getAsJsonObject().remove("goods_ids").getAsJsonArray()) {
                                goodsList.add(server.goods(id.getAsString()));
                            }
                            data.getAsJsonObject().add("goods_list", goodsList);
                        }
                    }
                    modules.add(module);
                }
                return ApiStubServer.ok(modules);
            }
        });
        server.route("home/coupon-times", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                Map<Long, Double> byDay = new TreeMap<>();
                for (JsonElement element : server.array("coupon_claims")) {
                    JsonObject claim = element.getAsJsonObject();
                    byDay.merge(claim.get("time").getAsLong(), claim.get("count").getAsInt()
                            * saving(server.goods(claim.get("goods_id").getAsString())), Double::sum);
                }
                JsonArray totalSaving = new JsonArray();
                for (Map.Entry<Long, Double> day : byDay.entrySet()) {
                    JsonObject saving = new JsonObject();
                    saving.addProperty("coupon_num", Math.round(day.getValue()));
                    saving.addProperty("time", day.getKey());
                    totalSaving.add(saving);
                }
                JsonObject data = new JsonObject();
                data.add("total_saving", totalSaving);
                return ApiStubServer.ok(data);
            }
        });
        server.route("home/pick-goods", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                List<JsonElement> onSale = new ArrayList<>();
                for (JsonElement element : server.array("goods")) {
                    if (element.getAsJsonObject().get("overdue").getAsInt() != 0) {
                        onSale.add(element);
                    }
                }
                Collections.sort(onSale, new Comparator<JsonElement>() {
                    @Override
                    public int compare(JsonElement a, JsonElement b) {
                        return b.getAsJsonObject().get("sales").getAsInt() - a.getAsJsonObject().get("sales").getAsInt();
                    }
                });
                JsonArray list = new JsonArray();
                for (JsonElement goods : ApiStubServer.page(onSale,
                        ApiStubServer.intParam(params, "page", 1), ApiStubServer.intParam(params, "size", 10))) {
                    list.add(goods);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return ApiStubServer.ok(data);
            }
        });
    }

    /** What one coupon of the goods saves: original_price - price. */
    private static double saving(JsonObject goods) {
        return goods.get("original_price").getAsDouble() - goods.get("price").getAsDouble();
    }
}
