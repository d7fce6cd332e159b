/*
 * Maps between JSON text and plain Java objects by reflection. fromJson parses the text into a
 * JSONArray or JSONObject and hands it to parseObject, which fills each declared field of a new
 * instance. parseObject recurses through parseList, parseArray and parseValue for lists and nested
 * beans. toJson goes the other way: toJsonValue sends each value to toJsonArray or toJsonObject,
 * which read fields through getFieldValue. In both directions a FieldAlias value replaces the
 * field name as the JSON key, and findAccessor lets a matching public setter or getter be used in
 * place of direct field access.
 */
package com.yd.newsdk.sdk.utils.json;

import android.text.TextUtils;

import com.yd.newsdk.sdk.utils.json.annotations.Expose;
import com.yd.newsdk.sdk.utils.json.annotations.FieldAlias;
import com.yd.newsdk.sdk.utils.json.annotations.MethodAlias;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析工具
 * 1、支持常见json结构的映射
 * 2、支持转custom对象按照变量名映射
 * 3、支持别名映射
 * 4、带有Expose注解的变量不参与转json
 */
public final class JsonMapper {

    /**
     * 将json转化为对象
     *
     * @param json     要转换的json
     * @param classOfT 要转换的对象的类型的Class
     * @return 对象
     */
    @SuppressWarnings("unchecked")
    public final <T> T fromJson(Class<T> classOfT, String json) {
        // Any parse or reflection failure is printed and the call returns null.
        try {
            if (classOfT.equals(List.class)) {
                JSONArray jsonArray = new JSONArray(json);
                // List is an interface, so getGenericSuperclass returns null and parseList keeps
                // each element as the raw value held in the array.
                return (T) parseList(jsonArray, (ParameterizedType) (classOfT.getGenericSuperclass()));
            } else {
                JSONObject jsonObject = new JSONObject(json);
                return parseObject(jsonObject, classOfT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    private <T> T parseObject(JSONObject jsonObject, Class<T> classOfT) {
        T bean = null;
        try {
            // newInstance needs an accessible no-argument constructor; without one the failure is
            // printed and null is returned.
            bean = (T) classOfT.newInstance();
        } catch(Exception e) {
            e.printStackTrace();
            return bean;
        }
        //循环变量列表
        for(Field f : classOfT.getDeclaredFields()){
            f.setAccessible(true);
            FieldAlias alias = f.getAnnotation(FieldAlias.class);
            String key = (alias != null) ? alias.value() : f.getName();
            Object value = null;
            Class c = f.getType();
            if (c.equals(int.class) || c.equals(Integer.class)) {
                // The opt getters never return null for a missing key: ints come back as 0,
                // booleans as false, doubles as NaN and strings as empty, so these fields are
                // always set and any value from the constructor is overwritten.
                value = jsonObject.optInt(key);
            } else if (c.equals(double.class) || c.equals(Double.class)) {
                value = jsonObject.optDouble(key);
            } else if (c.equals(String.class)) {
                value = jsonObject.optString(key);
            } else if (c.equals(JSONObject.class)) {
                value = jsonObject.optJSONObject(key);
            } else if (c.equals(boolean.class) || c.equals(Boolean.class)) {
                value = jsonObject.optBoolean(key);
            } else if (c.equals(List.class)) {
                JSONArray jsonArray = jsonObject.optJSONArray(key);
                // The field's generic type carries the element type, e.g. a List<String> field
                // passes String on to parseList.
                value = jsonArray != null ? parseList(jsonArray, (ParameterizedType) f.getGenericType()) : null;
            } else {
                JSONObject object = jsonObject.optJSONObject(key);
                // Any other field type is treated as a nested bean; a missing or non-object key
                // leaves value null, so the field keeps its default.
                value = object != null ? parseObject(object, (Class<Object>) f.getType()) : null;
            }
            if(value != null){
                // Finds a public setter such as setTitle for key title, or a method whose
                // MethodAlias equals the key.
                Method m = findAccessor("set", bean, f);
                try {
                    if(m != null){
                        m.invoke(bean, value);
                    }else{
                        f.set(bean, value);
                    }
                } catch(Exception ex) {
                    // If the setter throws or rejects the value, the field is written directly
                    // instead.
                    try {
                        f.set(bean, value);
                    } catch (IllegalAccessException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return bean;
    }

    private <T> ArrayList<T> parseList(JSONArray jsonArray, ParameterizedType pType) {
        ArrayList<T> list = null;
        // A raw List (no type argument) keeps the array's values as they are.
        Type[] types = pType != null ? pType.getActualTypeArguments() : new Type[]{Object.class};
        // Only the first type argument is used: a Class goes to parseArray, a parameterized type
        // recurses once per element, and anything else, such as a wildcard, leaves the result
        // null.
        if (types.length > 0) {
            if (types[0] instanceof Class) {
                list = parseArray(jsonArray, (Class<T>) types[0]);
            }
            if (types[0] instanceof ParameterizedType) {
                list = (ArrayList<T>) new ArrayList<ArrayList<T>>();
                // e.g. List<List<String>> with [["a"],["b","c"]] yields [[a],[b,c]], one inner
                // list per child array.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray childJsonArray = jsonArray.optJSONArray(i);
                    list.add((T) parseList(childJsonArray, (ParameterizedType) types[0]));
                }
            }
        }
        return list;
    }

    private <T> ArrayList<T> parseArray(JSONArray jsonArray, Class<T> classOfT) {
        ArrayList<T> list = new ArrayList<T>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object o = parseValue(jsonArray, i, classOfT);
            // Null results are dropped, so elements that aren't JSON objects when a bean type is
            // expected make the list shorter rather than leaving gaps.
            if (o != null) {
                list.add((T) o);
            }
        }
        return list;
    }

    private Object parseValue(JSONArray jsonArray, int index, Class c) {
        if (c.equals(int.class) || c.equals(Integer.class)) {
            return jsonArray.optInt(index);
        } else if (c.equals(double.class) || c.equals(Double.class)) {
            return jsonArray.optDouble(index);
        } else if (c.equals(String.class)) {
            return jsonArray.optString(index);
        } else if (c.equals(boolean.class) || c.equals(Boolean.class)) {
            return jsonArray.optBoolean(index);
        } else if (c.equals(List.class)) {
            // As in fromJson, List.class has no generic superclass, so the nested list keeps raw
            // element values.
            return jsonArray.optJSONArray(index) != null ? parseList(jsonArray.optJSONArray(index), (ParameterizedType) c.getGenericSuperclass()) : null;
        } else if (c.equals(Object.class)) {
            // Object keeps whatever org.json holds, such as an Integer, String, JSONObject or
            // JSONArray.
            return jsonArray.opt(index);
        } else {
            JSONObject object = jsonArray.optJSONObject(index);
            return object != null ? parseObject(object, c) : null;
        }
    }

    public final String toJson(Object object) {
        // A null object becomes an empty string; a bare String or number is returned through
        // toString, so a String comes back unquoted.
        return null == object ? "" : toJsonValue(object).toString();
    }

    private Object toJsonValue(Object obj) {
        if (obj == null) {
            return null;
        } else if (isJsonPrimitive(obj)) {
            // NaN is not valid in JSON, write 0 instead
            return ((obj instanceof Double && ((Double) obj).isNaN()) ||
                            (obj instanceof Float && ((Float) obj).isNaN())) ?
                            0 : obj;
        } else if (obj.getClass().isArray() || (obj instanceof List)) {
            // Arrays and Lists are checked before JSONObject, and everything else, Maps included,
            // goes to toJsonObject.
            return toJsonArray(obj);
        } else if (obj instanceof JSONObject) {
            return obj;
        }
        return toJsonObject(obj);
    }

    private JSONArray toJsonArray(Object object) {
        if (object == null) return null;

        if (object instanceof List<?>) {
            List<?> array = (List<?>) object;
            JSONArray jsonArray = new JSONArray();
            for (Object value : array) {
                // Primitive elements are put as they are and skip the NaN-to-0 step in
                // toJsonValue.
                if (isJsonPrimitive(value)) {
                    jsonArray.put(value);
                } else {
                    jsonArray.put(toJsonValue(value));
                }
            }
            return jsonArray;
        } else if (object.getClass().isArray()) {
            JSONArray result = new JSONArray();
            // java.lang.reflect.Array reads both object and primitive arrays, boxing each int or
            // double element before it is converted.
            int length = Array.getLength(object);
            for (int i = 0; i < length; i++) {
                Object value = Array.get(object, i);
                result.put(toJsonValue(value));
            }
            return result;
        }

        return null;
    }

    private JSONObject toJsonObject(Object object) {
        if (object == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        if (object instanceof Map<?, ?>) {
            // Keys are cast to String; a JSONException from one entry is printed and only that
            // entry is left out, and a null value put through org.json removes the key.
            Map<String, ?> map = (Map<String, ?>) object;
            Iterator<?> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                try {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (isJsonPrimitive(value)) {
                        jsonObject.put(key, value);
                    } else {
                        jsonObject.put(key, toJsonValue(value));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return jsonObject;
        } else {
            // Includes superclass fields, subclass fields first, and static fields as well.
            Field[] fields = getAllFields(new Field[0], object.getClass());
            for (Field field : fields) {
                // A field carrying Expose is left out of the output.
                if (field.getAnnotation(Expose.class) != null) continue;
                field.setAccessible(true);
                FieldAlias alias = field.getAnnotation(FieldAlias.class);
                String name = (alias != null) ? alias.value() : field.getName();
                Object value = toJsonValue(getFieldValue(object, field));
                // Null values, including a failed read in getFieldValue, are omitted rather than
                // written as JSON null.
                if (value == null) {
                    continue;
                }
                try {
                    jsonObject.put(name, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return jsonObject;
        }
    }

    // Appends the declared fields of the class and its superclasses, stopping before Object
    private static Field[] getAllFields(Field[] fields, Class cl) {
        // e.g. for C extends B extends Object, C's fields come first, then B's, and the loop stops
        // because B's superclass is Object.
        while (true) {
            Field[] fs = cl.getDeclaredFields();
            final Field[] tmp = new Field[fields.length + fs.length];
            System.arraycopy(fields, 0, tmp, 0, fields.length);
            System.arraycopy(fs, 0, tmp, fields.length, fs.length);
            cl = cl.getSuperclass();
            if (cl.equals(Object.class))
                return tmp;
            fields = tmp;
        }
    }

    private static Object getFieldValue(Object object, Field field) {
        // boolean and Boolean fields look for an is-prefixed getter such as isVisible; all others
        // use get, built from the FieldAlias value when present.
        Method method = findAccessor((field.getType().equals(boolean.class) ||
                        field.getType().equals(Boolean.class) ? "is" : "get"), object, field);
        if (method != null) {
            try {
                // If invoking the accessor throws, the empty catch falls through to reading the
                // field directly below.
                return method.invoke(object);
            } catch (Exception e) {
            }
        } else {
            try {
                return field.get(object);
            } catch (Exception e) {
            }
        }
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // null is returned only when every read attempt failed.
        return null;
    }

    private static Method findAccessor(String pre, Object object, Field field){
        FieldAlias alias = field.getAnnotation(FieldAlias.class);
        String name = (alias != null) ? alias.value() : field.getName();
        // Only the first character is upper-cased; a MethodAlias equal to the name matches
        // regardless of prefix, and the first match among the public methods, inherited ones
        // included, is returned.
        String accessorName = pre + name.substring(0, 1).toUpperCase() + name.substring(1);
        Method[] methods = object.getClass().getMethods();
        for(Method method : methods){
            MethodAlias methodAlias = method.getAnnotation(MethodAlias.class);
            if((methodAlias != null && TextUtils.equals(methodAlias.value(), name)) || TextUtils.equals(accessorName, method.getName())){
                return method;
            }
        }
        return null;
    }

    /**
     * Boxed numbers, Boolean, Character and String count as values org.json can hold directly;
     * everything else needs conversion.
     */
    private static boolean isJsonPrimitive(Object obj) {
        // A null is no primitive; toJsonValue writes it as null.
        return obj != null && (obj.getClass().isPrimitive() ||
                obj instanceof Boolean ||
                obj instanceof Byte ||
                obj instanceof Character ||
                obj instanceof Double ||
                obj instanceof Float ||
                obj instanceof Integer ||
                obj instanceof Long ||
                obj instanceof Short ||
                obj instanceof String);
    }

}
