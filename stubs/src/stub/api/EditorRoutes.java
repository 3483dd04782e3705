package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Routes of the API stand-in (see ApiStubServer): page/editor-say, an HTML page of the catalogue's
 * "editor_picks" still on sale, with picture, title, price and the editor's words.
 */
class EditorRoutes {

    static void register(final ApiStubServer server) {
        server.route("page/editor-say", new ApiStubServer.Route() {
            @Override
            public Object answer(Map<String, String> params) throws ApiStubServer.ApiError {
                StringBuilder html = new StringBuilder();
                html.append("<html><head><meta charset=\"utf-8\"><title>小编说</title></head><body>");
                for (JsonElement element : server.array("editor_picks")) {
                    JsonObject pick = element.getAsJsonObject();
                    JsonObject goods = server.goods(pick.get("id").getAsString());
                    if (goods.get("overdue").getAsInt() != 1) {
                        continue;
                    }
                    html.append("<div><img src=\"").append(server.baseUrl()).append(escape(goods.get("pic").getAsString())).append("\" width=\"100%\">")
                            .append("<h3>").append(escape(goods.get("title").getAsString())).append("</h3>")
                            .append("<p>券后价 ¥").append(escape(goods.get("price").getAsString())).append("</p>")
                            .append("<p>").append(escape(pick.get("say").getAsString())).append("</p></div>");
                }
                return html.append("</body></html>").toString();
            }
        });
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
