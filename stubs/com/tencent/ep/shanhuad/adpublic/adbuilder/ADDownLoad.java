package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.H5BrowserListener;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

/**
 * Stand-in for the Tencent ShanHu ad SDK's app-download ad: a position id loads one app ad on the
 * main thread (an empty one fails with -1); a click on its bound view opens it through the host's
 * browser hook.
 */
public class ADDownLoad {
    static final String AD_HOST = "http://static.adhost.example";
    private final String posId;
    private final LoadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface LoadListener {
        void onAdLoaded(AdMetaInfo info);

        void onAdError(int code, String message);

        void onAdExposed(AdMetaInfo info);

        void onAdClicked(AdMetaInfo info);
    }

    public ADDownLoad(Context context, String posId, LoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdError(-1, "no ad for position '" + posId + "'");
                return;
            }
            // The ad is built here from the position id and the clock, whereas the ShanHu SDK gets
            // its ads from its server.
            AdDisplayModel model = new AdDisplayModel();
            model.uniqueKey = posId + "_" + System.currentTimeMillis();
            model.packageName = "com.example.cpa.p" + Integer.toHexString(posId.hashCode());
            model.appDownloadUrl = AD_HOST + "/app/" + posId + ".apk";
            AdMetaInfo info = new AdMetaInfo(model);
            info.title = "App " + posId;
            info.desc = "Install app " + posId;
            info.cta = "立即下载";
            info.icon = AD_HOST + "/ad.png";
            listener.onAdLoaded(info);
        });
    }

    public void registerViewForInteraction(final AdMetaInfo info, ViewGroup container, View adView) {
        adView.setOnClickListener(v -> {
            listener.onAdClicked(info);
            H5BrowserListener browser = ShanHuAD.getBrowserListener();
            if (browser == null) return;
            AdDisplayModel model = info.getModel();
            if (TextUtils.isEmpty(model.appDownloadUrl) && !TextUtils.isEmpty(model.jumpUrl)) {
                browser.openH5(model.jumpUrl);
            } else {
                browser.openAppDetailPage(info, model);
            }
        });
        container.post(() -> listener.onAdExposed(info));
    }
}
