package stub.api;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes of the API stand-in (see ApiStubServer) for the search screen: search/hot (the hot
 * words), search/category-words (the search category words), search/suggest (keyword: the
 * catalogue's words and goods titles containing it) and search/goods (keyword, page: the goods
 * whose titles contain it, 20 a page).
 */
class SearchRoutes {

    private static final int PAGE_SIZE = 20;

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
                String keyword = ApiStubServer.required(params, "keyword").toLowerCase();
                Set<String> words = new LinkedHashSet<>();
                for (String key : new String[]{"hot_words", "search_categories", "goods"}) {
                    for (JsonElement element : server.array(key)) {
                        String word = element.getAsJsonObject().get(key.equals("goods") ? "title" : "name").getAsString();
                        if (word.toLowerCase().contains(keyword)) {
                            words.add(word);
                        }
                    }
                }
                return ApiStubServer.ok(words);
            }
        });
        server.route("search/goods", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                String keyword = ApiStubServer.required(params, "keyword").toLowerCase();
                List<JsonElement> found = new ArrayList<>();
                for (JsonElement element : server.array("goods")) {
                    if (element.getAsJsonObject().get("title").getAsString().toLowerCase().contains(keyword)) {
                        found.add(element);
                    }
                }
                return ApiStubServer.ok(ApiStubServer.page(found, ApiStubServer.intParam(params, "page", 1), PAGE_SIZE));
            }
        });
    }
}
