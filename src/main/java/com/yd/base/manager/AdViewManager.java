/*
 * Base for ad loaders that picks an ad channel by weight, runs its adapter, and falls back through
 * the other channels to a self-served s2s request. selectRation draws one Ration from a weighted
 * list and fills rollverList with the rations of the other advertisers. requestAd, requestNativeAd
 * and requestTemplateAd pass a ration to AdViewAdapter.handleAd; when no adapter comes back, they
 * take the next ration from getRollover until none remain. Listeners are kept in one map per ad
 * kind, keyed by the ad key plus its suffix, so setAdListener must run before getAdInterface can
 * find them. currentAdapter holds the active adapter, and resume and destroy act on it.
 */
package com.yd.base.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.yd.base.adapter.AdViewAdapter;
import com.yd.base.adapter.AdViewNativeAdapter;
import com.yd.base.adapter.AdViewTemplateAdapter;
import com.yd.base.interfaces.AdViewBannerListener;
import com.yd.base.interfaces.AdViewDrawVideoListener;
import com.yd.base.interfaces.AdViewIconListener;
import com.yd.base.interfaces.AdViewInterstitialListener;
import com.yd.base.interfaces.AdViewListener;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.interfaces.AdViewScreenListener;
import com.yd.base.interfaces.AdViewSpreadListener;
import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.base.interfaces.AdViewVideoListener;
import com.yd.base.interfaces.VideoContentListener;
import com.yd.common.helper.CommLayoutHelper;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 广告商管理者
 */
public  abstract class AdViewManager {

    //广告位key
    public String key;
    public String uuid;
    //ration列表
    protected List<Ration> rationList;
    //请求广告交接对象
    AdViewAdapter currentAdapter;
    public boolean isResultReturn;
    /**
     * Weak so the manager does not keep the Context alive; handleAd receives contextRef.get(),
     * which is null once the Context has been collected.
     */
    protected WeakReference<Context> contextRef;
    /**
     * destroy removes mainScreenRunnable from this handler, but only when both fields are set.
     */
    protected Handler mainHandler;
    protected Runnable mainScreenRunnable;
    //超时时间
    protected int maxTimeoutMs;
    //组装广告方法帮助类
    protected CommLayoutHelper commLayoutHelper;
    //轮询ration列表
    protected List<Ration> rollverList;
    /**
     * Each listener map stays null until setAdListener first stores a listener under its suffix.
     */
    private HashMap<String,AdViewBannerListener> bannerListeners;
    private HashMap<String,AdViewSpreadListener> spreadListeners;
    private HashMap<String,AdViewScreenListener> screenListeners;
    private HashMap<String,AdViewIconListener> iconListeners;
    private HashMap<String,AdViewNativeListener> nativeListeners;
    private HashMap<String,AdViewVideoListener> videoListeners;
    private HashMap<String, AdViewDrawVideoListener> drawVideoListeners;
    private HashMap<String,VideoContentListener> videoContentListeners;
    private HashMap<String,AdViewInterstitialListener> interstitialListeners;

    protected AdViewManager() {
        // Default timeout of 5000 ms; the field is protected, so subclasses can change it.
        maxTimeoutMs = 5000;
        isResultReturn = false;
    }

