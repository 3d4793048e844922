package com.ralbetec.jalnoren.base.route;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of a route: a code from BBRoute's REQUEST_* values, the data text and a message.
 */
public class BBRouteResponse {
    private final int code;
    private final String data;
    private final String msg;

    public BBRouteResponse(int code, String data, String msg) {
        this.code = code;
        this.data = data == null ? "" : data;
        this.msg = msg == null ? "" : msg;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The JSON text handed back to the caller of the route: {"code":..,"data":"..","msg":".."}.
     */
    public String format() {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("data", data);
            object.put("msg", msg);
        } catch (JSONException e) {
            // keys and values are plain, put does not fail
        }
        return object.toString();
    }

    @Override
    public String toString() {
        return format();
    }
}
