/*
 * Keeps app and SDK settings in one lazily created singleton, which caches each value in a field
 * and mirrors it to key-value storage reached through HDSPUtil. Getters load from storage only
 * while the field still holds its "unset" marker (0, -1, null or empty), so the first read after a
 * restart comes from storage and later reads come from memory. Setters write the field and storage
 * together. Some values (channel, virtual id) are passed on to YdUserDataStorage.
 * getDeviceInfoJsonObject assembles a device and app description from HDDeviceUtil. destroy drops
 * the instance so the next getInstance starts with empty caches.
 */
package com.yd.base.helper;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.yd.base.pojo.HDConfigPoJo;
import com.yd.base.pojo.HDStylePoJo;
import com.yd.base.util.HDDeviceUtil;
import com.yd.base.util.HDSPUtil;

import java.util.Calendar;

import org.json.JSONObject;

public class HDBaseDataStorage{

    /**
     * The field is volatile so the double-checked creation in getInstance publishes a fully built
     * object to other threads.
     */
    private static volatile HDBaseDataStorage instance;

    private boolean isOpenTask;
    private String domain;
    private String domainVersion;
    private int dialogTime;
    private String nickName;

    private String userId;

    private boolean isChecked;

    private String masterColor;

    private Boolean isNullUser;

    private int debug;

    private String marker;

    private String tzUserId;

    private int sdkType;

    private int widthPixel;

    int doubleRate;

    private String unit;

    private int adVideoErrorNum;

    private int adVideoTimeout;

    private int adVideoCurrentErrorNum;


    /**
     * The ad video fields start at -1 rather than 0, because 0 can be a real stored value; -1
     * tells their getters that storage has not been read yet.
     */
    public HDBaseDataStorage() {
        adVideoCurrentErrorNum = -1;
        adVideoErrorNum = -1;
        adVideoTimeout = -1;
    }

    public static HDBaseDataStorage getInstance() {
        if (instance == null) {
            synchronized (HDBaseDataStorage.class) {
                if (instance == null) {
                    instance = new HDBaseDataStorage();
                }
            }
        }
        return instance;
    }

    public void putDoubleRate(int doubleRate) {
        this.doubleRate = doubleRate;
        HDSPUtil.getInstance().putInt("au/GhdgDTWBrY87", doubleRate);
    }

    /**
     * 0 doubles as "not loaded", so a stored rate of 0 makes every call read storage again.
     */
    public int getDoubleRate() {
        if(doubleRate == 0){
            doubleRate = HDSPUtil.getInstance().getInt("au/GhdgDTWBrY87",0);
        }
        return doubleRate;
    }

    public boolean isActivateBaiDuAnalyse() {
        return HDSPUtil.getInstance().getBoolean("Z,GF4xn?ZDF6", false);
    }

    public void putActivateBaiDuAnalyse(boolean isActivateBaiDuAnalyse) {
        HDSPUtil.getInstance().putBoolean("Z,GF4xn?ZDF6", isActivateBaiDuAnalyse);
    }


    /**
     * Storage can hold -1 after clearAdVideoConfig. Reading it leaves the field at -1, so the next
     * call reads storage again until addAdVideoCurrentErrorNum stores a positive count.
     */
    public int getAdVideoCurrentErrorNum() {
        if (adVideoCurrentErrorNum == -1) {
            adVideoCurrentErrorNum = HDSPUtil.getInstance().getInt("8bU6fHCc#co@", 0);
        }
        return adVideoCurrentErrorNum;
    }

    /**
     *  清除当前的本地可重试的次数，日期变化时重置本地记录
     */
    public void clearAdVideoConfig() {
        // Resetting the field forces the next getAdVideoCurrentErrorNum to reload, so it sees the
        // -1 written below on a new day.
        adVideoCurrentErrorNum = -1;
        // Year * 1000 + day of the year, so the reset fires whenever the date differs from the
        // stored one, and a first run with no stored day (-1) also resets it.
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        int lastDay = HDSPUtil.getInstance().getInt("b>r46sk.qidt",-1);
        if (lastDay != today) {
            HDSPUtil.getInstance().putInt("b>r46sk.qidt", today);
            HDSPUtil.getInstance().putInt("8bU6fHCc#co@", -1);
        }
    }

