package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Routes of the API stand-in (see ApiStubServer): the snap-up ranking. rank/classify lists
 * "rank_categories"; rank/goods (cid, page) ranks the goods of that ranking's home categories
 * ("cids") by sales, most sold first, as the snap-up list's items in {"list": [...]}.
 */
class RankRoutes {

    static final int PAGE_SIZE = 10;

    static void register(final ApiStubServer server) {
        server.route("rank/classify", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) {
                return ApiStubServer.ok(server.array("rank_categories"));
            }
        });
        server.route("rank/goods", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                JsonArray cids = ranking(server, ApiStubServer.intParam(params, "cid", -1)).getAsJsonArray("cids");
                List<JsonObject> ranked = new ArrayList<>();
                for (JsonElement element : server.array("goods")) {
                    if (cids.contains(element.getAsJsonObject().get("cid"))) {
                        ranked.add(element.getAsJsonObject());
                    }
                }
                Collections.sort(ranked, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Integer.compare(b.get("sales").getAsInt(), a.get("sales").getAsInt());
                    }
                });
                List<JsonElement> items = new ArrayList<>();
                for (JsonObject goods : ranked) {
                    JsonObject item = new JsonObject();
                    item.add("id", goods.get("id"));
                    item.add("goods_id", goods.get("id"));
                    item.add("image", goods.get("pic"));
                    item.add("title", goods.get("title"));
                    item.add("price", goods.get("price"));
                    item.addProperty("sell_num", goods.get("sales").getAsString());
                    item.add("overdue", goods.get("overdue"));
                    items.add(item);
                }
                JsonArray list = new JsonArray();
                for (JsonElement item : ApiStubServer.page(items, ApiStubServer.intParam(params, "page", 1), ApiStubServer.intParam(params, "size", PAGE_SIZE))) {
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return ApiStubServer.ok(data);
            }
        });
    }

    /** The ranking category with this cid, or an ApiError. */
    private static JsonObject ranking(ApiStubServer server, int cid) throws ApiStubServer.ApiError {
        for (JsonElement element : server.array("rank_categories")) {
            if (element.getAsJsonObject().get("cid").getAsInt() == cid) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiStubServer.ApiError("no ranking category " + cid);
    }
}
