package com.jd.ad.sdk.data;

import com.google.gson.Gson;

/** Stand-in for the JD SDK's ad response data: payload code and message, image and click URLs, ext info. */
public class AdData {
    public int code;
    public String message;
    public String[] imageUrls;
    public String[] clickUrls;
    public String extInfo;

    /** Reads a JSON payload; malformed JSON throws. */
    public static AdData parse(String json) {
        AdData data = new Gson().fromJson(json, AdData.class);
        if (data == null) {
            throw new IllegalArgumentException("empty ad response");
        }
        return data;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
