/*
 * Wraps fastjson and org.json so parsing and serializing never throw to the caller. Failures print
 * a stack trace and fall back to an empty list, an empty string or null. getString uses org.json,
 * and the other methods use fastjson.
 */
package com.garlerel.baseframe.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * json工具类
 */

public class JsonUtil {

    /**
     * @param data  待转化的json字符串
     * @param clazz 想要转化成的对象
     * @return 返回泛型对象的集合
     */
    public static <T> List<T> getList(String data, Class<T> clazz) {
        ArrayList<T> results = new ArrayList<T>();
        try {
            // fastjson returns a List, which is cast to ArrayList. On a JSONException the empty
            // list created above is returned instead.
            results = (ArrayList<T>) JSON.parseArray(data, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * 获取json中的字符串
     *
     * @param data     待转化的json字符串
     * @param keyValue 字符串对应的key
     * @return 字符串
     */
    public static String getString(String data, String keyValue) {
        String string = "";
        try {
            // The input must be a top-level array, and only its first element is read. For
            // example, [{"name":"a"},{"name":"b"}] with key "name" gives "a". An empty array, a
            // missing key or non-array text throws org.json.JSONException, which leaves "".
            JSONArray j = new JSONArray(data);
            string = j.getJSONObject(0).getString(keyValue);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        return string;
    }

    //将对象转化为json字符串
    public static String toJSON(Object obj) {
        String jsonString = "";
        try {
            // Any exception thrown during conversion is caught, so the caller gets "" instead.
            jsonString = JSON.toJSON(obj).toString();
            LoggerUtils.zrbUnWriteSd("tojson" + jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    public static <T> T getObject(String data, Class<T> clazz) {
        T result = null;
        try {
            // Returns null when the text does not parse into clazz.
            result = JSON.parseObject(data, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;

    }
    public static JSONObject getObject(String data) {
        JSONObject obj = null;
        try {
            // Returns null for malformed text, the same as the typed overload.
            obj =  JSON.parseObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;

    }



}
