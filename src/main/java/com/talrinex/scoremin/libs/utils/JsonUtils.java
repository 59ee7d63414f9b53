/*
 * Wraps org.json text parsing and serialization; decodeJson prints the stack trace and returns
 * null instead of throwing when the text isn't valid JSON.
 */
package com.talrinex.scoremin.libs.utils;

import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject decodeJson(String sJson) {
        JSONObject tmpObj = null;
        try {
            tmpObj = new JSONObject(sJson);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return tmpObj;
    }

    public static String encodeJson(JSONObject jsObj) {
        return jsObj.toString();
    }

}
