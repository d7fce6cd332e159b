/*
 * Static logging helper over android.util.Log with two families of calls. The short methods d, e,
 * i, v, w and error log under a tag built from the caller's class, method and line, and are gated
 * only by the allow flag. The print methods log under the fixed TAG with the caller's location
 * appended, and they also need isDebug. printI and printE, and log, store a timestamped copy in
 * logMap, which exists only when the static block or a caller of getLogMap has created it. log
 * also forwards its text to the registered OnLogListener, whatever allow is set to.
 */
package com.yd.base.util.log;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * ============================================================
 * 描述：日志打印管理暴露对外调用方法
 * ============================================================
 **/
public class LogUtil {

    /**
     * Shared tag for the print methods and the xml and json output, so they can be filtered
     * together in logcat.
     */
    private static final String TAG = "TASK_LOG";
    private static final int JSON_INDENT = 4;
    /**
     * Single receiver for log(); setting a new one replaces the old, and null turns forwarding
     * off.
     */
    private static OnLogListener onLogListener;

    private LogUtil() {

    }

    private static String getPrefix() {
        // Index 4 is taken as the frame of the code that called the public logging method,
        // counting the stack-trace machinery, getPrefix and that method above it; adding one more
        // wrapper level would point it at the wrong frame.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        String className = stackTraceElement.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        return String.format(Locale.CHINA, "%s.%s(L:%d)", className, stackTraceElement.getMethodName(), stackTraceElement.getLineNumber());
    }

    /**
     * Switch for every logging method except log(); it is true after the static block and changed
     * only by setDebug.
     */
    private static boolean allow;

    static {
        // The map is created only when the debug marker class is present, so in other builds
        // putLogMap finds null and drops entries.
        if (LogUtil.isDebug()) {
            LogUtil.getLogMap();
        }
        allow = true;
    }

    public static void d(String text) {
        if (allow) {
            Log.d(getPrefix(), text);
        }
    }

    public static void e(String text) {
        if (allow) {
            // Concatenating with an empty string turns a null text into the word null instead of
            // passing null to Log.
            Log.e(getPrefix(), "" + text);
        }
    }

    public static void error(String text) {
        if (allow) {
            Log.e("firstLive_error_log", text);

        }
    }

    public static void i(String text) {
        if (allow) {
            Log.i(getPrefix(), text);
        }
    }

    public static void v(String text) {
        if (allow) {
            Log.v(getPrefix(), text);
        }
    }

    public static void w(String text) {
        if (allow) {
            Log.w(getPrefix(), text);
        }
    }

    public static void e(String text, Throwable tr) {
        if (allow) {
            Log.e(getPrefix(), text, tr);
        }
    }

    public static void e(Throwable tr) {
        if (allow) {
            // Only the message is logged, not the stack trace; a Throwable without a message
            // prints null.
            Log.e(getPrefix(), "" + tr.getMessage());
        }
    }

    public static void printI(String text) {          // 信息
        // isDebug does a class lookup on every call, and both it and the flag must hold for any
        // output.
        if (allow && isDebug()) {
            String message = text + ".\n" + LogUtil.callMethodAndLine();
            Log.i(TAG, message);
            // Level 1 marks info entries in logMap; printE stores 2 and log stores Log.DEBUG.
            putLogMap(message, 1);
        }
    }

    public static void printD(String text) {
        if (allow && isDebug()) {
            Log.d(TAG, text + ".\n" + LogUtil.callMethodAndLine());
        }
    }

    public static void printE(String text) {         //  错误
        if (allow && isDebug()) {
            String message = text + ".\n" + LogUtil.callMethodAndLine();
            Log.e(TAG, message);
            putLogMap(message, 2);
        }
    }

    public static void printV(String text) {
        if (allow && isDebug()) {
            Log.v(TAG, text + ".\n" + LogUtil.callMethodAndLine());
        }
    }

    public static void printW(String text) {          // 警告
        if (allow && isDebug()) {
            Log.w(TAG, text + ".\n" + LogUtil.callMethodAndLine());
        }
    }

    private static String callMethodAndLine() {
        // Frame 0 is this method and frame 1 the print method, so frame 2 is the caller whose
        // location is reported.
        final StackTraceElement stackTrace = new Exception().getStackTrace()[2];
        String result = "at ";
        result += stackTrace.getClassName() + ".";
        result += stackTrace.getMethodName();
        result += "(" + stackTrace.getFileName();
        result += ":" + stackTrace.getLineNumber() + ")  ";
        return result;
    }

    /**
     * 打印xml字符串
     *
     * @param message
     */
    public static void xml(String message) {
        if (TextUtils.isEmpty(message)) {
            Log.d(TAG, "Empty/Null xml content");
            return;
        }
        try {
            Source xmlInput = new StreamSource(new StringReader(message));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            // Adds a line break after the first closing bracket, normally the end of the XML
            // declaration the transformer writes first.
            Log.d(TAG, xmlOutput.getWriter().toString().replaceFirst(">", ">\n"));
        } catch (TransformerException e) {
            // On malformed input the root cause's message is logged, followed by the untouched
            // input.
            Log.d(TAG, (e.getCause() != null ? e.getCause() : e).getMessage() + "\n" + message);
        }
    }

    /**
     * json内容为空时打印提示
     *
     * @param message
     */
    public static void json(String message) {
        if (TextUtils.isEmpty(message)) {
            Log.d(TAG, "Empty/Null json content");
            return;
        }
    }

    public static void log(String text) {
        // Forwarding runs regardless of allow and isDebug, so a listener receives every log()
        // call.
        outLog(text);
        if (isDebug()) {
            putLogMap(text, Log.DEBUG);
        }
    }

    /**
     * 设置日志接收回调函数
     *
     * @param onLogListener
     */
    public static void setOnLogListener(OnLogListener onLogListener) {
        LogUtil.onLogListener = onLogListener;
    }

    private static void outLog(String text) {
        if (onLogListener == null) {
            return;
        }
        onLogListener.log(text);
    }

    private static boolean isDebug() {
        try {
            // Debug means this class can be loaded; any lookup failure counts as not debug.
            Class.forName("com.yd.mob.unit.task.TaskActivity");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setDebug(boolean enabled) {
        // Changes only the allow flag; isDebug and the log map are unaffected.
        allow = enabled;
    }

    public interface OnLogListener {
        /**
         * 收到日志文本
         *
         * @param log
         */
        void log(String log);
    }

    /**
     * Keys start with a fixed-width, year-first timestamp, so the sorted map iterates entries in
     * time order.
     */
    private static SortedMap<String, Integer> logMap;

    /**
     * Returns the live map, or null below KitKat; calling it also creates the map, after which
     * putLogMap starts storing.
     */
    public static Map<String, Integer> getLogMap() {
        if (logMap == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                logMap = new TreeMap<>();

        }
        return logMap;
    }

    public static void clean() {
        if (logMap == null) {
            return;
        }
        logMap.clear();
    }

    static void putLogMap(String text, int level) {
        if (logMap == null) {
            return;
        }
        long times = Long.parseLong(String.valueOf(System.currentTimeMillis()));
        @SuppressLint("SimpleDateFormat")
        String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date(times));
        // Two identical messages in the same millisecond share a key, so the second only
        // overwrites the level.
        logMap.put("\n" + timeStr + "\n" + text + "\n", level);
    }
}
