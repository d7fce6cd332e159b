package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.GdtLoad;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the GDT SDK's express ad view: a plain picture-pattern ad; render shows it, a click reports its url. */
public class NativeExpressADView extends FrameLayout {
    public final Map<String, String> ext = new HashMap<>();
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private boolean destroyed;

    NativeExpressADView(Context context, String posId, int index, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        ext.put("click_url", "http://static.adhost.example/click?pos=" + posId + "&index=" + index);
        TextView text = new TextView(context);
        text.setText("GDT express " + posId + " #" + index);
        addView(text);
        setOnClickListener(v -> {
            if (!destroyed) listener.onADClicked(this);
        });
    }

    public AdData getBoundData() {
        return () -> 1;
    }

    /**
     * Kept but never called here; the GDT SDK reports a video ad's playback through it.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        GdtLoad.post(() -> {
            if (destroyed) return;
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
