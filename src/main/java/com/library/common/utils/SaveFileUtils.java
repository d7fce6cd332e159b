/*
 * Resolves and creates storage directories, deletes files, and formats byte counts. External paths
 * start from a root cached in rootFilePath, which the private constructor, getRootFiles and
 * getSDFilePath fill lazily. getFiles is the shared step that checks the card is mounted and then
 * creates the directory with mkdirs. Cache lookups try app-specific external directories first and
 * fall back to internal ones. getExtSDCardPathList parses the output of the mount command to list
 * extra writable volumes.
 */
package com.library.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import pnf.this_.object.does.not.AccessBridge2;
import pnf.this_.object.does.not.Exist;

/**
 * 有关文件的各种操作，获得各种文件目录（sdcard的目录，download目录等），删除文件
 */
public class SaveFileUtils {
    // 最下层的下载目录
    private static final String DOWNLOAD = "/Sugar/";

    /**
     * Singleton created on the first getFileObj call. Only deleteFolderFile needs an instance;
     * every other helper is static.
     */
    private static SaveFileUtils mFile;
    /**
     * Shared by the static helpers and filled lazily, so the static paths work even if getFileObj
     * is never called.
     */
    private static File rootFilePath;

    static {
        Exist.started();
    }

    private SaveFileUtils() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // 获得sdcard的根目录
        rootFilePath = Environment.getExternalStorageDirectory();
    }

    public static SaveFileUtils getFileObj() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (mFile == null) {
            mFile = new SaveFileUtils();
        }
        return mFile;
    }

    /**
     * 获取根目录
     */
    private static File getRootFiles() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (rootFilePath == null) {
            rootFilePath = Environment.getExternalStorageDirectory();
        }
        // getFiles returns null here when external storage is not mounted.
        return getFiles(rootFilePath.getPath());
    }

    /**
     * 获取图片存储文件夹
     */
    public static File getImgFiles() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The File is turned into its path by string concatenation, for example
        // /storage/emulated/0 + /Sugar/image/. If the root were null this would give the text
        // null/Sugar/image/, but getFiles then also finds the card unmounted and returns null.
        return getFiles(getRootFiles() + "/Sugar/image/");
    }

    public static File getDownloadFiles(){
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Same as the image folder, but ending in /Sugar/.
        return getFiles(getRootFiles()+DOWNLOAD);
    }
    /**
     * 判断该路径下的文件是否存在
     *
     * @param Path 文件的路径
     * @return 存在返回true, 否则false
     */
    public static boolean isExit(String Path) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        File file = new File(Path);
        return file.exists();
    }

    /**
     * 根据给出的路径建立一个文件目录
     *
     * @return 传入的路径不正确返回null
     */
    public static File getFiles(String Path) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;

        File FileObj = null;
        // Returns null when the card is not mounted or Path is empty, and a null Path throws. The
        // result of mkdirs is not checked, so the returned File may name a directory that still
        // does not exist.
        if (checkSdCardState() && !Path.equals("")) {
            FileObj = new File(Path);
            if (!FileObj.exists()) {
                FileObj.mkdirs();
            }
        }
        return FileObj;
    }

    /**
     * 获得存储卡的根目录, 如果没有sdCard, 返回根目录 ‘／’
     */
    public static String getSDFilePath() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Returns the filesystem root instead of null when unmounted, so callers always get a
        // string.
        if (!checkSdCardState()) {
            return "/";
        } else {
            if (rootFilePath == null) {
                rootFilePath = Environment.getExternalStorageDirectory();
            }
            return rootFilePath.getPath();
        }
    }

    /**
     * 判断sdcard的状态
     *
     * @return 存在返回true,否则false
     */
    private static boolean checkSdCardState() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Only fully mounted storage counts; read-only media is treated as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 递归删除目录下的所有文件，deleteThisPath 为 true 时同时删除该路径本身（目录仅在为空时删除）
     *
     * @param dirPath        文件或目录路径
     * @param deleteThisPath 是否删除该路径本身
     */
    public void deleteFolderFile(String dirPath, boolean deleteThisPath) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Works depth-first: each child is deleted with deleteThisPath true before the parent is
        // considered. A directory whose contents were all removed is then empty and is deleted
        // too. If listFiles returns null for an unreadable directory, the length access throws,
        // the catch absorbs it, and that branch stops.
        if (!TextUtils.isEmpty(dirPath)) {
            try {
                File file = new File(dirPath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                        file.delete();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteFile(String path) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (!TextUtils.isEmpty(path)) {
            File mFile = new File(path);
            // Deletes only regular files. A directory or a missing path does nothing, and a failed
            // delete is not reported.
            if (mFile != null && mFile.exists() && mFile.isFile()) {
                mFile.delete();
            }
        }
    }

    public static void deleteFile(File mFile) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (mFile != null && mFile.exists() && mFile.isFile()) {
            mFile.delete();
        }
    }

    /**
     * 格式化单位
     */
    public static String getFormatSize(double size) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Divides by 1024 at each step until the next unit would fall below 1, then rounds half-up
        // to two places with no space before the unit. For example 1536 gives 1.5 KB and is
        // returned as 1.50KB. Below 1024 the raw double prints as it is, for example 500.0B.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    .toString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    .toString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    .toString() + "GB";
        }
        // Unlike the smaller units, this builds the BigDecimal from the double directly instead of
        // from its string form.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                .toString() + "TB";

    }

    /**
     * 文件大小格式换算
     */
    public static String formatSize(long value) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Uses strict greater-than-1.0 tests and puts a space before the unit. Exactly 1024 gives
        // kb = 1.0, which fails the test, so it prints 1024.00 B, while 1025 prints 1.00 KB.
        double kb = value / 1024.0;
        double mb = kb / 1024.0;
        double gb = mb / 1024.0;
        double tb = gb / 1024.0;

        DecimalFormat intDf = new DecimalFormat("0.00");
        String intTemp = "0 B";
        if (tb > 1.0) {
            intTemp = intDf.format(tb).concat(" TB");
        } else if (gb > 1.0) {
            intTemp = intDf.format(gb).concat(" GB");
        } else if (mb > 1.0) {
            intTemp = intDf.format(mb).concat(" MB");
        } else if (kb > 1.0) {
            intTemp = intDf.format(kb).concat(" KB");
        } else {
            intTemp = intDf.format(value).concat(" B");
        }
        return intTemp;
    }

    /**
     * 获取缓存目录，优先使用外部存储
     *
     * @param uniqueName 文件夹名称
     */
    public static File getCacheDirectory(Context mContext, String uniqueName) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Returns null from the external lookup when storage is not mounted, which triggers the
        // internal fallback.
        File appCacheDir = getExternalCacheDirectory(mContext, uniqueName);
        //没有外部存储文件就添加到内部缓存目录
        if (appCacheDir == null) {
            appCacheDir = getInternalCacheDirectory(mContext, uniqueName);
        }
        if (appCacheDir != null && !appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    /**
     * 获取SD卡路径
     */
    public static List<String> getExtSDCardPathList() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        List<String> lResult = new ArrayList<>();
        String sDcString = Environment.getExternalStorageState();
        File externalFile = Environment.getExternalStorageDirectory();
        // Adds the primary external storage first, and only if it is mounted, a directory and
        // writable.
        if (sDcString.equals(Environment.MEDIA_MOUNTED)
                && externalFile.exists() && externalFile.isDirectory()
                && externalFile.canWrite()) {
            lResult.add(externalFile.getAbsolutePath());
        }
        try {
            Runtime runtime = Runtime.getRuntime();
            // Keeps mount lines mentioning fat, fuse or storage and skips any containing the
            // listed words. Field 1 of a line split on spaces is taken as the mount point, so
            // "/dev/block/vold/179:65 /storage/sdcard1 vfat rw" gives /storage/sdcard1.
            Process process = runtime.exec("mount");
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(
                    inputStream);
            BufferedReader bufferedReader = new BufferedReader(
                    inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("fat") || line.contains("fuse") || line.contains("storage")) {
                    // TF卡
                    if (line.contains("secure")) continue;
                    if (line.contains("asec")) continue;
                    if (line.contains("firmware")) continue;
                    if (line.contains("shell")) continue;
                    if (line.contains("obb")) continue;
                    if (line.contains("legacy")) continue;
                    if (line.contains("data")) continue;
                    String[] fields = line.split(" ");
                    if (fields != null && 1 < fields.length) {
                        String result = fields[1];
                        if (result.contains("/")
                                && !result.contains("data")
                                && !result.contains("Data")) {
                            // Keeps only existing writable directories and skips the primary path
                            // so it is not listed twice.
                            File file = new File(result);
                            if (file.exists() && file.isDirectory()
                                    && file.canWrite()
                                    && !result.equals(externalFile.getAbsolutePath())) {
                                lResult.add(result);
                            }
                        }

                    }
                }
            }
            bufferedReader.close();
            process.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // May be empty when nothing is mounted and no extra volume qualifies.
        return lResult;
    }

    /**
     * 返回外部存储中的缓存目录，外部存储未挂载时返回null
     */
    private static File getExternalCacheDirectory(Context context, String uniqueName) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        File appCacheDir = null;

        String extermalStorageState = Environment.getExternalStorageState();
        // With no name this uses the app's external cache directory. With a name it uses an
        // app-specific external files subdirectory called uniqueName, which is not under the cache
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(extermalStorageState)) {
            if (TextUtils.isEmpty(uniqueName)) {
                appCacheDir = context.getExternalCacheDir();
            } else {
                appCacheDir = context.getExternalFilesDir(uniqueName);
            }
            if (appCacheDir == null) {// 有些手机需要通过自定义目录
                // Builds Android/data/<package>/cache/<name> under the storage root by hand. With
                // an empty name the path simply ends in cache/.
                appCacheDir = new File(Environment.getExternalStorageDirectory(),
                        "Android/data/" + context.getPackageName() + "/cache/" + uniqueName);
            }
        }
        if (appCacheDir != null && !appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    /**
     * 内部存储中的缓存目录
     *
     * @param uniqueName 文件夹名称
     */
    private static File getInternalCacheDirectory(Context context, String uniqueName) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        File appCacheDir = null;
        // An empty name gives the app's internal cache directory. A name gives a subfolder of the
        // internal files directory, which the system does not clear as cache.
        if (TextUtils.isEmpty(uniqueName)) {
            appCacheDir = context.getCacheDir();
        } else {
            appCacheDir = new File(context.getFilesDir(), uniqueName);
        }
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }
}
