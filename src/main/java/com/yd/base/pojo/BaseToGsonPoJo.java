/*
 * Like BasePoJo, but data is already converted to T.
 */
package com.yd.base.pojo;

/**
 * The task-centre answer parsed with gson: code, msg and the typed data.
 */
public class BaseToGsonPoJo<T> {
    public int code;
    public String msg;
    public T data;
}