    /**
     *  本身错误重试次数 + 1
     */
    public void addAdVideoCurrentErrorNum() {
        // This starts from the getter's value, so a count not loaded yet is read from storage.
        // From -1 the step gives 0, which is raised to 1, and from 1 it gives 2.
        adVideoCurrentErrorNum = getAdVideoCurrentErrorNum() + 1;
        if (adVideoCurrentErrorNum < 1) adVideoCurrentErrorNum = 1;
        HDSPUtil.getInstance().putInt("8bU6fHCc#co@", adVideoCurrentErrorNum);
    }

    /**
     * Defaults to 3 when nothing is stored.
     */
    public int getAdVideoErrorNum() {
        if (adVideoErrorNum == -1) {
            adVideoErrorNum = HDSPUtil.getInstance().getInt("rtngm[9.K2sz", 3);
        }
        return adVideoErrorNum;
    }

    /**
     * 广告播放出错，手动重新加载重试的次数
     */
    public void putAdVideoErrorNum(int adVideoErrorNum) {
        // Mapping 0 to 3 keeps the setter in line with the getter's default. A caller passing -1
        // stores a value the getter treats as unloaded, so every read goes back to storage.
        if(adVideoErrorNum == 0) adVideoErrorNum = 3;
        this.adVideoErrorNum = adVideoErrorNum;
        HDSPUtil.getInstance().putInt("rtngm[9.K2sz", adVideoErrorNum);
    }


    /**
     * Defaults to 15 when nothing is stored.
     */
    public int getAdVideoTimeout() {
        if (adVideoTimeout == -1) {
            adVideoTimeout = HDSPUtil.getInstance().getInt("o;7XYBoiGb{2", 15);
        }
        return adVideoTimeout;
    }

    public void putAdVideoTimeout(int adVideoTimeout) {
        // A timeout of 0 is replaced by 15, the same default the getter uses when nothing is stored.
        if(adVideoTimeout == 0) adVideoTimeout = 15;
        this.adVideoTimeout = adVideoTimeout;
        HDSPUtil.getInstance().putInt("o;7XYBoiGb{2", adVideoTimeout);
    }

    /**
     * The one-argument getInt leaves the default to HDSPUtil. A stored 0 is never cached, so each
     * call then reads storage.
     */
    public int getSdkType() {
        if(sdkType == 0){
            sdkType = HDSPUtil.getInstance().getInt("(+4ZV}%xR2H(qR$W");
        }
        return sdkType;
    }

    public void putSdkType(int sdkType) {
        this.sdkType = sdkType;
        HDSPUtil.getInstance().putInt("(+4ZV}%xR2H(qR$W", sdkType);
    }

    public int getWidthPixel() {
        if(widthPixel == 0){
            widthPixel = HDSPUtil.getInstance().getInt("2c*p$AHgUc3Nqs");
        }
        return widthPixel;
    }

    public void putWidthPixel(int widthPixel) {
        this.widthPixel = widthPixel;
        HDSPUtil.getInstance().putInt("2c*p$AHgUc3Nqs", widthPixel);
    }

    /**
     * An empty or null cached marker triggers a reload on every call until a non-empty value is
     * stored.
     */
    public String getMarker() {
        if(TextUtils.isEmpty(marker)){
            marker = HDSPUtil.getInstance().getString("K#WrJs*tf4Cg3p");
        }
        return marker;
    }

    public void putMarker(String marker) {
        this.marker = marker;
        HDSPUtil.getInstance().putString("K#WrJs*tf4Cg3p", marker);
    }

    /**
     * 0 means the field was never set in this process, so the stored value decides; the stored
     * default 3 gives false. Only the value 2 means debug. Any other nonzero field value returns
     * false without reading storage.
     */
    public boolean isDebug() {
        if(debug == 0) return HDSPUtil.getInstance().getInt("]FBV3z7?UHTdfX",3) == 2;
        if(debug == 2) return true;
        return false;
    }