    /**
     * 【内部方法】
     * 根据权重机制返回最终请求的渠道
     *
     * @param list 包含权重系统的一组广告请求对象
     * @return 返回最终请求的广告请求对象
     */
    Ration selectRation(List<Ration> list) {
        // Locks the same monitor as getRollover and resetRollover, so rationList and rollverList
        // are not rebuilt while another thread reads them.
        synchronized (this) {
            Random random = new Random();
            double index = 0.0D;
            double allRatings = 0.0D;
            // The draw below is uniform in [0, total of all weights).
            for (Ration ration : list) {
                allRatings += ration.weight;
            }
            double randomValue = random.nextDouble() * allRatings;
            Iterator<Ration> iterator = list.iterator();
            Ration picked = new Ration();
            boolean selected = false;
            while (iterator.hasNext()) {
                picked = iterator.next();
                index += picked.weight;
                // Cumulative walk over the weights: with weights 2, 3, 5 the total is 10, and a
                // draw of 4.0 passes 2, then reaches 5 >= 4.0, so the second ration is picked.
                if (index >= randomValue) {      //随机获得的值落入到某一区域
                    selected = true;
                    break;
                }
            }
            // Reached only when the running total never reaches the draw, for example when
            // negative weights keep it below. The result is an s2s ration whose typeKey is "s2s_"
            // plus the type of the last walked ration's first ad place, so type 3 gives s2s_3.
            // That ration needs a non-empty adplaces list. This path returns before rationList and
            // rollverList are touched, so they keep what an earlier call left.
            if (!selected) {
                //效果广告
                Ration s2s = new Ration();
                s2s.name = "s2s";
                s2s.type = 1;
                s2s.typeKey = "s2s_" + picked.adplaces.get(0).type;
                List<AdPlace> adplaces = new ArrayList<AdPlace>();
                AdPlace place = new AdPlace();
                place.type = picked.adplaces.get(0).type;
                adplaces.add(place);
                s2s.adplaces = adplaces;
                return s2s;
            }
            if (rationList == null) {
                rationList = new ArrayList<Ration>();
            }
            // Every call replaces rationList's content, and resetRollover refills from it.
            rationList.clear();
            rationList.addAll(list);
            if (rollverList == null) {
                rollverList = new ArrayList<Ration>();
            }
            rollverList.clear();
            // Every ration of the picked advertiser is left out of the rollover, not just the
            // picked one: if the pick belongs to advertiser 7, all advertiser-7 rations are
            // dropped.
            for (Ration ration : list) {
                if (picked.advertiserId != ration.advertiserId) {
                    rollverList.add(ration);
                }
            }
            return picked;
        }
    }

    /**
     * 【内部方法】
     * 拉取效果原生广告
     */
    void loadNativeAd(AdViewNativeListener listener) {
        // Bare ration whose only field is typeKey s2s_3; this is the native fallback once
        // requestNativeAd runs out of rollover rations. An adapter that is not native is not run
        // at all.
        Ration ration = new Ration();
        ration.typeKey = "s2s_3";
        currentAdapter = AdViewAdapter.handleAd(contextRef.get(), this, ration);
        if (currentAdapter != null && currentAdapter instanceof AdViewNativeAdapter) {
            ((AdViewNativeAdapter) currentAdapter).handle(listener);
        }
    }

    /**
     * Works like loadNativeAd with typeKey s2s_10 and an optional ad info list; requestTemplateAd
     * passes null.
     */
    void loadTemplateAd(AdViewTemplateListener listener, List<AdInfoPoJo> adInfoList) {
        Ration ration = new Ration();
        ration.typeKey = "s2s_10";
        currentAdapter = AdViewAdapter.handleAd(contextRef.get(), this, ration, adInfoList);
        if (currentAdapter != null && currentAdapter instanceof AdViewTemplateAdapter) {
            ((AdViewTemplateAdapter) currentAdapter).handle(listener);
        }
    }

