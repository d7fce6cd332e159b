/*
 * Builds and removes files and folders under the app's external and internal storage, measures
 * cache size and formats byte counts for display. The lookup methods pick a system storage folder,
 * pass it through createDirs so the folder exists, then through createFile so an empty file exists
 * for the given name. Deletion recurses through deleteDirs and ends in deleteFile, and cache
 * sizing sums getFolderSize over both cache folders before getFormatSize turns the total into
 * text. The instance keeps no fields, so calls need no order beyond getInstance.
 */
package com.library.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.library.base.app.BaseApp;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍：文件的各种操作
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static FileUtils mFile;

    private FileUtils() {}

    public static FileUtils getInstance() {
        if (mFile == null) {
            mFile = new FileUtils();
        }
        return mFile;
    }



    /**
     * 获取下载缓存路径
     *
     * @param fileName 文件名
     * @return file 文件路径
     */
    public File getDownloadCacheFile(String fileName) {
        // An empty or null name returns null instead of a file placed directly in the folder.
        if (TextUtils.isEmpty(fileName)) return null;
        // The download folder is created first so the empty file below can be made inside it.
        File dirs = createDirs(BaseApp.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        File file = new File(dirs, fileName);
        // An existing file is left as it is with its contents; only a missing one is created
        // empty.
        file = createFile(file);
        return file;
    }

    /**
     * 获取图片缓存路径
     *
     * @param fileName 文件名
     * @return file 文件路径
     */
    public File getPicCacheFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) return null;
        File dirs = getPicCacheDir();
        File file = new File(dirs, fileName);
        file = createFile(file);
        return file;
    }

    /**
     * 获取图片缓存文件夹
     *
     * @return 文件夹路径
     */
    public File getPicCacheDir() {
        // Shared with getPicCacheFile, so both resolve to the same pictures folder.
        File dirs = createDirs(BaseApp.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        return dirs;
    }

    /**
     * 获取音频缓存路径
     *
     * @param fileName 文件名
     * @return file 文件路径
     */
    public File getMusicCacheFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) return null;
        File dirs = getMusicCacheDir();
        File file = new File(dirs, fileName);
        file = createFile(file);
        return file;
    }

    /**
     * 获取音频缓存文件夹
     *
     * @return 文件夹路径
     */
    public File getMusicCacheDir() {
        // Shared with getMusicCacheFile, so both resolve to the same music folder.
        File dirs = createDirs(BaseApp.getApp().getExternalFilesDir(Environment.DIRECTORY_MUSIC));
        return dirs;
    }


    /**
     * 根据传递过来的文件夹路径
     * 创建文件夹 并且返回这个文件夹
     *
     * @return 文件夹路径
     */
    public File createDirs(File dirs) {
        // A null folder fails isExit, so mkdirs throws, the exception is logged, and null is
        // returned; a false mkdirs result is only logged, and the same object is returned either
        // way.
        try {
            if (!isExit(dirs)) {
                boolean result = dirs.mkdirs();
                LogUtils.i(TAG, "创建文件夹: " + dirs + "  " + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "创建文件夹: " + dirs + "  " + e.getMessage());
        }
        return dirs;
    }

    /**
     * 根据传递过来的文件
     * 创建文件 并且返回这个文件
     *
     * @return 文件路径
     */
    public File createFile(File file) {
        try {
            // When the parent folder is missing, createNewFile throws, the error is logged and the
            // File is still returned, so the return value does not show whether the file now
            // exists.
            if (!isExit(file)) {
                boolean result = file.createNewFile();
                LogUtils.i(TAG, "创建文件: " + file + "  " + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "创建文件: " + file + "  " + e.getMessage());
        }
        return file;
    }



    /**
     * 根据传递过来的文件夹路径
     * 删除文件夹 需要慎重调用此方法
     */
    public void deleteDirs(String dirs) {
        if (TextUtils.isEmpty(dirs)) return;
        deleteDirs(new File(dirs));
    }

    /**
     * 根据传递过来的文件夹
     * 删除文件夹 需要慎重调用此方法
     */
    public void deleteDirs(File dirs) {
        // Also accepts a plain file: isDirectory is false, so it goes straight to deleteFile.
        if (!isExit(dirs)) return;
        if (dirs.isDirectory()) { //删除的是文件夹--获取此文件夹下所有文件 然后逐个删除
            File[] files = dirs.listFiles();
            if (files != null && files.length > 0) {
                // Children go first because File.delete removes a folder only when it is empty;
                // for a/b/c.txt the order is c.txt, then b, then a.
                for (File f : files) {
                    deleteDirs(f);
                }
            }
        }
        deleteFile(dirs);
    }

    /**
     * 根据传递过来的文件路径
     * 删除文件 需要慎重调用此方法
     */
    public void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) return;
        deleteFile(new File(filePath));
    }

    /**
     * 根据传递过来的文件
     * 删除文件 需要慎重调用此方法
     */
    public void deleteFile(File file) {
        // A null or missing path is logged as an error and ignored.
        if (file == null || !file.exists()) {
            LogUtils.e(TAG, "删除文件/文件夹: " + file + "  不存在");
            return;
        }
        // The outcome is only logged; callers get no signal when deletion fails.
        boolean result = file.delete();
        LogUtils.i(TAG, "删除文件/文件夹: " + file + "  " + result);
    }



    //************************如下部分是获取getCacheDir()***************************//



    /**
     * 获取当前应用缓存的大小
     */
    public String getTotalCacheSize(Context context) {
        long cacheSize = 0;
        try {
            // Internal cache is counted first and external cache is added only while storage is
            // mounted; for 1024 internal and 512 external bytes the result is "1.50KB". An
            // exception keeps whatever was summed so far.
            cacheSize = getFolderSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheSize += getFolderSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 获取文件夹大小
     */
    public long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles gives null for a plain file or an I/O error, which yields 0; a null
            // argument throws inside the try and also yields 0.
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File aFileList : fileList) {
                    if (aFileList.isDirectory()) {
                        size = size + getFolderSize(aFileList);
                    } else {
                        size = size + aFileList.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除缓存
     */
    public void clearAllCache() {
        // deleteDirs removes each cache folder itself along with its contents.
        deleteDirs(BaseApp.getApp().getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDirs(BaseApp.getApp().getExternalCacheDir());
        }
    }




    /**
     * 根据路径 判断文件/文件夹是否存在
     *
     * @param filePath 文件路径
     * @return 是否存在
     */
    public static boolean isExit(String filePath) {
        // An empty or null path counts as not existing.
        if (TextUtils.isEmpty(filePath)) return false;
        return isExit(new File(filePath));
    }

    /**
     * 根据路径 判断文件/文件夹是否存在
     *
     * @param file 文件
     * @return 是否存在
     */
    public static boolean isExit(File file) {
        if (file == null) return false;
        return file.exists();
    }

    /**
     * 检查SD卡是否存在
     *
     * @return true 说明存在 false 不存在
     */
    private static boolean checkSdCardState() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * getCacheDirectory
     * 无论是否安装了SDCard，那么大部分情况都会返回一个有效的文件夹引用。
     */
    public static File getCacheDirectory(Context context, String cacheDir) {
        // External storage is tried first; the internal fallback runs only when that lookup
        // returns null, as it does when storage is not mounted.
        File dirs = getExternalCacheDirectory(context, cacheDir);
        if (dirs == null) {
            dirs = getInternalCacheDirectory(context, cacheDir);
        }
        if (dirs == null) {
            Logger.e("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            // A failed mkdirs is only logged, and the folder reference is still returned.
            if (!dirs.exists()) {
                if (!dirs.mkdirs()) {
                    Logger.e("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
                }
            }
        }
        return dirs;
    }

    /**
     * getExternalCacheDirectory
     * 访问SDCard
     */
    private static File getExternalCacheDirectory(Context context, String cacheDir) {
        File dirs = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // An empty name means the external cache folder; otherwise the named folder under
            // external files.
            if (TextUtils.isEmpty(cacheDir)) {
                dirs = context.getExternalCacheDir();
            } else {
                dirs = context.getExternalFilesDir(cacheDir);
            }
            if (dirs == null) {
                // Built by hand when the system call returns null, under
                // Android/data/<package>/cache/ on the storage root.
                dirs = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + cacheDir);
            }
            if (dirs == null) {
                Logger.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {

                if (!dirs.exists()) {
                    if (!dirs.mkdirs()) {
                        Logger.e("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                    }
                }

            }
        } else {
            Logger.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return dirs;
    }

    /**
     * 获取内置SD卡 路径和外置SD卡路径集合
     *
     * @return list 路径集合
     */
    public static List<String> getExtSDCardPathList() {
        List<String> list = new ArrayList<>();
        String extFileStatue = Environment.getExternalStorageState();
        File extFile = Environment.getExternalStorageDirectory();

        // The primary storage path is added first, only if it is mounted, an existing folder and
        // writable.
        if (extFileStatue.equals(Environment.MEDIA_MOUNTED) && extFile.exists() && extFile.isDirectory() && extFile.canWrite()) {
            list.add(extFile.getAbsolutePath());
        }
        try {
            Runtime runtime = Runtime.getRuntime();
            // Runs the shell mount command and reads its output one line at a time.
            Process process = runtime.exec("mount");
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                // A line is kept only if it mentions fat, fuse or storage, then dropped if it
                // holds any of the words checked below.
                if (!line.contains("fat") && !line.contains("fuse") && !line.contains("storage")) continue;

                if (line.contains("secure")) continue;

                if (line.contains("asec")) continue;

                if (line.contains("firmware")) continue;

                if (line.contains("shell")) continue;

                if (line.contains("obb")) continue;

                if (line.contains("legacy")) continue;

                if (line.contains("data")) continue;

                // The second space-separated field is the mount point, e.g. "/dev/fuse
                // /storage/sdcard1 fuse rw" gives "/storage/sdcard1".
                String[] fields = line.split(" ");
                if (fields.length >= 2) {
                    String path = fields[1];
                    if (path.contains("/")) {
                        if (path.contains("data")) continue;
                        if (path.contains("Data")) continue;
                        File file = new File(path);
                        if (file.exists() && file.isDirectory() && file.canWrite()) {
                            // Skipped when equal to the primary path, which was already added.
                            if (!path.equals(extFile.getAbsolutePath())) {
                                list.add(path);
                            }
                        }
                    }
                }

            }
            br.close();
            process.destroy();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * getInternalCacheDirectory
     * 说明：SDCard不能正常使用所采取的措施
     */
    private static File getInternalCacheDirectory(Context context, String cacheDir) {
        File dirs;
        // An empty name selects the app cache folder; otherwise a subfolder of the internal files
        // folder.
        if (TextUtils.isEmpty(cacheDir)) {
            dirs = context.getCacheDir();
        } else {
            dirs = new File(context.getFilesDir(), cacheDir);
        }
        if (!dirs.exists()) {
            if (!dirs.mkdirs()) {
                Logger.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
            }
        }
        return dirs;
    }

    /**
     * 格式化字节大小
     *
     * @param size 用于计算的总字节
     * @return 小数点后保留两位小数  单位：B KB MB GB TB
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit where the next one would be below
        // 1.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // The double is printed as is, so 500 gives "500.0B".
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            // Rounded half-up to two places, e.g. 1536 bytes gives 1.5 and "1.50KB".
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // No larger unit exists, so anything from 1024 GB up is shown in TB, e.g. 2048 TB gives
        // "2048.00TB".
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
