/*
 * One process-wide relay with a single listener slot: the inner list calls eventPass and whoever
 * registered last receives it. Setting a listener replaces the previous one, and calls made with
 * no listener are dropped.
 */
package com.yd.em.callback;

/**
 * 内外滑动事件的传递：内部列表回到顶部时把滑动交还外部 ScrollView
 */
public class EmCustomScrollCallbackManager {

    private static final EmCustomScrollCallbackManager INSTANCE = new EmCustomScrollCallbackManager();
    private OnEventPassListener onEventPassListener;

    public static EmCustomScrollCallbackManager getInstance() {
        return INSTANCE;
    }

    public void setOnEventPassListener(OnEventPassListener onEventPassListener) {
        this.onEventPassListener = onEventPassListener;
    }

    public void eventPass(boolean needScroll) {
        if (onEventPassListener != null) {
            onEventPassListener.eventPass(needScroll);
        }
    }

    public interface OnEventPassListener {
        void eventPass(boolean needScroll);
    }
}
