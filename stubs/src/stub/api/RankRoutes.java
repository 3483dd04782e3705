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
 * "rank_categories"; rank/goods (cid, page, size) ranks the goods of that ranking's home
 * categories ("cids") by sales, most sold first, as {"list": [...]}.
 */
class RankRoutes {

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
                int cid = ApiStubServer.intParam(params, "cid", -1);
                JsonArray cids = null;
                for (JsonElement ranking : server.array("rank_categories")) {
                    if (ranking.getAsJsonObject().get("cid").getAsInt() == cid) {
                        cids = ranking.getAsJsonObject().getAsJsonArray("cids");
                    }
                }
                if (cids == null) {
                    throw new ApiStubServer.ApiError("no ranking category " + cid);
                }
                List<JsonElement> ranked = new ArrayList<>();
                for (JsonElement element : server.array("goods")) {
                    JsonObject goods = element.getAsJsonObject();
                    if (cids.contains(goods.get("cid"))) {
                        JsonObject item = new JsonObject();
                        item.add("id", goods.get("id"));
                        item.add("image", goods.get("pic"));
                        item.add("title", goods.get("title"));
                        item.add("price", goods.get("price"));
                        item.add("sell_num", goods.get("sales"));
                        ranked.add(item);
                    }
                }
                Collections.sort(ranked, new Comparator<JsonElement>() {
                    @Override
                    public int compare(JsonElement a, JsonElement b) {
                        return b.getAsJsonObject().get("sell_num").getAsInt() - a.getAsJsonObject().get("sell_num").getAsInt();
                    }
                });
                return ApiStubServer.ok(Collections.singletonMap("list", ApiStubServer.page(ranked,
                        ApiStubServer.intParam(params, "page", 1), ApiStubServer.intParam(params, "size", 10))));
            }
        });
    }
}
