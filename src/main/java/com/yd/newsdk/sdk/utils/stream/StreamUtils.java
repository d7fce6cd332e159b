/*
 * Reads an InputStream's text line by line into one String and closes the stream, logging any
 * failure and returning null instead of throwing.
 */
package com.yd.newsdk.sdk.utils.stream;

import com.yd.config.utils.LogcatUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamUtils {

    /**
     * Stream转String，自动关闭流
     */
    public static String readToString(InputStream inputStream){
        try {
            // Decodes with the platform default charset; a null stream throws here and the outer
            // catch returns null.
            BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line = null;
            try {
                while ((line = buffer.readLine()) != null) {
                    // Each line gets a trailing newline, so CRLF input comes back with LF endings
                    // and the result ends in a newline even if the input didn't.
                    sb.append(line + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogcatUtil.d("YdSDK_NET_RESP"+e.toString());
                return null;
            } finally {
                try {
                    // Runs after both success and read failure; a failed close is only logged and
                    // the text is still returned.
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogcatUtil.d("YdSDK_NET_RESP"+e.toString());
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogcatUtil.d("YdSDK_NET_RESP"+e.toString());
        }
        return null;
    }
}
