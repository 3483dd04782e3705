package stub.api;

import com.google.gson.JsonArray;

import java.util.Map;

/**
 * Home page routes of the API stand-in: home/classify (catalogue "home_categories"), home/hot-words
 * ("hot_words") and home/float-ad (the first "float_ad" entry; none when the list is empty).
 */
class HomeRoutes {

    static void register(final ApiStubServer server) {
        server.route("home/classify", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) {
                return ApiStubServer.ok(server.array("home_categories"));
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
