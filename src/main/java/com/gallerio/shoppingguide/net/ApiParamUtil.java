package com.gallerio.shoppingguide.net;

import android.content.Context;

import com.gallerio.shoppingguide.util.common.LoginChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters: each value is wrapped as text, and every request carries the signed-in
 * user's name as "uid" when there is one.
 */
public class ApiParamUtil {

    public static String wrapParam(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    public static Map<String, String> buildParams(Map<String, Object> map, Context context) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            params.put(entry.getKey(), wrapParam(entry.getValue()));
        }
        if (context != null && !params.containsKey("uid") && LoginChecker.isLoggedIn(context)) {
            params.put("uid", LoginChecker.getUserName(context));
        }
        return params;
    }
}
