/*
 * Holds the activity, key, uuid and listener. Each loadAd call requests one template ad of AD_TYPE
 * and, on success, builds its views with a new S2STemplateADManager before passing them to
 * onADLoaded.
 */
package com.yd.s2s.sdk.ad.template;

import android.app.Activity;
import android.view.View;

import com.yd.common.pojo.AdInfoPoJo;
import com.yd.s2s.sdk.comm.S2SADError;
import com.yd.s2s.sdk.comm.S2SAdLoader;

import java.util.List;

/**
 * Loads self-served template ads of the media key and renders them with S2STemplateADManager.
 */
public class S2STemplateAD {
    static final int AD_TYPE = 10;
    private final Activity activity;
    private final String key;
    private final String uuid;
    private final S2STemplateADListener listener;

    public S2STemplateAD(Activity activity, String key, String uuid, S2STemplateADListener listener) {
        this.activity = activity;
        this.key = key;
        this.uuid = uuid;
        this.listener = listener;
    }

    public void loadAd(final int width, final int height, final int layoutType) {
        // The same width goes to the server and to the layout; layoutType affects only the local
        // rendering.
        S2SAdLoader.request(key, uuid, AD_TYPE, 1, width, height, new S2SAdLoader.Callback() {
            @Override
            public void onLoaded(List<AdInfoPoJo> ads) {
                // Views built on a missing or finishing activity could never be shown, so the
                // listener gets a SHOW_FAILED error instead.
                if (activity == null || activity.isFinishing()) {
                    listener.onError(new S2SADError(S2SADError.SHOW_FAILED, "activity is gone"));
                    return;
                }
                List<View> views = new S2STemplateADManager(activity, listener).setMediaId(key)
                        .buildView(width, layoutType, ads);
                listener.onADLoaded(views);
            }

            @Override
            public void onError(S2SADError error) {
                listener.onError(error);
            }
        });
    }
}
