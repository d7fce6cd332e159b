/*
 * Finds out whether the template ad SDK class can be loaded and, if so, registers this adapter
 * under "s2s_10", then turns a template ad request into views for a template listener. initAdapter
 * copies the key, uuid, size, layout type and result flag from the template manager.
 * handle(listener) must come after it, because initAdapter clears the listener. With held ad data,
 * views are built at once; otherwise a server load starts and its views arrive through
 * TemplateLoadListener. Both listener classes read the adapter's listener field only when a
 * callback fires.
 */
package com.yd.s2s;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewTemplateAdapter;
import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewTemplateManager;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.s2s.sdk.ad.template.S2STemplateAD;
import com.yd.s2s.sdk.ad.template.S2STemplateADListener;
import com.yd.s2s.sdk.ad.template.S2STemplateADManager;
import com.yd.s2s.sdk.comm.S2SADError;

import java.lang.ref.WeakReference;
import java.util.List;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

public class S2STemplateAdapter extends AdViewTemplateAdapter {
    /**
     * Set by handle(listener) and cleared by initAdapter; while it is null, every callback event
     * is dropped.
     */
    AdViewTemplateListener listener;


    private int width;
    private int height;
    private int layoutType;


    /**
     * Joined to "s2s_" in load, this fixed code gives the registry key "s2s_10".
     */
    private static int getAdTypeCode() {
        if(0 != 0){
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return 10;
    }

    /**
     * Needs a live activity, which handle checks before calling this; the result comes back
     * through TemplateLoadListener, not as a return value.
     */
    private void loadTemplateAd() {
        if(this == null){
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        new S2STemplateAD(activityRef.get(), key, uuid, new TemplateLoadListener(this)).loadAd(width, height, layoutType);
    }

    public static void load(AdViewAdRegistry registry) {
        if(0 != 0){
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LogcatUtil.d("YdSDK-S2S-Template", "load");
        try {
            // Class.forName throws when the SDK class is absent, so the catch below skips
            // registration and no adapter exists for "s2s_10".
            Class<?> sdkClass = Class.forName("com.yd.s2s.sdk.ad.template.S2STemplateAD");
            if(sdkClass != null){
                registry.registerClass("s2s_" + getAdTypeCode(), S2STemplateAdapter.class);
            }
        } catch (ClassNotFoundException e) {

        }
    }

    public S2STemplateAdapter() {
        super();
        if(this == null){
            AccessBridge.access$0();
        }
        Exist.started();
    }

    @Override
    public void destroy() {
        if(this == null){
            AccessBridge.access$0();
        }
        Exist.started();
        super.destroy();
    }

    @Override
    protected void disposeError(YdError error) {
        if(this == null){
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The error is always logged, but it reaches a listener only if one is set.
        LogcatUtil.e("YdSDK-S2S-Template", "disposeError, " + error.toString());
        if(listener == null){
            return;
        }
        listener.onAdFailed(error);
    }

    @Override
    public void handle() {
        if(this == null){
            AccessBridge.access$0();
        }
        Exist.started();
    }

    /**
     * A null listener stops here after logging. A null or emptied activityRef is reported through
     * the listener instead.
     */
    @Override
    public void handle(AdViewTemplateListener listener) {
        if(this == null){
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        this.listener = listener;
        LogcatUtil.d("YdSDK-S2S-Template", "handle");
        if(this.listener == null){
            LogcatUtil.i("回调监听未初始化");
            return;
        }
        if(activityRef == null || activityRef.get() == null){
            this.listener.onAdFailed(new YdError("未能获取到上下文"));
            return;
        }
        // Ad data already held is rendered locally with no network request; an empty or null list
        // starts a server load instead.
        if(mAdInfoPoJoList != null && mAdInfoPoJoList.size() > 0){
            // the inherited width, not the template width read in initAdapter
            List<View> mViewList =  new S2STemplateADManager(activityRef.get(), new TemplateViewListener(this))
                    .setMediaId(key).buildView(super.width, layoutType, mAdInfoPoJoList);
            // A null or empty view list counts as a render failure and is reported with code 0.
            if(mViewList != null && !mViewList.isEmpty() && this.listener != null){
                this.listener.onReceived(mViewList);
                return;
            }

            this.listener.onAdFailed(new YdError(0, "模板视图渲染失败"));
        }
        else {
            loadTemplateAd();
        }
    }

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManagerReference, Ration ration) {
        if(this == null){
            AccessBridge.access$0();
        }
        Exist.started();
        super.initAdapter(context, adViewManagerReference, ration);
        // The context must be an Activity, or this cast throws ClassCastException; only a weak
        // reference is kept.
        this.activityRef = new WeakReference<>((Activity) context);
        this.ration = ration;
        // super.initAdapter must already have filled adViewManagerReference with a live
        // AdViewTemplateManager, or these reads fail.
        this.key = ((AdViewTemplateManager) this.adViewManagerReference.get()).key;
        this.uuid = ((AdViewTemplateManager) this.adViewManagerReference.get()).uuid;
        this.width = ((AdViewTemplateManager) this.adViewManagerReference.get()).width;
        this.height = ((AdViewTemplateManager) this.adViewManagerReference.get()).height;
        this.layoutType = ((AdViewTemplateManager) this.adViewManagerReference.get()).layoutType;
        this.isResultReturn = ((AdViewTemplateManager) this.adViewManagerReference.get()).isResultReturn;
        // Drops any listener from an earlier use, so no event reaches it before handle supplies a
        // new one.
        this.listener = null;
    }

    /**
     * The events of the template views this adapter renders from held ad data, passed on to its
     * template listener.
     */
    private static class TemplateViewListener implements S2STemplateADListener {
        /**
         * Holds the adapter strongly for as long as the SDK keeps this callback.
         */
        final S2STemplateAdapter adapter;

        TemplateViewListener(S2STemplateAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onADLoaded(List<View> views) {
            AdViewTemplateListener listener = adapter.listener;
            if (listener != null) listener.onReceived(views);
        }

        @Override
        public void onError(S2SADError adError) {
            AdViewTemplateListener listener = adapter.listener;
            // The SDK's code and message are copied into a YdError for the listener.
            if (listener != null) listener.onAdFailed(new YdError(adError.getCode(), adError.getMsg()));
        }

        @Override
        public void onADClicked(View view, String adId) {
            AdViewTemplateListener listener = adapter.listener;
            // The first argument is always 0; only the ad id comes from the click.
            if (listener != null) listener.onAdClick(0, adId);
        }

        @Override
        public void onADClosed(View view) {
            AdViewTemplateListener listener = adapter.listener;
            if (listener != null) listener.onClosed(view);
        }
    }

    /**
     * The events of a template load started by this adapter: views that arrive before the
     * timeout mark the result returned and succeed; view events are passed on as for held data.
     */
    private static final class TemplateLoadListener extends TemplateViewListener {

        TemplateLoadListener(S2STemplateAdapter adapter) {
            super(adapter);
        }

        @Override
        public void onADLoaded(List<View> views) {
            // Views that arrive after the timeout are dropped, with no success call and no
            // delivery.
            if (adapter.isTimeout) {
                return;
            }
            // The result is marked returned and onSuccess is called before the views are handed
            // on.
            adapter.isResultReturn = true;
            adapter.onSuccess();
            AdViewTemplateListener listener = adapter.listener;
            if (listener != null) listener.onReceived(views);
        }
    }
}
