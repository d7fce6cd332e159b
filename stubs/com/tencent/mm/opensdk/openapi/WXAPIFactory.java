package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat SDK's factory: the handle hands a share request to the installed WeChat
 * app (package com.tencent.mm) as an intent; without the app or a registered app id it sends nothing.
 */
public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ENTRY_ACTIVITY = "com.tencent.mm.plugin.base.stub.WXEntryActivity";

    /**
     * appId and checkSignature are ignored; WeChat's SDK can verify WeChat's signature when
     * checkSignature is true.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String registered;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            registered = TextUtils.isEmpty(appId) ? null : appId;
            return registered != null;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only SendMessageToWX image shares are sent; WeChat's SDK takes many request and
            // media types.
            if (registered == null || !isWXAppInstalled() || !(req instanceof SendMessageToWX.Req)) {
                return false;
            }
            SendMessageToWX.Req send = (SendMessageToWX.Req) req;
            if (send.message == null || send.message.mediaObject == null) {
                return false;
            }
            Intent intent = new Intent().setClassName(WECHAT_PACKAGE, ENTRY_ACTIVITY)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("_wxapi_appid", registered)
                    .putExtra("_wxapi_basereq_transaction", send.transaction)
                    .putExtra("_wxapi_sendmessagetowx_req_scene", send.scene)
                    .putExtra("_wxobject_imagedata", send.message.mediaObject.imageData)
                    .putExtra("_wxobject_thumbdata", send.message.thumbData);
            context.startActivity(intent);
            return true;
        }
    }
}
