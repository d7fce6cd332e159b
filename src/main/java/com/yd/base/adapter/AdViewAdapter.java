/*
 * Base for ad adapters. handleAd finds the adapter class for a ration's typeKey in
 * AdViewAdRegistry, builds it through its public no-argument constructor, then calls setParameters
 * and initAdapter in that order to bind it to its manager, ration and ad info. Subclasses supply
 * handle. The result hooks onSuccess, onYdAdResultReturn and onFailed update shared flags on the
 * manager, which is held by soft reference. On failure the adapter asks the manager for the next
 * ration. If there is none, it falls back to the manager's S2S mode, passing a suffix chosen from
 * the manager's concrete type.
 */
package com.yd.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.base.manager.AdViewBannerManager;
import com.yd.base.manager.AdViewDrawVideoManager;
import com.yd.base.manager.AdViewIconManager;
import com.yd.base.manager.AdViewInterstitialManager;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewNativeManager;
import com.yd.base.manager.AdViewScreenManager;
import com.yd.base.manager.AdViewSpreadManager;
import com.yd.base.manager.AdViewVideoManager;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

public abstract class AdViewAdapter {
	
	/**
	 * Soft reference to the owning manager. get() may return null once the reference is cleared,
	 * so callers check it before use.
	 */
	protected SoftReference<AdViewManager> adViewManagerReference;
	/**
	 * Set by onSuccess or onYdAdResultReturn, and nothing in this class clears it again.
	 */
	protected boolean isResultReturn;
	/**
	 * Set by requestTimeout and cleared by destroy.
	 */
	protected boolean isTimeout;
	
	protected String key;
	protected Ration ration;
	
	protected String uuid;

	/**
	 * Holds null when the context given to initAdapter was not an Activity.
	 */
	protected WeakReference<Activity> activityRef;
	
	protected List<AdInfoPoJo> mAdInfoPoJoList;

	/**
	 * First ad place of the ration, or null when the ration has none; initAdapter sets it.
	 */
	protected AdPlace adPlace;

