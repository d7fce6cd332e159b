package com.yd.base.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user the SDK was launched for: channel and vuid; stored as its JSON text.
 */
public class HDConfigPoJo {
    /**
     * Public and mutable, unlike the fields of HDStylePoJo.
     */
    public String channel;
    public String vuid;

    public HDConfigPoJo(String channel, String vuid) {
        this.channel = channel;
        this.vuid = vuid;
    }

    @Override
    public String toString() {
        // A null channel or vuid is left out, since JSONObject.put with a null value removes the
        // key.
        JSONObject object = new JSONObject();
        try {
            object.put("channel", channel);
            object.put("vuid", vuid);
        } catch (JSONException ignore) {
        }
        return object.toString();
    }
}
