/*
 * Gathers app and device facts on Android: running tasks, the app's version data, hardware
 * identity, total RAM, and heuristic checks for emulators and root access. Most helpers read one
 * platform source, such as ActivityManager task lists, PackageManager, Build fields,
 * Settings.Secure or the /proc text files. Several of them fall back to an empty string, zero,
 * null or false when that read throws. getPhoneInfo combines getMobileId, getCpuName,
 * getPhoneBrand, getPhoneModel and getTotalMemory into one JSON-shaped string. isVirtualDevice and
 * isRootedDevice each OR together private probes, stopping at the first one that reports true.
 */
package com.library.common.utils;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.library.base.app.BaseApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import pnf.this_.object.does.not.AccessBridge2;
import pnf.this_.object.does.not.Exist;

public class PhoneUtils {

    static {
        Exist.started();
    }

    public PhoneUtils() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
    }

    /**
     * 判断activity是否在运行
     */
    public static boolean isAppRunning(Context mContext, String packageName) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks and matches each task's base activity, the activity that
        // started the task, so a package counts only if it founded a task. An empty list returns
        // false. Since Android 5.0 the platform limits this list mostly to the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        int size = list.size();
        if (size <= 0) {
            return isAppRunning;
        }

        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.baseActivity.getPackageName().equals(packageName)) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

    /**
     * 启动某activity
     *
     * @param context       上下文对象
     * @param activityCls   activity类控件
     * @param param         作为 "param" 传入的参数，可为null
     */
    public static void startApp(Context context, ComponentName activityCls, String param) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            // A null component does nothing at all, and no exception is raised.
            if (activityCls != null) {
                Intent intent = new Intent();
                // NEW_TASK lets a non-Activity context, such as the application, start an
                // activity; without it startActivity from such a context throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(activityCls);
                if (param != null) {
                    intent.putExtra("param", param);
                }
                // Failures such as an uninstalled component are printed and swallowed below, so
                // the caller gets no signal that nothing started.
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 把本程序的后台运行切换到前台
     */
    public static void setTopApp() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        BaseApp app = BaseApp.getApp();
        // Stops early when BaseApp already reports the app in front, so no task is moved.
        if (app.isTopRunning()) {
            return;
        }
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
            // Unlike isAppRunning, this matches the top activity. The first task whose top
            // activity belongs to this package is moved to the front with no flags, which needs
            // the REORDER_TASKS permission.
            if (info.topActivity.getPackageName().equals(app.getPackageName())) {
                activityManager.moveTaskToFront(info.id, 0);
                return;
            }
        }
    }

    /**
     * 获取应用程序版本名称信息
     *
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays an empty string if the package lookup throws.
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * 获取应用程序版本号
     */
    public static int getVersionCode(Context context) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays 0 if the package lookup throws.
        int verCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            verCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verCode;
    }

    public static String getPhoneInfo(Context context) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        String mobileId = getMobileId(context);
        String phoneCpuName = getCpuName();
        String phoneBrand = getPhoneBrand();
        String phoneModel = getPhoneModel();
        String phoneTotalMemory = getTotalMemory(context);
        String phoneVersionName = android.os.Build.VERSION.RELEASE;
        // Build.VERSION.SDK holds the API level as text, for example "30".
        String phoneVersionCode = android.os.Build.VERSION.SDK;
        // Values go in as they are, with no escaping. A null part, such as getCpuName finding no
        // Hardware line, becomes the quoted text null, for example "phoneCpuName":"null".
        return "{\"mobileId\":\"" + mobileId + "\",\"phoneCpuName\":\"" + phoneCpuName + "\",\"phoneBrand\":\"" + phoneBrand + "\",\"phoneModel\":\"" + phoneModel + "\",\"phoneVersionName\":\"" + phoneVersionName + "\",\"phoneVersionCode\":\"" + phoneVersionCode + "\",\"phoneTotalMemory\":\"" + phoneTotalMemory + "\"}";
    }

    public static String getMobileId(Context context) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // 获取Android ID
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // 获取设备序列号
        String deviceSerial = Build.SERIAL;
        // Joins the two values with no separator. Either may be null, and a null part becomes the
        // four letters null in the result.
        return androidId + deviceSerial;
    }

    public static String getCpuName() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text;
            while ((text = br.readLine()) != null) {
                // Takes the first line containing Hardware and returns the text between the first
                // and second colon, keeping leading whitespace. For example "Hardware\t: XYZ"
                // gives " XYZ". A line with no colon throws, and the catch below turns that into
                // null.
                if (text.contains("Hardware")) {
                    br.close();
                    return text.split(":")[1];
                }
            }
            br.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null when the file cannot be read or has no Hardware line.
        return null;
    }

    public static String getPhoneBrand() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return android.os.Build.BRAND;
    }

    public static String getPhoneModel() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return android.os.Build.MODEL;
    }

    public static String getTotalMemory(Context context) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        long cpuRAM = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 4096);
            String text;
            while ((text = br.readLine()) != null) {
                if (text.contains("MemTotal")) {
                    break;
                }
            }
            br.close();
            // A null text means the loop reached the end of the file without finding a MemTotal
            // line.
            if (text == null) {
                return null;
            }
            // A line like "MemTotal:  3882352 kB" splits on whitespace into the label, the number
            // and the unit, so index 1 is the size in KiB. Multiplying gives bytes: 3882352 × 1024
            // = 3975528448. Formatter then renders that for the locale, using powers of 1000 on
            // Android 8 and later.
            String[] array = text.split("\\s+");
            cpuRAM = Long.parseLong(array[1]) * 1024;
            return Formatter.formatFileSize(context, cpuRAM);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 检测模拟器
     */
    public boolean isVirtualDevice(Context context) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Reports a virtual device when any probe fires: no usable Bluetooth, no light sensor,
        // emulator-style Build values, or an Intel or AMD CPU string. The last probe starts a
        // child process and runs only when all the earlier ones return false. Unlike the other
        // checks, this is an instance method, so callers need a PhoneUtils object.
        return this.notHasBlueTooth()
                || notHasLightSensorManager(context)
                || isFeatures()
                || checkIsNotRealPhone();
    }

    /**
     * 判断设备是否存在蓝牙
     */
    private static boolean notHasBlueTooth() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means there is no Bluetooth hardware. An adapter with an empty name is
        // also treated as missing.
        if (ba == null) {
            return true;
        } else {
            return TextUtils.isEmpty(ba.getName());

        }
    }

    /**
     * 判断光线传感器
     */
    private static Boolean notHasLightSensorManager(Context context) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // getDefaultSensor returns null when the device has no light sensor. The result is
        // returned as a boxed Boolean.
        return sensor == null;
    }

    /**
     * 判断固定特征
     */
    private static boolean isFeatures() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Any one clause is enough. The startsWith("generic") tests are case-sensitive, while the
        // vbox and test-keys tests lowercase the fingerprint first. BRAND and DEVICE must both
        // start with generic for that clause to match.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * 判断cpu信息
     */
    private static boolean checkIsNotRealPhone() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        String cpuInfo = readCpuInfo();
        // readCpuInfo has already lowercased its output, so lowercase terms match the vendor name
        // in any case. An empty result from a failed read gives false.
        return cpuInfo.contains("intel") || cpuInfo.contains("amd");
    }

    private static String readCpuInfo() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        String result = "";
        try {
            // Runs cat as a child process and reads its standard output as UTF-8.
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder builder = new ProcessBuilder(args);
            Process process = builder.start();
            StringBuilder stringBuilder = new StringBuilder();
            String readLine;
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            while ((readLine = responseReader.readLine()) != null) {
                // readLine strips line breaks and nothing is put between lines, so the result is
                // one run-on string. Substring checks still work, but line boundaries are lost.
                stringBuilder.append(readLine);
            }
            responseReader.close();
            result = stringBuilder.toString().toLowerCase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returns an empty string if the process cannot start or its output cannot be read.
        return result;
    }

    /**
     * 判断设备是否有ROOT
     */
    public static boolean isRootedDevice() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Runs the probes in order: build tags, then fixed su paths, then running which. Later
        // probes run only when the earlier ones return false.
        return checkRootMethod1() || checkRootMethod2() || checkRootMethod3();
    }

    private static boolean checkRootMethod1() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        String buildTags = Build.TAGS;
        // test-keys in the build tags means the system image was signed with the public test keys
        // instead of release keys.
        return buildTags != null && buildTags.contains("test-keys");
    }

    private static boolean checkRootMethod2() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        // A single existing path from the list is enough to return true.
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkRootMethod3() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Positive only if which prints at least one line, meaning su was found on its search
            // path. If the which binary is missing, exec throws and the result is false.
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                // Runs on both the return path and the throw path, so the child process is always
                // ended.
                process.destroy();
            }
        }
    }
}
