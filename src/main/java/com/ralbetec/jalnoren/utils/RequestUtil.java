/*
 * Builds OkHttp JSON request bodies with Gson and checks whether a SIM card is present. Body
 * gathers parameters in a map through chained addParameter calls; build serializes that map and
 * hands the string to createRequestBody(String), which labels it as UTF-8 JSON.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestUtil {

    public static RequestBody createRequestBody(Object o){
        Gson gson = new Gson();
        String jsonStr = gson.toJson(o);
        return createRequestBody(jsonStr);
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than absent or unknown, e.g. PIN required or not ready, counts as having
        // a SIM.
        int simState = telephony.getSimState();
        return simState != TelephonyManager.SIM_STATE_ABSENT
                && simState != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static RequestBody createRequestBody(String jsonStr){

        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);
    }

    public static class Body {
        /**
         * A repeated key overwrites its earlier value, and HashMap gives no fixed key order in the
         * JSON.
         */
        Map<String, Object> body = new HashMap<>();

        public Body addParameter(String key, Object obj){
            body.put(key, obj);
            return this;
        }

        public RequestBody build(){
            Gson gson = new Gson();
            String jsonStr = gson.toJson(body);
            return RequestUtil.createRequestBody(jsonStr);
        }

        public Map<String, Object> getBody() {
            return body;
        }
    }

    public static Body createRequestBody(){
        return new Body();
    }
}
