package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Routes of the API stand-in (see ApiStubServer) for the home page: home/classify (the home
 * categories, cid and name, in catalogue order), home/hot-words (the hot search words) and
 * home/float-ad (the first entry of "float_ad"; none when the list is empty).
 */
class HomeRoutes {

    static void register(final ApiStubServer server) {
        server.route("home/classify", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) {
                JsonArray categories = new JsonArray();
                for (JsonElement element : server.array("home_categories")) {
                    JsonObject category = new JsonObject();
                    category.add("cid", element.getAsJsonObject().get("cid"));
                    category.add("name", element.getAsJsonObject().get("name"));
                    categories.add(category);
                }
                return ApiStubServer.ok(categories);
            }
        });
        server.route("home/hot-words", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) {
                return ApiStubServer.ok(server.array("hot_words"));
            }
        });
        server.route("home/float-ad", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) {
                JsonArray ads = server.array("float_ad");
                return ApiStubServer.ok(ads.size() == 0 ? null : ads.get(0));
            }
        });
    }
}