    public void setDebug(int debug) {
        this.debug = debug;
        HDSPUtil.getInstance().putInt("]FBV3z7?UHTdfX", debug);
    }

    /**
     * The style is stored as its toString form and parsed back by getStyle, which expects a JSON
     * object.
     */
    public void putStyle(HDStylePoJo stylePoJo){
        HDSPUtil.getInstance().putString("q6J+a.nhTQxL7E", stylePoJo.toString());
    }

    /**
     * Returns null when nothing is stored or the text is not valid JSON. Missing keys come back as
     * false or an empty string from the opt methods, so a partial object still yields a style.
     */
    public HDStylePoJo getStyle(){
        String styleStr = HDSPUtil.getInstance().getString("q6J+a.nhTQxL7E");
        if(TextUtils.isEmpty(styleStr)){
            return null;
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(styleStr);

                boolean isImmersion = jsonObject.optBoolean("isImmersion");
                String masterColorFlag = jsonObject.optString("masterColor");
                String statusBarColor = jsonObject.optString("statusBarColor");

                return new HDStylePoJo(isImmersion, masterColorFlag, statusBarColor);
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * The result is cached once non-empty, so a later putStyle does not change what this instance
     * returns. Color.parseColor throws on text it cannot read, such as "blue2", and that case
     * falls back to the default colour.
     */
    public String getMasterColor() {
        if(TextUtils.isEmpty(masterColor)){
            HDStylePoJo hdStylePoJo = getInstance().getStyle();
            if(hdStylePoJo == null) {
                masterColor = "#2887FF";
            }else{
                String colorStr = hdStylePoJo.getMasterColor();
                masterColor = TextUtils.isEmpty(colorStr)?"#2887FF":colorStr;
            }

            try {
                Color.parseColor(masterColor);
            }catch (Exception e){
                masterColor = "#2887FF";
            }
        }
        return masterColor;
    }

    /**
     * A null vuid becomes "", so the user counts as a null user and the cached userId is empty.
     * getVirtualUserId then falls through to the stored vuid or the device id.
     */
    public void putConfig(HDConfigPoJo configPoJo) {
        HDSPUtil.getInstance().putString("vq2Qh,N[twr6iN",  configPoJo.toString());
        String channel = configPoJo.channel;
        String vuid = configPoJo.vuid;
        if(TextUtils.isEmpty(vuid)) vuid = "";
        getInstance().putNullUser(TextUtils.isEmpty(vuid));

        userId = vuid;
        YdUserDataStorage.getInstance().putChannel(channel);
        YdUserDataStorage.getInstance().putVuid(userId);
    }

    /**
     * A Boolean is used so that null can mean "not loaded" while a stored false is still cached
     * after the first read.
     */
    public boolean isNullUser() {
        if(isNullUser == null){
            isNullUser = HDSPUtil.getInstance().getBoolean("fhkdjsla$%^89", false);
        }
        return isNullUser;
    }

    public void putNullUser(boolean isNullUser) {
        this.isNullUser = isNullUser;
        HDSPUtil.getInstance().putBoolean("fhkdjsla$%^89", isNullUser);
    }

    /**
     * Tries three sources in turn: the cached id, the vuid saved in YdUserDataStorage, then that
     * storage's device id. The first non-empty one is kept in userId.
     */
    public String getVirtualUserId() {
        if(TextUtils.isEmpty(userId)){
            userId = YdUserDataStorage.getInstance().getVuid();
        }
        if(TextUtils.isEmpty(userId)){
            userId = YdUserDataStorage.getInstance().getDeviceId();
        }
        return userId;
    }

    /**
     * The stored default "" keeps replace from being called on null when the key is missing.
     * Underscores become hyphens, so "ab_12" is returned as "ab-12".
     */
    public String getTzVirtualUserId() {
        if(TextUtils.isEmpty(tzUserId)){
            tzUserId = HDSPUtil.getInstance().getString("[EUDffFJ6qjt7{", "");
        }
        return tzUserId.replace("_", "-");
    }

    public String getChannel() {
        return YdUserDataStorage.getInstance().getChannel();
    }

    /**
     * Only true is cached. While the flag is false, each call reads storage again, so a true
     * written elsewhere is picked up.
     */
    public boolean isChecked() {
        if(!isChecked) isChecked = HDSPUtil.getInstance().getBoolean("9p;NMghN$K9LMj", false);
        return isChecked;
    }

    public void putChecked(boolean isChecked) {
        this.isChecked = isChecked;
        HDSPUtil.getInstance().putBoolean("9p;NMghN$K9LMj", isChecked);
    }

    /**
     * Step count and timestamp are plain pass-throughs to storage with no cache; both read back as
     * 0 until first written.
     */
    public void setLastSystemStepCounts(long stepCounts) {
        HDSPUtil.getInstance().putLong("D*/tKu==9}B=x3DR", stepCounts);
    }

    public long getLastSystemStepCounts() {
        return HDSPUtil.getInstance().getLong("D*/tKu==9}B=x3DR", 0);
    }

    public void setLastSystemStepTimestamp(long lastRegTimestamp) {
        HDSPUtil.getInstance().putLong("a>2DD.*+]D[6hZhy", lastRegTimestamp);
    }

    public long getLastSystemStepTimestamp() {
        return HDSPUtil.getInstance().getLong("a>2DD.*+]D[6hZhy", 0);
    }

    /**
     * Read straight from storage on each call, defaulting to false.
     */
    public boolean isEnabledClose() {
        return HDSPUtil.getInstance().getBoolean("nbvdkwg]F8W%3t", false);
    }

    public void putEnabledClose(boolean isEnabledClose) {
        HDSPUtil.getInstance().putBoolean("nbvdkwg]F8W%3t", isEnabledClose);
    }

    /**
     * Uncached, defaulting to 0 when never stored.
     */
    public int getVideoCloseTime() {
        return HDSPUtil.getInstance().getInt("#7]nuHAahp3zBe", 0);
    }

    public void putVideoCloseTime(int videoCloseTime) {
        HDSPUtil.getInstance().putInt("#7]nuHAahp3zBe", videoCloseTime);
    }


    /**
     * Held only in memory: it is not persisted and is lost when destroy drops the instance or the
     * process ends.
     */
    public boolean isOpenTask() {
        return isOpenTask;
    }

    public void setOpenTask(boolean openTask) {
        isOpenTask = openTask;
    }

    public void putDomain(String domain) {
        this.domain = domain;
        HDSPUtil.getInstance().putString( "Hc9Geu*hHAX?8A", domain);
    }

    /**
     * Falls back to the built-in service address when nothing usable is stored; the cache keeps
     * the first non-empty result.
     */
    public String getDomain() {
        if(TextUtils.isEmpty(domain)) domain = HDSPUtil.getInstance().getString( "Hc9Geu*hHAX?8A", "https://service.example");
        return domain;
    }

    public void putDomainVersion(String domainVersion) {
        this.domainVersion = domainVersion;
        HDSPUtil.getInstance().putString( "n}inGBYq6A8pd+", domainVersion);
    }

    public void putDialogTime(int dialogTime){
        this.dialogTime = dialogTime;
        HDSPUtil.getInstance().putInt("zar9/;&p[@Yo8D>L", dialogTime);
    }
    /**
     * When the field is 0 the stored value is returned but not cached, so each call reads storage
     * until putDialogTime sets a nonzero value.
     */
    public int getDialogTime(){
        if(dialogTime == 0){
            return HDSPUtil.getInstance().getInt("zar9/;&p[@Yo8D>L", dialogTime);
        }else{
            return dialogTime;
        }
    }

    /**
     * Defaults to "1.9" when no version is stored.
     */
    public String getDomainVersion() {
        if(TextUtils.isEmpty(domainVersion)) domainVersion = HDSPUtil.getInstance().getString( "n}inGBYq6A8pd+", "1.9");
        return domainVersion;
    }

    public void putNickName(String nickName) {
        this.nickName = nickName;
        HDSPUtil.getInstance().putString( "ffE8@mEp8Yv$", nickName);
    }

    public String getNickName() {
        if(TextUtils.isEmpty(nickName)) nickName = HDSPUtil.getInstance().getString( "ffE8@mEp8Yv$");
        return nickName;
    }


    /**
     * The "" default means an unset unit comes back empty rather than null, and is re-read on
     * every call.
     */
    public String getUnit() {
        if(TextUtils.isEmpty(unit)) unit = HDSPUtil.getInstance().getString( "C.kLEe8E9]qt", "");
        return unit;
    }

    public void putUnit(String unit) {
        this.unit = unit;
        HDSPUtil.getInstance().putString( "C.kLEe8E9]qt", unit);
    }

    /**
     * Builds the device description in one pass. JSONObject.putOpt skips null values, so an absent
     * value leaves its key out instead of writing null. Exceptions from the JSON calls or
     * HDDeviceUtil reach the caller through the throws clause.
     */
    public JSONObject getDeviceInfoJsonObject() throws Exception {
        JSONObject deviceJson = new JSONObject();
        deviceJson.putOpt("deviceType", 1);// 设备类型
        deviceJson.putOpt("osType", 1);// 操作系统类型
        deviceJson.putOpt("osVersionInt", Build.VERSION.SDK_INT);// 系统版本对应的整数值
        deviceJson.putOpt("osVersion", HDDeviceUtil.getDeviceSystemVersion());// 系统版本号
        deviceJson.putOpt("brand", HDDeviceUtil.getDeviceBrand());// 手机品牌
        deviceJson.putOpt("vendor", HDDeviceUtil.getDeviceMANUFACTURER());// 生产商
        deviceJson.putOpt("model", HDDeviceUtil.getModel());// 手机型号
        deviceJson.putOpt("imei", HDDeviceUtil.getImei());// 手机IMEI
        deviceJson.putOpt("androidId", HDDeviceUtil.getAndroidID());// android id
        deviceJson.putOpt("mac", HDDeviceUtil.getMacAddress());// mac地址
        deviceJson.putOpt("imsi", HDDeviceUtil.getIMSI());// IMSI码
        deviceJson.putOpt("dpi", HDDeviceUtil.dpi());// 设备像素密度
        int[] screenPx = HDDeviceUtil.getScreenPx();
        // Joined as width then height, for example 1080 and 2340 give "1080x2340".
        deviceJson.putOpt("screenSize", screenPx[0] + "x" + screenPx[1]);// 设备尺寸：width * height
        deviceJson.putOpt("orientation", HDDeviceUtil.getOrientation());// 横竖屏

        // 设备其他信息
        deviceJson.putOpt("serialNo", HDDeviceUtil.getSerialNumber());// 设备系统上序列号
        // Network type codes are remapped: "1" becomes 100, "2" through "5" become 1 through 4,
        // and any other string becomes 0.
        String type = HDDeviceUtil.getNetworkType();
        // 设备联网类型
        switch (type) {
            case "1":
                deviceJson.putOpt("connectionType", 100);
                break;
            case "2":
                deviceJson.putOpt("connectionType", 1);
                break;
            case "3":
                deviceJson.putOpt("connectionType", 2);
                break;
            case "4":
                deviceJson.putOpt("connectionType", 3);
                break;
            case "5":
                deviceJson.putOpt("connectionType", 4);
                break;
            default:
                deviceJson.putOpt("connectionType", 0);
                break;
        }
        deviceJson.putOpt("ipv4", HDDeviceUtil.getIpAddress());// ipv4

        deviceJson.putOpt("operateType", HDDeviceUtil.getOperators());

        // App details are nested under the "app" key rather than sitting beside the device fields.
        JSONObject appObject = new JSONObject();
        appObject.putOpt("applicationId", HDDeviceUtil.getMyPackageName());// 包名
        appObject.putOpt("versionName", HDDeviceUtil.getVersionName());// 版本名称
        appObject.putOpt("label", HDDeviceUtil.getAppName());// 应用名称
        deviceJson.putOpt("app", appObject);
        return deviceJson;
    }

    /**
     * Clears the companion user storage first, then drops the instance so the next getInstance
     * builds a new one with empty caches. Code still holding the old reference keeps using that
     * object.
     */
    public void destroy() {
        YdUserDataStorage.getInstance().destory();
        instance = null;
    }
}