    /**
     * 销毁本实例，回收本实例各种资源
     */
    public void destroy() {
        // Clears every listener map and the rollover list, cancels the pending screen runnable,
        // and destroys and drops the adapter. Any Exception is printed and swallowed. rationList
        // is kept, so a later resetRollover can still refill rollverList.
        try {
            if (bannerListeners != null) bannerListeners.clear();
            if (spreadListeners != null) spreadListeners.clear();
            if (screenListeners != null) screenListeners.clear();
            if (iconListeners != null) iconListeners.clear();
            if (nativeListeners != null) nativeListeners.clear();
            if (interstitialListeners != null) interstitialListeners.clear();
            if (videoListeners != null) videoListeners.clear();
            if (drawVideoListeners != null) drawVideoListeners.clear();
            if (videoContentListeners != null) videoContentListeners.clear();
            if (rollverList != null) rollverList.clear();
            if (mainHandler != null && mainScreenRunnable != null) mainHandler.removeCallbacks(mainScreenRunnable);
            if (currentAdapter != null) {
                currentAdapter.destroy();
                currentAdapter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 拉取效果广告
     *
     * @param suffix key后缀
     */
    public void doS2sMode(String suffix) {
        // Same as the two-argument form with no ad info list.
        doS2sMode(suffix, null);
    }

    /**
     * "_native" takes s2s_3, as loadNativeAd does. Any other suffix, including
     * "_video_content", leaves typeKey unset. A null suffix throws in the switch.
     */
    public void doS2sMode(String suffix, List<AdInfoPoJo> adInfoList) {
        Ration ration = new Ration();
        switch (suffix) {
            case "_banner":
                ration.typeKey = "s2s_1";
                break;
            case "_icon":
                ration.typeKey = "s2s_8";
                break;
            case "_spread":
                ration.typeKey = "s2s_7";
                break;
            case "_screen":
                ration.typeKey = "s2s_99";
                break;
            case "_native":
                ration.typeKey = "s2s_3";
                break;
            case "_interstitial":
                ration.typeKey = "s2s_2";
                break;
            case "_video":
                ration.typeKey = "s2s_5";
                break;
            case "_draw_video":
                ration.typeKey = "s2s_12";
                break;
        }
        // Unlike loadNativeAd, this calls the no-argument handle for every adapter type; the ad
        // info list goes to handleAd only.
        currentAdapter = AdViewAdapter.handleAd(contextRef.get(), this, ration, adInfoList);
        if (currentAdapter != null) {
            currentAdapter.handle();
        }
    }

    /**
     * 获取广告接口(针对已初始化的广告，还未添加到布局过)
     *
     * @param key    初始化传的key
     * @param suffix key后缀
     * @return object
     */
    public Object getAdInterface(String key, String suffix) {
        // Appends the suffix unless the key already ends with a known one, the same rule
        // setAdListener uses, so lookups find what it stored. Key "abc" with "_banner" becomes
        // "abc_banner". "x_native" with "_banner" stays "x_native" and is then looked up in the
        // banner map. An empty suffix is never appended and ends in the error branch, which
        // returns null.
        if (!TextUtils.isEmpty(suffix)
                && !key.endsWith("_banner")
                && !key.endsWith("_spread")
                && !key.endsWith("_screen")
                && !key.endsWith("_native")
                && !key.endsWith("_content")
                && !key.endsWith("_interstitial")
                && !key.endsWith("_video")
                && !key.endsWith("_draw_video")
                && !key.endsWith("_icon")
                && !key.endsWith("_video_content")) {
            key += suffix;
        }
        // Each suffix reads its own map; if setAdListener never created that map, the get throws
        // NullPointerException.
        if (suffix.equals("_banner")) {
            return bannerListeners.get(key);
        } else if (suffix.equals("_spread")) {
            return spreadListeners.get(key);
        } else if (suffix.equals("_screen")) {
            return screenListeners.get(key);
        } else if (suffix.equals("_icon")) {
            return iconListeners.get(key);
        } else if (suffix.equals("_native")) {
            return nativeListeners.get(key);
        } else if (suffix.equals("_interstitial")) {
            return interstitialListeners.get(key);
        } else if (suffix.equals("_video")) {
            return videoListeners.get(key);
        } else if (suffix.equals("_draw_video")) {
            return drawVideoListeners.get(key);
        } else if (suffix.equals("_video_content")) {
            return videoContentListeners.get(key);
        } else {
            LogcatUtil.i("error suffix");
            return null;
        }
    }

    /**
     * 【内部方法】
     * 获取下一个广告请求对象，并会把他移出请求列表
     *
     * @return 本方法会返回下一个广告请求对象，如果返回null，说明所有渠道无法请求广告，或者所有渠道已经请求完毕了
     */
    public Ration getRollover() {
        // Removes and returns the first ration, so repeated calls walk the list in order until it
        // is empty and null comes back.
        synchronized (this) {
            if (rollverList == null || rollverList.size() == 0)
                return null;

            // Logs every remaining typeKey before one is taken; a null entry logs as an empty
            // string.
            for (Ration ration : rollverList) {
                LogcatUtil.d("YdSDK-Manager", "getRollover\uff0crollverList item: " + (ration != null ? ration.typeKey : ""));
            }
            Iterator<Ration> it = rollverList.iterator();
            Ration ration = null;
            if (it.hasNext()) {
                ration = it.next();
                // remove(Object) drops the first matching element, which is the one just read at
                // the head.
                rollverList.remove(ration);
            }
            return ration;
        }
    }

    /**
     * 【内部方法】
     * 请求指定渠道的广告，找不到请求对象时依次尝试其他渠道，最后请求自投广告。
     *
     * @param ration 一个带有广告投放相关配置信息的对象
     * @param suffix key后缀
     */
    public void requestAd(Ration ration, String suffix) {
        try {
            // Looks up the listener first so a null ration can still report failure; the lookup
            // uses the key field, not a parameter.
            AdViewListener adViewListener = (AdViewListener) getAdInterface(key, suffix);
            if (ration == null) {
                if (adViewListener != null) {
                    adViewListener.onAdFailed(new YdError("未能获取到渠道"));
                }
                return;
            }
            // A null adapter means no adapter for this ration. The next rollover ration is then
            // tried recursively, and once the list is empty doS2sMode(suffix) requests the s2s
            // fallback. Each recursion removes one ration, so the depth is bounded by the rollover
            // size.
            currentAdapter = AdViewAdapter.handleAd(contextRef.get(), this, ration);
            if (currentAdapter != null) {
                LogcatUtil.d("YdSDK", "执行广告请求对象的handle方法: 【" + currentAdapter.toString() + "】");
                currentAdapter.handle();
            } else {
                LogcatUtil.d("YdSDK", "没有找到广告请求对象");
                ration = getRollover();
                if (ration != null) {
                    LogcatUtil.d("YdSDK", "请求其他广告对象: " + ration);
                    requestAd(ration, suffix);
                } else {
                    LogcatUtil.d("YdSDK", "没有其他渠道，则请求自投广告");
                    doS2sMode(suffix);
                }
            }
        } catch (Throwable e) {
            // Any Throwable is only logged, including the NullPointerException from a listener map
            // that was never created, and the listener gets no onAdFailed.
            LogcatUtil.e("YdSDK", "发生异常：" + e.toString());
        }
    }

    /**
     * Native form of requestAd that takes the listener directly instead of from the maps. A native
     * adapter receives it through handle(listener); any other adapter runs handle() without it.
     * With no adapter and no rollover left, it falls back to loadNativeAd.
     */
    public void requestNativeAd(Ration ration, AdViewNativeListener listener) {
        try {
            if (ration == null) {
                if (listener != null) {
                    listener.onAdFailed(new YdError("未能获取到渠道"));
                }
                return;
            }
            currentAdapter = AdViewAdapter.handleAd(contextRef.get(), this, ration);
            if (currentAdapter != null) {
                if (currentAdapter instanceof AdViewNativeAdapter) {
                    ((AdViewNativeAdapter) currentAdapter).handle(listener);
                } else {
                    currentAdapter.handle();
                }
            } else {
                ration = getRollover();
                if (ration != null) {
                    requestNativeAd(ration, listener);
                } else {
                    loadNativeAd(listener);
                }
            }
        } catch (Throwable t) {
            // Failures here are only logged as a warning, and the listener is not told.
            LogcatUtil.w("Caught an exception in adapter: " + t.toString());
        }
    }

    /**
     * Template form of requestNativeAd: an AdViewTemplateAdapter receives the listener, and the
     * last fallback is loadTemplateAd with no ad info list.
     */
    public void requestTemplateAd(Ration ration, AdViewTemplateListener listener) {
        try {
            if (ration == null) {
                if (listener != null) {
                    listener.onAdFailed(new YdError("未能获取到渠道"));
                }
                return;
            }
            currentAdapter = AdViewAdapter.handleAd(contextRef.get(), this, ration);
            if (currentAdapter != null) {
                if (currentAdapter instanceof AdViewTemplateAdapter) {
                    ((AdViewTemplateAdapter) currentAdapter).handle(listener);
                } else {
                    currentAdapter.handle();
                }
            } else {
                ration = getRollover();
                if (ration != null) {
                    requestTemplateAd(ration, listener);
                } else {
                    loadTemplateAd(listener, null);
                }
            }
        } catch (Throwable t) {
            LogcatUtil.w("Caught an exception in adapter: " + t.toString());
        }
    }

    /**
     * 【内部方法】
     * 把所有请求渠道重新放入轮询列表中
     */
    public void resetRollover() {
        // Does nothing until selectRation has created rollverList. After that, it restores every
        // ration of the last selectRation list, including the one already picked.
        synchronized (this) {
            if (rollverList != null) {
                rollverList.clear();
                if (rationList != null) {
                    rollverList.addAll(rationList);
                }
            }
        }
    }

    public void resume() {
        // Acts only while an adapter is held; before any request, or after destroy has set
        // currentAdapter to null, nothing happens.
        if (currentAdapter != null) {
            currentAdapter.resume();
        }
    }

    /**
     * Stores the listener in its suffix's map under the same adjusted key that getAdInterface
     * builds, creating the map on first use. A later call with the same key and suffix replaces
     * the earlier listener. The cast throws ClassCastException when the listener does not
     * implement the interface for that suffix.
     */
    protected void setAdListener(String key, String suffix, Object listener) {
        if (!TextUtils.isEmpty(suffix)
                && !key.endsWith("_banner")
                && !key.endsWith("_spread")
                && !key.endsWith("_screen")
                && !key.endsWith("_native")
                && !key.endsWith("_content")
                && !key.endsWith("_interstitial")
                && !key.endsWith("_video")
                && !key.endsWith("_draw_video")
                && !key.endsWith("_icon")
                && !key.endsWith("_video_content")) {
            key += suffix;
        }
        if (suffix.equals("_banner")) {
            if (bannerListeners == null) {
                bannerListeners = new HashMap<>();
            }
            bannerListeners.put(key, (AdViewBannerListener) listener);
        } else if (suffix.equals("_spread")) {
            if (spreadListeners == null) {
                spreadListeners = new HashMap<>();
            }
            spreadListeners.put(key, (AdViewSpreadListener) listener);
        } else if (suffix.equals("_screen")) {
            if (screenListeners == null) {
                screenListeners = new HashMap<>();
            }
            screenListeners.put(key, (AdViewScreenListener) listener);
        } else if (suffix.equals("_icon")) {
            if (iconListeners == null) {
                iconListeners = new HashMap<>();
            }
            iconListeners.put(key, (AdViewIconListener) listener);
        } else if (suffix.equals("_native")) {
            if (nativeListeners == null) {
                nativeListeners = new HashMap<>();
            }
            nativeListeners.put(key, (AdViewNativeListener) listener);
        } else if (suffix.equals("_interstitial")) {
            if (interstitialListeners == null) {
                interstitialListeners = new HashMap<>();
            }
            interstitialListeners.put(key, (AdViewInterstitialListener) listener);
        } else if (suffix.equals("_video")) {
            if (videoListeners == null) {
                videoListeners = new HashMap<>();
            }
            videoListeners.put(key, (AdViewVideoListener) listener);
        } else if (suffix.equals("_draw_video")) {
            if (drawVideoListeners == null) {
                drawVideoListeners = new HashMap<>();
            }
            drawVideoListeners.put(key, (AdViewDrawVideoListener) listener);
        } else if (suffix.equals("_video_content")) {
            if (videoContentListeners == null) {
                videoContentListeners = new HashMap<>();
            }
            videoContentListeners.put(key, (VideoContentListener) listener);
        } else {
            // An unknown or empty suffix stores nothing and is only logged.
            LogcatUtil.i("error suffix");
        }
    }
}
