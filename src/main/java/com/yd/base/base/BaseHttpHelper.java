/*
 * Wraps the HTTP utility base class as one lazily created shared instance that fills in values
 * kept in HDBaseDataStorage. Each doGet and doPost override puts the stored domain in front of
 * relative URLs before handing the call to the superclass. getHeaders adds a task-version header
 * from the same storage, and the string-callback POST also adds channel and vuid entries to the
 * request map. Device info is read from storage and can take an extra package name. destroy only
 * drops the shared reference, so the next getInstance call builds a new helper.
 */
package com.yd.base.base;

import android.text.TextUtils;

import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.http.HDHttpCallbackBytesListener;
import com.yd.base.http.HDHttpCallbackStringListener;
import com.yd.base.http.HDHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

/**
 * 网络请求辅助类，定义统一的参数和header
 */

public class BaseHttpHelper extends HDHttpUtils {
    /**
     * volatile so that the double-checked locking in getInstance shows other threads a fully built
     * instance, never a half-constructed one.
     */
    private static volatile BaseHttpHelper instance;

    public BaseHttpHelper() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
    }

    public static BaseHttpHelper getInstance() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The first null check skips the lock once the instance exists; the second, inside the
        // lock, keeps two threads that both saw null from each creating a helper.
        if (instance == null) {
            synchronized (BaseHttpHelper.class) {
                if (instance == null) {
                    instance = new BaseHttpHelper();
                }
            }
        }
        return instance;
    }

    public static void destroy() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Callers that still hold the old instance keep using it; only later getInstance calls see
        // a new one.
        instance = null;
    }

    public String getChannel() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return HDBaseDataStorage.getInstance().getChannel();
    }

    public String getVuid() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return HDBaseDataStorage.getInstance().getVirtualUserId();
    }

    /**
     * Used only as the prefix for relative URLs in the doGet and doPost overrides.
     */
    private String getDomain() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return HDBaseDataStorage.getInstance().getDomain();
    }

    /**
     * 获取设备信息
     */
    public JSONObject getDeviceInfoJsonObject() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return getDeviceInfoJsonObject(null);
    }

    /**
     * 获取设备信息 (包含报名名)
     *
     * @param packageName packageName
     */
    public JSONObject getDeviceInfoJsonObject(String packageName) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // If reading storage or adding the package name throws, the empty catch swallows it and
        // the method returns whatever was assigned so far, which may be null.
        JSONObject object = null;
        try {
            object = HDBaseDataStorage.getInstance().getDeviceInfoJsonObject();
            // A null or empty packageName leaves the stored object unchanged; the no-argument
            // overload relies on this by passing null.
            if (!TextUtils.isEmpty(packageName)) {
                object.putOpt("packageName", packageName);
            }
        } catch (Exception e) {

        }
        return object;
    }

    @Override
    protected Map<String, String> getHeaders() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // A new map is built on every call, so headers never carry over between requests.
        Map<String, String> headers = new HashMap<>();
        //region 任务接口需要的版本号

        String taskVersion = HDBaseDataStorage.getInstance().getDomainVersion();
        // The entry is put even when the stored version is null, since HashMap accepts null
        // values.
        headers.put("task-version", taskVersion);

        //endregion
        return headers;
    }

    @Override
    public void doGet(String url, HDHttpCallbackBytesListener listener) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;

        // Only a plain prefix test is done: "/api/list" becomes the stored domain followed by
        // "/api/list", while any url starting with "http", including "https", passes unchanged. A
        // null url throws NullPointerException.
        super.doGet(((url.startsWith("http") ? "" : getDomain())

                + url), listener);

    }

    @Override
    public void doGet(String url, HDHttpCallbackStringListener listener) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Same relative-URL rule as the bytes-callback GET above.
        super.doGet(((url.startsWith("http") ? "" : getDomain())

                + url), listener);
    }

    @Override
    public void doPost(String url, Map<String, Object> map, HDHttpCallbackBytesListener listener) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Unlike the string-callback POST, this overload sends the map as given, with no channel
        // or vuid added.
        super.doPost(((url.startsWith("http") ? "" : getDomain())

                + url), map, listener);
    }

    @Override
    public void doPost(String url, Map<String, Object> map, HDHttpCallbackStringListener listener) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;

        String domain =
                (url.startsWith("http") ? "" : getDomain());
        // A null map is replaced so the two fields can still be sent. A caller's map is changed in
        // place, and any channel or vuid keys it already has are overwritten.
        if (map == null) {
            map = new HashMap<>(3);
        }
        map.put("channel", getChannel());
        map.put("vuid", getVuid());

        super.doPost(domain + url, map, listener);
    }
}
