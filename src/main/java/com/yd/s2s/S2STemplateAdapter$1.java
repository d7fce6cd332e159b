package com.yd.s2s;

import android.view.View;

import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.config.exception.YdError;
import com.yd.s2s.sdk.ad.template.S2STemplateADListener;
import com.yd.s2s.sdk.comm.S2SADError;

import java.util.List;

/**
 * The events of the template views S2STemplateAdapter renders from held ad data, passed on to its
 * template listener.
 */
class S2STemplateAdapter$1 implements S2STemplateADListener {
    final S2STemplateAdapter adapter;

    S2STemplateAdapter$1(S2STemplateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onADLoaded(List<View> views) {
        AdViewTemplateListener listener = S2STemplateAdapter.access$11000(adapter);
        if (listener != null) listener.onReceived(views);
    }

    @Override
    public void onError(S2SADError adError) {
        AdViewTemplateListener listener = S2STemplateAdapter.access$11000(adapter);
        if (listener != null) listener.onAdFailed(new YdError(adError.getCode(), adError.getMsg()));
    }

    @Override
    public void onADClicked(View view, String adId) {
        AdViewTemplateListener listener = S2STemplateAdapter.access$11000(adapter);
        if (listener != null) listener.onAdClick(0, adId);
    }

    @Override
    public void onADClosed(View view) {
        AdViewTemplateListener listener = S2STemplateAdapter.access$11000(adapter);
        if (listener != null) listener.onClosed(view);
    }
}
