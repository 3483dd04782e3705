package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes of the API stand-in (see ApiStubServer): a user's favourites from the catalogue key
 * "favorites" ({"uid", "goods": [ids]}). user/favorites (uid) answers that user's goods;
 * user/favorites-delete (uid, ids comma-separated) removes them and answers how many it removed.
 */
class FavoriteRoutes {

    static void register(final ApiStubServer server) {
        server.route("user/favorites", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                List<JsonObject> goods = new ArrayList<>();
                for (JsonElement id : favorites(server, ApiStubServer.required(params, "uid"))) {
                    goods.add(server.goods(id.getAsString()));
                }
                return ApiStubServer.ok(goods);
            }
        });
        server.route("user/favorites-delete", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                JsonArray favorites = favorites(server, ApiStubServer.required(params, "uid"));
                int removed = 0;
                for (String id : ApiStubServer.required(params, "ids").split(",")) {
                    if (favorites.remove(new JsonPrimitive(id))) {
                        removed++;
                    }
                }
                return ApiStubServer.ok(removed);
            }
        });
    }

    /** The user's list of favourite goods ids (empty for a user with none yet). */
    private static JsonArray favorites(ApiStubServer server, String uid) {
        for (JsonElement element : server.array("favorites")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("uid").getAsString().equals(uid)) {
                return entry.getAsJsonArray("goods");
            }
        }
        return new JsonArray();
    }
}
