/*
 * JSON helpers built on org.json and Gson. Each small parser reads one top-level field of a JSON
 * object and returns null when the text does not parse; parseJsonWithGson wraps code, message and
 * data into a ReturnValue. The generic methods turn arrays or objects into typed instances, toJson
 * serializes the maps BaseMethod signs, and getJson loads an asset file as one string.
 */
package com.library.network.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.library.common.utils.ReturnValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessBridge2;

public class GsonUtil {

    public GsonUtil() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
    }

    /**
     * 把json字符串json数据解析出来
     */
    public static ReturnValue parseJsonWithGson(String jsonData) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Stays null when the input is not valid JSON, so callers must check for null. A missing
        // field is not an error, because optString returns "" for it.
        ReturnValue bean = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String code = jsonObject.optString("code");
            String message = jsonObject.optString("message");
            // A nested object or array under "data" is kept as its JSON text, so it can be parsed
            // into a typed model later.
            String data = jsonObject.optString("data");//通用的ReturnValue
            bean = new ReturnValue(code, message, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 解析token字段
     */
    public static String TokenWithGson(String jsonData) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Null means the input did not parse, while a parsed object without "token" gives "" from
        // optString.
        String token = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            token = jsonObject.optString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 阿里云二次验证token
     */
    public static String AliTokenWithGson(String jsonData) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        String token = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The key "VerifyToken" must match case exactly.
            token = jsonObject.optString("VerifyToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 阿里云二次验证code
     */
    public static String AliCodeWithGson(String jsonData) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Same pattern as TokenWithGson, but it reads the "code" field.
        String code = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            code = jsonObject.optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 泛型方法
     */
    public static <T> List<T> parseJsonArrayWithGson(String jsonData, Class<T> clazz) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Gson gson = new Gson();
        List<T> result = new ArrayList<>();
        // Null or empty input returns an empty list instead of throwing; any other text must be a
        // JSON array, or getAsJsonArray throws.
        if (jsonData != null && !jsonData.equals("")) {
            JsonArray array = new JsonParser().parse(jsonData).getAsJsonArray();
            for (final JsonElement elem : array) {
                // Each element is converted separately with the same Gson instance, and the list
                // keeps the array's order.
                result.add(gson.fromJson(elem, clazz));
            }
        }
        return result;
    }

    //泛型方法 将json格式字符串转为指定类型的对象
    public static <T> T ModelWithGson(String jsonData, Class<T> cls) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Gson returns null for null input, and malformed JSON throws JsonSyntaxException, which
        // this method does not catch.
        return new Gson().fromJson(jsonData, cls);
    }

    public static String toJson(Object object) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Gson gson = new Gson();
        // A default Gson is used, so fields that hold null are left out of the output.
        return gson.toJson(object);
    }

    /**
     * 把assets目录下json数据解析出来
     */
    public static String getJson(String fileName, Context context) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            // readLine strips line breaks, so a file with several lines comes back joined on one
            // line.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException, whatever was read before the error is returned, or "" if the asset
        // could not be opened.
        return stringBuilder.toString();
    }
}
