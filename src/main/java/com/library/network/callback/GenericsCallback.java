/*
 * Subclasses supply the two result methods; OkHttpUtils calls parseNetworkResponse on its worker
 * thread and then one of them on the main thread. The target type comes by reflection from the
 * subclass declaration.
 */
package com.library.network.callback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Answer of an OkHttpUtils request, on the main thread: the body parsed with gson into T (T taken
 * from the subclass's type argument, e.g. ResBean&lt;MineInfoBean&gt;), or the failure.
 */
public abstract class GenericsCallback<T> {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Parses the body into T; an empty or malformed body throws gson's JsonSyntaxException. */
    public T parseNetworkResponse(String body) {
        // This works only for a direct subclass with a concrete type argument, such as an
        // anonymous new GenericsCallback<Foo>() {}; a raw subclass makes this cast fail with
        // ClassCastException.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result = new Gson().fromJson(body, type);
        if (result == null) {
            throw new JsonSyntaxException("empty body");
        }
        return result;
    }
}
