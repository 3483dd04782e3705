package stub.api;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search routes of the API stand-in: search/hot, search/category-words, search/suggest (keyword:
 * the goods titles containing it) and search/goods (keyword: the goods whose titles contain it).
 */
class SearchRoutes {

    static void register(final ApiStubServer server) {
        server.route("search/hot", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) {
                return ApiStubServer.ok(server.array("hot_words"));
            }
        });
        server.route("search/category-words", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) {
                return ApiStubServer.ok(server.array("search_categories"));
            }
        });
        server.route("search/suggest", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                List<String> titles = new ArrayList<>();
                for (JsonElement goods : matching(server, params)) {
                    titles.add(goods.getAsJsonObject().get("title").getAsString());
                }
                return ApiStubServer.ok(titles);
            }
        });
        server.route("search/goods", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                return ApiStubServer.ok(matching(server, params));
            }
        });
    }

    /** The goods whose titles contain the keyword parameter, ignoring case. */
    private static List<JsonElement> matching(ApiStubServer server, Map<String, String> params) throws ApiStubServer.ApiError {
        String keyword = ApiStubServer.required(params, "keyword").toLowerCase();
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement goods : server.array("goods")) {
            if (goods.getAsJsonObject().get("title").getAsString().toLowerCase().contains(keyword)) {
                found.add(goods);
            }
        }
        return found;
    }
}
