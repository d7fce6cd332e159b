package com.yd.base.adapter;

import com.yd.config.utils.LogcatUtil;

import java.util.HashMap;

import org.json.JSONObject;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

/**
 * 广告注册管理类
 */
public class AdViewAdRegistry {


    private HashMap<String, Class<? extends AdViewAdapter>> adapterClasses = null;

    private static AdViewAdRegistry instance;

    private static final String[] ADAPTERS = {
            "com.yd.gdt.GdtBannerAdapter", "com.yd.gdt.GdtInterstitialAdapter", "com.yd.gdt.GdtNativeAdapter",
            "com.yd.gdt.GdtScreenAdapter", "com.yd.gdt.GdtSpreadAdapter", "com.yd.gdt.GdtTemplateAdapter",
            "com.yd.gdt.GdtVideoAdapter", "com.yd.tt.TtBannerAdapter", "com.yd.tt.TtDrawVideoAdapter",
            "com.yd.tt.TtFullVideoAdapter", "com.yd.tt.TtInterstitialAdapter", "com.yd.tt.TtNativeAdapter",
            "com.yd.tt.TtSpreadAdapter", "com.yd.tt.TtTemplateAdapter", "com.yd.tt.TtVideoAdapter",
            "com.yd.ks.KSNativeAdapter", "com.yd.ks.KSSpreadAdapter", "com.yd.ks.KSVideoAdapter",
            "com.yd.ks.KSVideoContentAdpter", "com.yd.jd.JDNativeAdapter", "com.yd.jd.JDSpreadAdapter",
            "com.yd.s2s.S2SNativeAdapter", "com.yd.s2s.S2SRewardVideoAdapter", "com.yd.s2s.S2SScreenAdapter",
            "com.yd.s2s.S2SSplashAdapter", "com.yd.s2s.S2STemplateAdapter"};

    static {
        Exist.started();
    }
    

    private AdViewAdRegistry(){
        if (this == null) {
            AccessBridge.fail();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
    	   adapterClasses = new HashMap<>();
    	   // Each adapter registers itself through its static load(registry); one that is not in the
    	   // build is skipped.
    	   for (String name : ADAPTERS) {
    	       try {
    	           Class.forName(name).getMethod("load", AdViewAdRegistry.class).invoke(null, this);
    	       } catch (Exception e) {
    	           LogcatUtil.d("YdSDK", "adapter not registered: " + name);
    	       }
    	   }
    }
    

    public static AdViewAdRegistry getInstance(){
        if (0 != 0) {
            AccessBridge.fail();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
    	// Created on first call and then shared, so every lookup sees every class registered on
    	// this one map.
    	if(null == instance){
    		instance = new AdViewAdRegistry();
    	}
    	return instance;
    }

    /**
     * 通过adType获取对应广告对象的适配器类
     */
    public Class<? extends AdViewAdapter> adapterClassForAdType(String adType){
        if (this == null) {
            AccessBridge.fail();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
    	/**
    	 * 打印所有注册的广告
    	 */
        LogcatUtil.d("YdSDK","当前所有已注册的广告对象: "+new JSONObject(adapterClasses).toString());

        LogcatUtil.d("YdSDK","通过adType="+adType+"查找广告对象: "+adapterClasses.get(adType));
        
        // Returns null when adType was never registered; createAdapter then returns no adapter.
        return adapterClasses.get(adType);
    }


    public void registerClass(String adType, Class<? extends AdViewAdapter> adapterClass) {
        if (this == null) {
            AccessBridge.fail();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Registering the same adType again replaces the earlier class, and later lookups see only
        // the last one.
        this.adapterClasses.put(adType, adapterClass);
    }

}
