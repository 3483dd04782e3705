package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes of the API stand-in (see ApiStubServer) for the personal page: user/saving (from
 * "user_orders"), app/version and app/download (from "app_versions"), and the HTML pages
 * page/suggestion, page/service, page/about, page/help ("personal_pages"), page/cart ("user_cart")
 * and page/orders ("user_orders").
 */
class PersonalRoutes {

    static void register(final ApiStubServer server) {
        server.route("user/saving", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                BigDecimal saving = BigDecimal.ZERO;
                for (JsonObject order : userItems(server, "user_orders", ApiStubServer.required(params, "uid"))) {
                    JsonObject goods = server.goods(order.get("goods_id").getAsString());
                    BigDecimal each = new BigDecimal(goods.get("original_price").getAsString())
                            .subtract(new BigDecimal(goods.get("price").getAsString()));
                    saving = saving.add(each.multiply(new BigDecimal(order.get("num").getAsInt())));
                }
                JsonObject data = new JsonObject();
                data.addProperty("saving", saving.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                return ApiStubServer.ok(data);
            }
        });
        server.route("app/version", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                JsonObject data = new JsonObject();
                for (String app : new String[]{"old", "pro"}) {
                    JsonObject newest = null;
                    for (JsonElement element : server.array("app_versions")) {
                        JsonObject version = element.getAsJsonObject();
                        if (version.get("app").getAsString().equals(app) && (newest == null
                                || version.get("version_code").getAsInt() > newest.get("version_code").getAsInt())) {
                            newest = version;
                        }
                    }
                    if (newest != null) {
                        newest = newest.deepCopy();
                        newest.addProperty("download_url", server.baseUrl() + "?r=app/download&app=" + app
                                + "&code=" + newest.get("version_code").getAsInt());
                        data.add(app, newest);
                    }
                }
                return ApiStubServer.ok(data);
            }
        });
        server.route("app/download", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                String app = ApiStubServer.required(params, "app");
                int code = ApiStubServer.intParam(params, "code", -1);
                for (JsonElement element : server.array("app_versions")) {
                    JsonObject version = element.getAsJsonObject();
                    if (version.get("app").getAsString().equals(app) && version.get("version_code").getAsInt() == code) {
                        // No real package exists: the file holds the version's description.
                        return version.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    }
                }
                throw new ApiStubServer.ApiError("no version " + app + "/" + code);
            }
        });
        for (final String page : new String[]{"suggestion", "service", "about", "help"}) {
            server.route("page/" + page, new ApiStubServer.Route() {
                @Override
                public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                    for (JsonElement element : server.array("personal_pages")) {
                        JsonObject entry = element.getAsJsonObject();
                        if (entry.get("page").getAsString().equals(page)) {
                            return html(entry.get("title").getAsString(), "<p>" + EditorRoutes.escape(entry.get("text").getAsString()) + "</p>");
                        }
                    }
                    throw new ApiStubServer.ApiError("no page " + page);
                }
            });
        }
        server.route("page/cart", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                return goodsPage(server, "购物车", "user_cart", ApiStubServer.required(params, "uid"));
            }
        });
        server.route("page/orders", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                return goodsPage(server, "我的订单", "user_orders", ApiStubServer.required(params, "uid"));
            }
        });
    }

    private static List<JsonObject> userItems(ApiStubServer server, String key, String uid) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : server.array(key)) {
            if (element.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                items.add(element.getAsJsonObject());
            }
        }
        return items;
    }

    /** The user's goods lines of key: title, price and count. */
    private static String goodsPage(ApiStubServer server, String title, String key, String uid) throws ApiStubServer.ApiError {
        StringBuilder body = new StringBuilder();
        for (JsonObject item : userItems(server, key, uid)) {
            JsonObject goods = server.goods(item.get("goods_id").getAsString());
            body.append("<p>").append(EditorRoutes.escape(goods.get("title").getAsString())).append(" ¥")
                    .append(goods.get("price").getAsString()).append(" × ").append(item.get("num").getAsInt()).append("</p>");
        }
        return html(title, body.toString());
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + EditorRoutes.escape(title) + "</title></head><body><h2>"
                + EditorRoutes.escape(title) + "</h2>" + body + "</body></html>";
    }
}
