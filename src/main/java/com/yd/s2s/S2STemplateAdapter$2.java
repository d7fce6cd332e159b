package com.yd.s2s;

import android.view.View;

import com.yd.base.interfaces.AdViewTemplateListener;

import java.util.List;

/**
 * The events of a template load started by S2STemplateAdapter: views that arrive before the
 * timeout mark the result returned and succeed; view events are passed on as for held data.
 */
class S2STemplateAdapter$2 extends S2STemplateAdapter$1 {

    S2STemplateAdapter$2(S2STemplateAdapter adapter) {
        super(adapter);
    }

    @Override
    public void onADLoaded(List<View> views) {
        if (S2STemplateAdapter.access$11200(adapter)) {
            return;
        }
        S2STemplateAdapter.access$11100(adapter, true);
        S2STemplateAdapter.access$11300(adapter);
        AdViewTemplateListener listener = S2STemplateAdapter.access$11000(adapter);
        if (listener != null) listener.onReceived(views);
    }
}
