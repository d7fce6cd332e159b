/*
 * Carries a code, message and data triple, all held as strings, with plain getters and setters and
 * a toString for logging. Being Serializable, it can be put into an Intent extra or a Bundle.
 */
package com.library.common.utils;

import java.io.Serializable;

import pnf.this_.object.does.not.AccessBridge2;
import pnf.this_.object.does.not.Exist;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Changing the
 * fields or methods changes that value and stops older serialized copies from being read back.
 */
public class ReturnValue implements Serializable{
    private String code;
    private String message;
    private String data;

    /**
     * Stores each value as given; nulls are accepted and kept.
     */
    public ReturnValue(String code, String message, String data) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public String getCode() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return code;
    }

    public void setCode(String code) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        this.code = code;
    }

    public String getMessage() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return message;
    }

    public void setMessage(String message) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        this.message = message;
    }

    public String getData() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return data;
    }

    public void setData(String data) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        this.data = data;
    }

    @Override
    public String toString() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // A null field prints inside the quotes, for example code='null', so an absent value and
        // the text null look the same in logs.
        return "ReturnValue{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
