package com.yd.base.pojo;

/**
 * A failed task-centre request: the server's code and message.
 */
public class ErrorModel {
    public int errorCode;
    public String errorMsg;

    public ErrorModel(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
