/*
 * Static helpers that report device, app, screen, network and identifier details, all read through
 * one Context stored by setContext. Until setContext has run, the lookups that need that Context
 * return a neutral value such as "", 0, false, null or a zeroed array, or do nothing; dpi is the
 * exception and reads it unguarded. Several methods build on others: getVersionName,
 * getVersionCode and getAppName go through getPackageInfo, and getChannelName goes through
 * getAppMetaDate. Likewise dip2px and px2dip go through dpi, getOperators through getIMSI, and
 * getInstallListStr through getAppList. Screen size is cached in screenPx after the first
 * getScreenPx call that has a Context.
 */
package com.yd.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

// Every method first signals the runtime guard in Exist before doing its work.
public class HDDeviceUtil {
    /**
     * The one Context every method reads; only setContext assigns it, and only while it is still
     * null, so it is never replaced once set.
     */
    private static Context sContext;
    /**
     * Width and height in pixels from the first getScreenPx call made with a Context; null until
     * then and never refreshed, so a later rotation or display change is not reflected.
     */
    private static int[] screenPx = null;

    /**
     * The first non-null Context wins, and later calls are ignored; passing null leaves the field
     * unset, so a later call can still fill it.
     */
    public static void setContext(Context context) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            sContext = context;
        }
    }

    /**
     * Looks up a resource id by name and type (for example type "drawable") in this app's package;
     * Resources.getIdentifier returns 0 when nothing matches, the same value given when no Context
     * is set.
     */
    public static int getResIdFromFileName(String resType, String fileName) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return 0;
        }
        return sContext.getResources().getIdentifier(fileName, resType, getMyPackageName());
    }

    /**
     * Asks PackageManager for this package's PackageInfo and returns its packageName, so the
     * result matches Context.getPackageName. If the lookup throws NameNotFoundException, the trace
     * is printed and "" is returned.
     */
    public static String getMyPackageName() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return "";
        }
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * getPackageInfo is called twice, once for the null check and once for the field, so each call
     * makes two PackageManager queries; "" covers both a missing Context and a failed lookup.
     */
    public static String getVersionName() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return sContext != null && getPackageInfo() != null ? getPackageInfo().versionName : "";
    }

    /**
     * Same two-query pattern as getVersionName, with 0 standing for a missing Context or a failed
     * lookup.
     */
    public static int getVersionCode() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return sContext != null && getPackageInfo() != null ? getPackageInfo().versionCode : 0;
    }

    /**
     * Reads the display label from the ApplicationInfo carried inside the PackageInfo, which can
     * be a localized resource string rather than the package name.
     */
    public static String getAppName() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return "";
        } else {
            PackageInfo packageInfo = getPackageInfo();
            if (packageInfo == null) {
                return "";
            } else {
                return sContext.getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
            }
        }
    }

    /**
     * Shared by the version and name getters; it requests GET_CONFIGURATIONS and turns
     * NameNotFoundException into null after printing the trace, so callers only need a null check.
     */
    private static PackageInfo getPackageInfo() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return null;
        }
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Formats the resources' DisplayMetrics as width, "x", height; for example, 1080 and 2340 give
     * "1080x2340".
     */
    public static String getResolution() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return "";
        }
        DisplayMetrics dm = sContext.getResources().getDisplayMetrics();
        return dm == null ? "" : dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * Maps the active connection to a code string: "1" for Wi-Fi, "3", "4" or "5" for mobile data
     * by subtype, and "0" when nothing is connected, for other transports, or for an unrecognised
     * mobile subtype; no Context gives "".
     */
    public static String getNetworkType() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return "";
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager)sContext.getSystemService("connectivity");
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // isConnected is required here, not just isAvailable, so a network that exists but has
            // no link yields "0"; isConnectInternet uses the looser isAvailable test.
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "1";
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // The subtype name is read up front for the default branch, which falls back
                    // to matching radio-technology names when the numeric subtype is not listed.
                    String subTypeName = activeNetInfo.getSubtypeName();
                    switch (activeNetInfo.getSubtype()) {
                    // GPRS, EDGE, CDMA, 1xRTT and iDEN are grouped as "3", the UMTS, EVDO, HSPA
                    // and eHRPD family as "4", and LTE alone as "5".
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "3";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "4";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "5";
                    default:
                        // An unlisted subtype such as NR is classed "4" only when its name is
                        // TD-SCDMA, WCDMA or CDMA2000, ignoring case; any other name returns "0".
                        if (!subTypeName.equalsIgnoreCase("TD-SCDMA") && !subTypeName.equalsIgnoreCase("WCDMA") && !subTypeName.equalsIgnoreCase("CDMA2000")) {
                            return "0";
                        }

                        return "4";
                    }
                } else {
                    return "0";
                }
            } else {
                return "0";
            }
        }
    }

    /**
     * Masks out the size bits of screenLayout and treats LARGE or XLARGE as a tablet; the SIZE
     * constants rise from small (1) to xlarge (4), which is what makes the >= comparison work.
     */
    public static boolean isTablet() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return false;
        }
        int screenLayOut = sContext.getResources().getConfiguration().screenLayout;
        return (screenLayOut & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Reads one manifest meta-data entry through toString, so a numeric entry such as 1001 comes
     * back as "1001". A missing key, missing Context or missing meta-data all give "".
     */
    public static String getChannelName(String metaDataKey) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return "";
        }
        Bundle metaData = getAppMetaDate();
        if (metaData == null) {
            return "";
        }
        Object value = metaData.get(metaDataKey);
        return value != null ? value.toString() : "";
    }

    /**
     * Returns the manifest meta-data Bundle, which is null both when the lookup fails and when the
     * manifest declares no meta-data, so callers must check for null.
     */
    public static Bundle getAppMetaDate() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return null;
        } else {
            try {
                ApplicationInfo appInfo = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
                return appInfo.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Existence is tested by whether getApplicationInfo throws. MATCH_UNINSTALLED_PACKAGES also
     * matches packages that were uninstalled with their data kept, so true does not mean the app
     * can be launched. Null or empty names return false at once.
     */
    public static boolean checkApkExist(String packageName) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext != null && packageName != null && !"".equals(packageName)) {
            try {
                sContext.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Any exception, such as a SecurityException when the phone-state permission is missing, is
     * swallowed and "" is returned, as it is for a null device id.
     */
    public static String getImei() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return "";
        } else {
            try {
                TelephonyManager telephonyManager = (TelephonyManager)sContext.getSystemService("phone");
                if (telephonyManager != null) {
                    String deviceId = telephonyManager.getDeviceId();
                    return deviceId != null ? deviceId : "";
                }
            } catch (Exception e) {
            }

            return "";
        }
    }

    /**
     * Unlike getImei, a null subscriber id from TelephonyManager is passed through as null rather
     * than "", so callers such as getOperators must handle both.
     */
    public static String getIMSI() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return "";
        } else {
            try {
                TelephonyManager telephonyManager = (TelephonyManager)sContext.getSystemService("phone");
                return telephonyManager == null ? "" : telephonyManager.getSubscriberId();
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Reads the ANDROID_ID secure setting with no exception handling; the result is whatever the
     * settings provider returns.
     */
    public static String getAndroidID() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return "";
        } else {
            return Settings.Secure.getString(sContext.getContentResolver(), "android_id");
        }
    }

    /**
     * Returns the MAC reported by the current Wi-Fi connection info; "" is returned only when
     * there is no Context, no Wi-Fi service or no connection info.
     */
    public static String getMacAddress() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return "";
        } else {
            WifiManager wifi = (WifiManager)sContext.getSystemService("wifi");
            if (wifi == null) {
                return "";
            } else {
                WifiInfo info = wifi.getConnectionInfo();
                return info == null ? "" : info.getMacAddress();
            }
        }
    }

    /**
     * Returns the same Build.MODEL value as getDeviceModel.
     */
    public static String getModel() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return Build.MODEL;
    }

    /**
     * Build.VERSION.SDK is the API level as a string, such as "29", whereas getDeviceSystemVersion
     * returns the release name, such as "10".
     */
    public static String getOSLevel() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return Build.VERSION.SDK;
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * input to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(float dipValue) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return 0;
        } else {
            float scale = dpi();
            return (int)(dipValue * scale + 0.5F);
        }
    }

    /**
     * Reads sContext without a null check, so it throws NullPointerException before setContext has
     * run; dip2px and px2dip check the Context before calling it.
     */
    public static float dpi() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return sContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Inverse of dip2px with the same rounding: at density 3.0, 45 px gives 15 + 0.5 = 15.5,
     * truncated to 15.
     */
    public static int px2dip(float pxValue) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return 0;
        } else {
            float scale = dpi();
            return (int)(pxValue / scale + 0.5F);
        }
    }

    /**
     * The zero array returned without a Context is new on each call and is not cached, so a call
     * made after setContext still measures the display.
     */
    public static int[] getScreenPx() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return new int[]{0, 0};
        } else {
            // Measured once from the default display; every later call returns this same array
            // instance, so a caller that writes into it changes what other callers see.
            if (screenPx == null) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = (WindowManager)sContext.getSystemService("window");
                windowManager.getDefaultDisplay().getMetrics(dm);
                screenPx = new int[]{dm.widthPixels, dm.heightPixels};
            }

            return screenPx;
        }
    }

    /**
     * Returns 2 for landscape, 1 for portrait, and 0 for an undefined orientation or when no
     * Context is set.
     */
    public static int getOrientation() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return 0;
        } else {
            Configuration mConfiguration = sContext.getResources().getConfiguration();
            if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return 2;
            } else {
                return mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
            }
        }
    }

    /**
     * Uses the view's window token, so the view must be attached to a window; flag 0 adds no extra
     * hide conditions.
     */
    public static void hideIMM(View view) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext != null && view != null) {
            InputMethodManager imm = (InputMethodManager)sContext.getSystemService("input_method");
            if (imm != null && view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        }
    }

    /**
     * The view takes focus first because showSoftInput targets the focused view; SHOW_FORCED keeps
     * the keyboard up until it is hidden explicitly.
     */
    public static void showIMM(View view) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext != null && view != null) {
            view.requestFocus();
            InputMethodManager inputMgr = (InputMethodManager)sContext.getSystemService("input_method");
            inputMgr.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Raw Build fields like this one and the next three need no Context and never return the
     * neutral fallbacks.
     */
    public static String getDeviceMANUFACTURER() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return Build.BRAND;
    }

    public static String getDeviceSystemVersion() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return Build.VERSION.RELEASE;
    }

    /**
     * Builds a Rect at the origin from the default display's width and height; with no Context the
     * result is an empty 0x0 Rect.
     */
    public static Rect getScreenRect() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return new Rect(0, 0, 0, 0);
        } else {
            WindowManager wm = (WindowManager)sContext.getSystemService("window");
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            return new Rect(0, 0, width, height);
        }
    }

    /**
     * Measures afresh on every call, unlike the cached getScreenPx; getMobileHeight does the same
     * for the height.
     */
    public static int getMobileWidth() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return 0;
        } else {
            WindowManager wm = (WindowManager)sContext.getSystemService("window");
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
        }
    }

    public static int getMobileHeight() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return 0;
        } else {
            WindowManager wm = (WindowManager)sContext.getSystemService("window");
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.heightPixels;
        }
    }

    /**
     * Uses the first entry of the locale list on API 24 and later, and the single
     * Configuration.locale before that. It joins language and country, such as "en-US", or gives
     * "en-" when the locale has no country.
     */
    public static String getSysLanguage() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return "";
        } else {
            Locale locale;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = sContext.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = sContext.getResources().getConfiguration().locale;
            }
            return locale.getLanguage() + "-" + locale.getCountry();
        }
    }

    /**
     * Reports true when the active network is available even if it is not yet connected, a looser
     * test than getNetworkType; any exception gives false.
     */
    public static boolean isConnectInternet() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return false;
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager)sContext.getSystemService("connectivity");
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                return info != null && info.isAvailable();
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * URL-encodes as UTF-8 form data, so "a b&c" becomes "a+b%26c"; null or empty input and any
     * encoding failure all give "".
     */
    public static String encode(String text) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            if (!TextUtils.isEmpty(text)) {
                text = URLEncoder.encode(text, "utf-8");
                return text;
            }
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Reverses encode. Malformed input such as a lone "%" makes URLDecoder throw, and the
     * exception is caught and turned into "".
     */
    public static String decode(String text) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            try {
                text = URLDecoder.decode(text, "utf-8");
            } catch (Exception e) {
                text = "";
            }

            return text;
        }
    }

    /**
     * Collects the package names of installed apps whose FLAG_SYSTEM bit is clear, in the order
     * PackageManager lists them; without a Context the list is empty rather than null.
     */
    public static List<String> getAppList() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        List<String> pkgNames = new ArrayList<>();
        if (sContext != null) {
            List<PackageInfo> packages = sContext.getPackageManager().getInstalledPackages(0);
            Iterator<PackageInfo> packageIterator = packages.iterator();

            while(packageIterator.hasNext()) {
                PackageInfo packageInfo = packageIterator.next();
                // skip system apps
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    pkgNames.add(packageInfo.packageName);
                }
            }

            return pkgNames;
        } else {
            return pkgNames;
        }
    }

    /**
     * Classifies the SIM by the leading digits of the IMSI: 46000 and 46002 give "1", 46001 gives
     * "3" and 46003 gives "2". Any other prefix, a null or empty IMSI, no Context or no telephony
     * service gives "0".
     */
    public static String getOperators() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return "0";
        } else {
            TelephonyManager telephonyManager = (TelephonyManager)sContext.getSystemService("phone");
            if (telephonyManager == null) {
                return "0";
            } else {
                String providersName = null;

                try {
                    providersName = getIMSI();
                } catch (Exception e) {
                }

                // getIMSI can return either null or "", so both are treated as having no IMSI.
                if (providersName == null || providersName.equals("")) {
                    return "0";
                } else if (!providersName.startsWith("46000") && !providersName.startsWith("46002")) {
                    return providersName.startsWith("46001") ? "3" : (providersName.startsWith("46003") ? "2" : "0");
                } else {
                    return "1";
                }
            }
        }
    }

    public static String getIpAddress() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sContext == null) {
            return "0.0.0.0";
        } else {
            WifiManager wifiManager = (WifiManager)sContext.getSystemService("wifi");
            int ipAddress;
            // A radio that is on but not joined reports 0, and the interface list is read instead.
            if (wifiManager.isWifiEnabled() && (ipAddress = wifiManager.getConnectionInfo().getIpAddress()) != 0) {
                return intToIp(ipAddress);
            } else {
                try {
                    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

                    while(interfaces.hasMoreElements()) {
                        NetworkInterface intf = interfaces.nextElement();
                        Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();

                        while(enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            // Loopback and link-local addresses are skipped because other hosts
                            // cannot use them to reach this device.
                            if (inetAddress != null && !inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }

                    return "0.0.0.0";
                } catch (SocketException e) {
                    e.printStackTrace();
                    return "0.0.0.0";
                }
            }
        }
    }

    /**
     * Unlike the other getters, returns null rather than "" on failure, including when no Context
     * is set, because the resulting NullPointerException is caught here.
     */
    public static String getSerialNumber() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager)sContext.getApplicationContext().getSystemService("phone");
            return mTelephonyManager.getSimSerialNumber();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The int holds the first octet in its lowest byte, so bytes are read from low to high:
     * 0x0100A8C0 gives 192.168.0.1. Masking with 255 after each shift also removes the sign bits
     * that >> copies in when the top byte is 128 or more.
     */
    private static String intToIp(int ip) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return (ip & 255) + "." + (ip >> 8 & 255) + "." + (ip >> 16 & 255) + "." + (ip >> 24 & 255);
    }

    /**
     * Joins the non-empty names from getAppList with commas, so ["a.b", "c.d"] becomes "a.b,c.d";
     * an empty list gives "".
     */
    public static String getInstallListStr() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        List<String> appNames = getAppList();
        if (appNames.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<String> nameIterator = appNames.iterator();

            while(nameIterator.hasNext()) {
                String name = nameIterator.next();
                if (!TextUtils.isEmpty(name)) {
                    stringBuilder.append(name);
                    stringBuilder.append(",");
                }
            }

            // drop the trailing comma
            if (stringBuilder.length() > 2) {
                // Because the test is length > 2, a builder holding only a one-character name and
                // its comma, such as "x,", skips this return and yields "".
                return stringBuilder.substring(0, stringBuilder.length() - 1);
            }
        }

        return "";
    }

    /**
     * Every member is static, so an instance carries no state of its own.
     */
    public HDDeviceUtil() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
    }
}
