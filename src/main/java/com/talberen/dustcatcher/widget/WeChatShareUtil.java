/*
 * Wraps the WeChat OpenSDK to send a single image. One shared instance registers the app with the
 * API once and is reused by every caller. sharePic builds an image message with a small JPEG
 * thumbnail and sends it to a chat or to the moments.
 */
package com.talberen.dustcatcher.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Sends pictures to WeChat: scene 0 to a chat, any other value to the moments.
 */
public class WeChatShareUtil {
    public static final String APP_ID = "wx_dustcatcher";
    private static final int THUMB_SIZE = 150;
    private static WeChatShareUtil instance;

    private final IWXAPI api;

    private WeChatShareUtil(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static synchronized WeChatShareUtil getInstance(Context context) {
        if (instance == null) {
            // Keeps only the application context, so the static instance never holds on to an
            // activity.
            instance = new WeChatShareUtil(context.getApplicationContext());
        }
        return instance;
    }

    /** Returns whether WeChat took the picture; without WeChat installed it returns false. */
    public boolean sharePic(Bitmap bitmap, int scene) {
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail width is fixed at 150, and the height is scaled in integer math to keep
        // the aspect ratio: a 1080x1920 bitmap gives 150*1920/1080 = 266. The Math.max calls stop
        // a zero width or a very flat bitmap from producing 0.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, Math.max(1, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        msg.thumbData = out.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamped transaction tag tells the requests apart.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        return api.sendReq(req);
    }
}
