package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat SDK's request base: the transaction that names the request. */
public abstract class BaseReq {
    public String transaction;
}