	public AdViewAdapter() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
	}

	/**
	 * Returns null when no class is registered for ration.typeKey, so a handleAd caller can
	 * receive null.
	 */
	private static AdViewAdapter createAdapter(Context context,AdViewManager adViewManager,Ration ration,
                                               List<AdInfoPoJo> adInfoPoJoList) {
		if (0 != 0) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		Class<? extends AdViewAdapter> adapterClass = AdViewAdRegistry.getInstance().adapterClassForAdType(ration.typeKey);
		if (adapterClass != null) {
			return instantiateAdapter(context,adapterClass,adViewManager,ration,adInfoPoJoList);
		} else {
			return null;
		}
	}

	/**
	 * Every reflective or init failure is printed and swallowed. If construction fails, null is
	 * returned. If setParameters or initAdapter throws, the adapter already built is still
	 * returned with only part of its setup done.
	 */
	private static AdViewAdapter instantiateAdapter(Context context,Class<? extends AdViewAdapter> adapterClass,
                                                    AdViewManager adViewManager,Ration ration,
                                                    List<AdInfoPoJo> adInfoPoJoList) {
		if (0 != 0) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		AdViewAdapter adapter = null;
		try {
			// The class needs a public no-argument constructor; without one, NoSuchMethodException
			// is caught and null is returned.
			adapter = adapterClass.getConstructor().newInstance();
			adapter.setParameters(adViewManager,ration,adInfoPoJoList);
			// Must run after setParameters. It reads key and uuid straight from the manager passed
			// in, so a null manager or ration throws here and is swallowed by the handlers below.
			adapter.initAdapter(context,adViewManager,ration);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adapter;
	}


	/**
	 * Same as the four-argument form, with no ad info list.
	 */
	public static AdViewAdapter handleAd(Context context,AdViewManager adViewManager, Ration ration) {
		if (0 != 0) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		return handleAd(context,adViewManager,ration,null);
	}

	public static AdViewAdapter handleAd(Context context, AdViewManager adViewManager, Ration ration,
                                         List<AdInfoPoJo> info) {
		Exist.started();
		return createAdapter(context,adViewManager,ration,info);
	}

	protected void setParameters(AdViewManager adViewManager,Ration ration,List<AdInfoPoJo> adInfoPoJoList) {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		this.adViewManagerReference = new SoftReference<>(adViewManager);
		this.ration = ration;
		this.mAdInfoPoJoList = adInfoPoJoList;
	}

	/**
	 * Copies key and uuid from the manager and keeps the context only if it is an Activity.
	 * Example: a ration whose adplaces is [p1, p2] gives adPlace p1. A null or empty list gives
	 * null, which later makes isConfigDataReady report an error.
	 */
	protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		key = adViewManager.key;
		uuid = adViewManager.uuid;
		activityRef = new WeakReference<>(context instanceof Activity ? (Activity) context : null);
		adPlace = ration.adplaces == null || ration.adplaces.isEmpty() ? null : ration.adplaces.get(0);
	}

	/** True when the ad place and the activity are there; otherwise the error goes to disposeError. */
	protected boolean isConfigDataReady() {
		if (adPlace != null && activityRef != null && activityRef.get() != null) return true;
		disposeError(new YdError("config data not ready"));
		return false;
	}

	/**
	 * The default ignores the error details and goes straight to onFailed. Subclasses can override
	 * it because it is protected and not final.
	 */
	protected void disposeError(YdError ydError) {
		onFailed();
	}

	/** A result came back: from now on the manager's timeout does not fail the request. */
	protected void onYdAdResultReturn() {
		isResultReturn = true;
		if (adViewManagerReference != null && adViewManagerReference.get() != null) {
			adViewManagerReference.get().isResultReturn = true;
		}
	}


	public abstract void handle();

	public void destroy() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Clears only the timeout flag; isResultReturn keeps its value.
		isTimeout = false;
	}


	public void pause() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
	}


	public void requestTimeout() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Only records the timeout. Nothing here stops a request that is still pending.
		isTimeout = true;
	}

	public void resume() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
	}


	public void onFailed() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		/**
		 * 忽略此广告,继续掉用nextRation ,请求广告
		 */
		LogcatUtil.d("YdSDK-Adapter","onFailed，开始走打底");
		
		// Requires setParameters to have run, since adViewManagerReference is created there and is
		// not null-checked here.
		AdViewManager adViewManager = adViewManagerReference.get();
		
		if (adViewManager == null)
			return;
		
		// A null next ration sends control to the S2S branch below.
		Ration nextRation = adViewManager.getRollover();

		if(null != nextRation){
			LogcatUtil.d("YdSDK-Adapter","onFailed，走其他广告主的打底， "+adViewManager+", nextRation :"+nextRation.typeKey);

			// The suffix comes from the manager's concrete type. Example: an AdViewBannerManager
			// gets requestAd(nextRation, "_banner"). A manager of any type not listed here gets no
			// further request.
			if (adViewManager instanceof AdViewSpreadManager) {
				adViewManager.requestAd(nextRation,"_spread");
			}else if (adViewManager instanceof AdViewScreenManager) {
				adViewManager.requestAd(nextRation,"_screen");
			}else if (adViewManager instanceof AdViewBannerManager) {
				adViewManager.requestAd(nextRation,"_banner");
			}else if (adViewManager instanceof AdViewIconManager) {
				adViewManager.requestAd(nextRation,"_icon");
			}else if (adViewManager instanceof AdViewInterstitialManager) {
				adViewManager.requestAd(nextRation,"_interstitial");
			}else if (adViewManager instanceof AdViewNativeManager) {
				adViewManager.requestAd(nextRation,"_native");
			}else if (adViewManager instanceof AdViewVideoManager) {
				adViewManager.requestAd(nextRation,"_video");
			}else if (adViewManager instanceof AdViewDrawVideoManager) {
				adViewManager.requestAd(nextRation,"_draw_video");
			}
		}else{
			LogcatUtil.d("YdSDK-Adapter","onFailed，走自投的打底");

			// Uses the same type-to-suffix mapping as above, this time for doS2sMode when no next
			// ration exists.
			if (adViewManager instanceof AdViewSpreadManager) {
				adViewManager.doS2sMode("_spread");
			}else if (adViewManager instanceof AdViewScreenManager) {
				adViewManager.doS2sMode("_screen");
			}else if (adViewManager instanceof AdViewBannerManager) {
				adViewManager.doS2sMode("_banner");
			}else if (adViewManager instanceof AdViewIconManager) {
				adViewManager.doS2sMode("_icon");
			}else if (adViewManager instanceof AdViewInterstitialManager) {
				adViewManager.doS2sMode("_interstitial");
			}else if (adViewManager instanceof AdViewNativeManager) {
				adViewManager.doS2sMode("_native");
			}else if (adViewManager instanceof AdViewVideoManager) {
				adViewManager.doS2sMode("_video");
			}else if (adViewManager instanceof AdViewDrawVideoManager) {
				adViewManager.doS2sMode("_draw_video");
			}
		}
	}

	/**
	 * Unlike onYdAdResultReturn, this also calls resetRollover on the manager after setting both
	 * result flags.
	 */
	protected void onSuccess() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		isResultReturn = true;
		//成功后,调用重置轮询
		if (adViewManagerReference!=null && adViewManagerReference.get()!=null){
			adViewManagerReference.get().isResultReturn = true;
			adViewManagerReference.get().resetRollover();
		}
	}
}
