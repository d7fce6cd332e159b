/*
 * data is kept as unparsed text for the caller to read.
 */
package com.yd.base.pojo;

import java.io.Serializable;

/**
 * The task-centre answer envelope: code, msg and the raw data text.
 */
public class BasePoJo implements Serializable {
    public int code;
    public String msg;
    public String data;
}
