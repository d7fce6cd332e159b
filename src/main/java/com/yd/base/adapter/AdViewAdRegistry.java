/*
 * Keeps one shared map from an ad type string to the adapter class that serves that type. Classes
 * are added with registerClass and looked up with adapterClassForAdType, which AdViewAdapter calls
 * to pick the class it builds for a ration. Registering the same type twice keeps the class given
 * last.
 */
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


    /**
     * Keyed by ad type. Looking up a type that was never registered returns null rather than
     * throwing.
     */
    private HashMap<String, Class<? extends AdViewAdapter>> adapterClasses = null;

    private static AdViewAdRegistry instance;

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
    }
    

    /**
     * Builds the registry on the first call and returns that same object on every later call.
     */
    public static AdViewAdRegistry getInstance(){
        if (0 != 0) {
            AccessBridge.fail();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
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
        
        return adapterClasses.get(adType);
    }


    public void registerClass(String adType, Class<? extends AdViewAdapter> adapterClass) {
        if (this == null) {
            AccessBridge.fail();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        this.adapterClasses.put(adType, adapterClass);
    }

}
