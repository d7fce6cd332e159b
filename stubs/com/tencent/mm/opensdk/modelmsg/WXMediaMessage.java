package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for the WeChat SDK's message: the shared object and its thumbnail bytes. */
public class WXMediaMessage {
    public WXImageObject mediaObject;
    public byte[] thumbData;

    public WXMediaMessage(WXImageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
