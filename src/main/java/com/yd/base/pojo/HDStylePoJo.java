/*
 * Immutable style values set once in the constructor. toString writes them as a JSON object, for
 * example {"isImmersion":true,"masterColor":...,"statusBarColor":...}, and a null colour is left
 * out.
 */
package com.yd.base.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The look the SDK was launched with: immersive bars, master colour, status bar colour; stored as
 * its JSON text.
 */
public class HDStylePoJo {
    private final boolean isImmersion;
    private final String masterColor;
    private final String statusBarColor;

    public HDStylePoJo(boolean isImmersion, String masterColor, String statusBarColor) {
        this.isImmersion = isImmersion;
        this.masterColor = masterColor;
        this.statusBarColor = statusBarColor;
    }

    /**
     * The master colour is the only field readable from outside; the others reach callers only
     * through toString.
     */
    public String getMasterColor() {
        return masterColor;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("isImmersion", isImmersion);
            object.put("masterColor", masterColor);
            object.put("statusBarColor", statusBarColor);
        } catch (JSONException ignore) {
        }
        return object.toString();
    }
}
