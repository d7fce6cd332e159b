/*
 * Startup task that sets up app-wide services in a fixed order and then logs how many milliseconds
 * that took. It installs the crash handler with a callback that clears every activity, starts the
 * network-state monitor, adds the Logger adapter and configures AutoSize. The Logger adapter
 * prints only when BuildConfig.IS_DEBUG is true, but the closing timing line goes through
 * android.util.Log and appears in every build. sHA1 is a separate helper that builds the
 * signing-certificate fingerprint for a given Context's package.
 */
package com.talberen.dustcatcher.app.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.talberen.dustcatcher.BuildConfig;
import com.talberen.dustcatcher.R;
import com.talberen.dustcatcher.app.App;
import com.library.common.help.CrashHelp;
import com.library.common.utils.net.NetWorkMonitorManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import me.jessyan.autosize.AutoSizeConfig;

import org.jay.launchstarter.Task;

public class InitAppDataTask extends Task {

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();

        // 初始化全局未捕获异常处理器
        CrashHelp.getInstance().init(App.getContext(), InitAppDataTask::removeAllActivities);

        // 初始化网络状态变化管理器
        NetWorkMonitorManager.getInstance().init(App.getApp());

        // Every Logger line shows the calling thread and three stack frames starting at the
        // nearest caller, and is tagged with the app name.
        PrettyFormatStrategy strategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(3)
                .methodOffset(0)
                .tag(App.getContext().getString(R.string.app_name))
                .build();
        // BuildConfig.IS_DEBUG 是否开启日志打印
        Logger.addLogAdapter(new AndroidLogAdapter(strategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Both conditions must hold, so when IS_DEBUG is false every Logger call is
                // dropped, whatever its priority.
                return BuildConfig.IS_DEBUG && super.isLoggable(priority, tag);
            }
        });
        AutoSizeConfig.getInstance()
                // 是否让fragment支持自定义适配参数
                .setCustomFragment(true)
                // 是否排除字体的尺寸变化对fontSize的影响
                .setExcludeFontScale(true)
                .setLog(true);

        // The elapsed time covers all four setup steps, because startTime is taken before the
        // first one.
        Log.i("Displayed ", "InitAppDataTask 初始化完成 : " + (System.currentTimeMillis() - startTime));

    }

    // 被异常时执行此方法，移除所有的acivity
    static void removeAllActivities() {
        App.getApp().removeAllActivity();
    }

    /**
     * Hashes the package's first signing certificate with SHA-1 and writes each digest byte as two
     * upper-case hex digits joined by colons, so bytes 0x0A and 0xFF give "0A:FF". Returns null
     * when the package name or the algorithm is not found.
     */
    public String sHA1(Context context) {

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns a negative byte into 0–255, so -1 becomes "FF" rather
                // than "FFFFFFFF"; a single digit such as "A" gets a leading zero on the next
                // line.
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1) hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Cuts off the colon added after the last byte, so a 20-byte digest yields 59
            // characters.
            return result.substring(0, result.length() - 1);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;

    }



}
