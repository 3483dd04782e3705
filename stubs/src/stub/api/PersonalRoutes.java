package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes of the API stand-in (see ApiStubServer) for the personal page: user/saving (the money a
 * user saved on the orders in "user_orders"), app/version (the newest version of the old and the
 * pro app in "app_versions") and app/download (that version's file), and the HTML pages
 * page/suggestion, page/service, page/about, page/help (from "personal_pages"), page/cart and
 * page/orders (the user's "user_cart" and "user_orders").
 */
class PersonalRoutes {

    static void register(final ApiStubServer server) {
        server.route("user/saving", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                String uid = ApiStubServer.required(params, "uid");
                BigDecimal saving = BigDecimal.ZERO;
                int orders = 0;
                for (JsonObject order : userItems(server, "user_orders", uid)) {
                    JsonObject goods = server.goods(order.get("goods_id").getAsString());
                    BigDecimal each = new BigDecimal(goods.get("original_price").getAsString())
                            .subtract(new BigDecimal(goods.get("price").getAsString()));
                    saving = saving.add(each.multiply(new BigDecimal(order.get("num").getAsInt())));
                    orders++;
                }
                JsonObject data = new JsonObject();
                data.addProperty("uid", uid);
                data.addProperty("saving", saving.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                data.addProperty("orders", orders);
                return ApiStubServer.ok(data);
            }
        });
        server.route("app/version", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                JsonObject data = new JsonObject();
                for (String app : new String[]{"old", "pro"}) {
                    JsonObject newest = newest(server, app);
                    if (newest != null) {
                        JsonObject version = new JsonObject();
                        version.addProperty("package_name", newest.get("package").getAsString());
                        version.addProperty("version_name", newest.get("version_name").getAsString());
                        version.addProperty("version_code", newest.get("version_code").getAsInt());
                        version.addProperty("download_url", server.baseUrl() + "?r=app/download&app=" + app
                                + "&code=" + newest.get("version_code").getAsInt());
                        data.add(app, version);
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
                        return version.toString().getBytes(StandardCharsets.UTF_8);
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
                            StringBuilder body = new StringBuilder();
                            for (JsonElement paragraph : entry.getAsJsonArray("paragraphs")) {
                                body.append("<p>").append(EditorRoutes.escape(paragraph.getAsString())).append("</p>");
                            }
                            return html(entry.get("title").getAsString(), body.toString());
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

    /** The entry of app with the highest version code, or null. */
    private static JsonObject newest(ApiStubServer server, String app) {
        JsonObject newest = null;
        for (JsonElement element : server.array("app_versions")) {
            JsonObject version = element.getAsJsonObject();
            if (version.get("app").getAsString().equals(app) && (newest == null
                    || version.get("version_code").getAsInt() > newest.get("version_code").getAsInt())) {
                newest = version;
            }
        }
        return newest;
    }

    /** The user's goods lines of key with count and amount, and their total. */
    private static String goodsPage(ApiStubServer server, String title, String key, String uid) throws ApiStubServer.ApiError {
        StringBuilder body = new StringBuilder();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject item : userItems(server, key, uid)) {
            JsonObject goods = server.goods(item.get("goods_id").getAsString());
            int num = item.get("num").getAsInt();
            BigDecimal amount = new BigDecimal(goods.get("price").getAsString()).multiply(new BigDecimal(num));
            total = total.add(amount);
            body.append("<div class=\"item\"><img src=\"").append(server.baseUrl())
                    .append(EditorRoutes.escape(goods.get("pic").getAsString())).append("\" width=\"80\">")
                    .append("<p>").append(EditorRoutes.escape(goods.get("title").getAsString())).append("</p>")
                    .append("<p>¥").append(goods.get("price").getAsString()).append(" × ").append(num)
                    .append(" = ¥").append(amount.toPlainString()).append("</p></div>");
        }
        if (body.length() == 0) {
            body.append("<p>这里还是空的</p>");
        }
        body.append("<p class=\"total\">合计 ¥").append(total.toPlainString()).append("</p>");
        return html(title, body.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + EditorRoutes.escape(title) + "</title></head><body><h2>" + EditorRoutes.escape(title)
                + "</h2>" + body + "</body></html>";
    }
}
