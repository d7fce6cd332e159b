package com.kwad.sdk.core.crypto;

import java.util.Base64;

/** Stand-in for the Kuaishou SDK's Base64 helper, handed on to the JDK's Base64. */
public class Base64Util {
    public static Base64.Decoder getDecoder() {
        return Base64.getDecoder();
    }
}
