/*
 * Turns a speech-recognition result into one sentence by joining the top candidate of each word.
 */
package com.spark.huabang.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讯飞听写结果解析：{"ws":[{"cw":[{"w":"..."}]}]}，每个词取第一个候选，拼成整句
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            // Malformed JSON, a missing key or an empty cw array throws JSONException, which is
            // only printed. The text gathered so far is still returned, e.g. a failure on the
            // third word returns the first two.
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate is used; later candidates are ignored.
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
