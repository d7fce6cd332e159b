package com.library.common.utils;

import com.google.gson.JsonParseException;

import org.json.JSONException;

/** Tells a failure to read an answer (bad JSON) from a failure to get one (network). */
public class ExceptionUtil {

    public static boolean isJSONException(Exception e) {
        // Walks the cause chain, so an IOException wrapping a JsonParseException still counts as a
        // JSON failure.
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof JSONException || t instanceof JsonParseException
                    || t instanceof com.google.gson.stream.MalformedJsonException) {
                return true;
            }
            // Stops when a cause points to itself, which would otherwise loop forever.
            if (t.getCause() == t) {
                break;
            }
        }
        return false;
    }
}
