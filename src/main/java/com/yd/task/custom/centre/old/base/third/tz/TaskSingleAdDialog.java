/*
 * Shows a centered dialog for one app-install ad with a coin reward, walks the user through
 * downloading and installing the advertised APK, and reports each stage to the TzAppManage
 * instance. onCreate fills the views and reports the show; a tap on the action view runs
 * processDownAppClick, which reports the click and starts downloadApk. When the download
 * completes, the listener registers a package receiver and then opens the system installer. When
 * the receiver sees the ad's package added, it reports the install, notifies APPResult, dismisses
 * the dialog (which unregisters the receiver) and launches the new app. apkPath carries the file
 * path from the download callback to the receiver.
 */
package com.yd.task.custom.centre.old.base.third.tz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import com.btmsdk.sdk.tzsdklite.ad.TzAppManage;
import com.btmsdk.sdk.tzsdklite.util.ToolUtil;
import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tmsdk.module.ad.StyleAdEntity;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;

import java.io.File;
import java.io.IOException;

public class TaskSingleAdDialog extends AppCompatDialog {

    private ImageView taskIcon;
    private TextView taskTitle;
    private TextView taskSubtitle;
    private TextView mTvGoldNum;
    /**
     * taskAction is both the tap target and the status label; its text changes from the initial
     * label to download progress.
     */
    TextView taskAction;
    ProgressBar taskProgress;
    TzAppManage appManage;
    StyleAdEntity mStyleAdEntity;
    private int mCoinNumber;
    /**
     * Receives the install notice from the package receiver; it is never called on failure or
     * dismissal.
     */
    APPResult mAPPResult;

    /**
     * Null until the download completes; the receiver reads it when reporting the install.
     */
    String apkPath;

    /**
     * Stays null until a download completes, so dismiss skips unregistering when nothing was
     * registered.
     */
    private BroadcastReceiver installBroadcastReceiver;

    /**
     * Only stores the arguments; views are bound later in onCreate, so no view field is usable
     * before the dialog is shown.
     */
    public TaskSingleAdDialog(Context context,TzAppManage appManage,StyleAdEntity styleAdEntity,int coinNumber,APPResult mAPPResult) {
        super(context, R.style.centre_custom_single_dialog_theme);
        this.appManage=appManage;
        this.mStyleAdEntity=styleAdEntity;
        this.mCoinNumber=coinNumber;
        this.mAPPResult=mAPPResult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.centre_custom_dialog_singletmad);

        taskIcon = findViewById(R.id.tm_task_icon);
        taskTitle = findViewById(R.id.tm_task_title);
        taskSubtitle = findViewById(R.id.tm_task_subtitle);
        mTvGoldNum= findViewById(R.id.tv_gold_num);
        taskAction = findViewById(R.id.tm_task_action);
        taskProgress = findViewById(R.id.tm_task_pb);

        // Copies the current window attributes so that only width and gravity change; on a
        // 1080-pixel-wide screen the dialog becomes 972 pixels wide.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        lp.width = (int) (dm.widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        Glide.with(getContext()).load(mStyleAdEntity.mIconUrl).into(taskIcon);
        taskTitle.setText(mStyleAdEntity.mMainTitle);
        taskSubtitle.setText(mStyleAdEntity.mSubTitle);
        mTvGoldNum.setText("+" + mCoinNumber + CentreDataStorage.getInstance().getCurrency());

        // Reported on every onCreate, so showing the same dialog instance again reports the show
        // again.
        appManage.onAdAppShow(mStyleAdEntity);


        taskAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processDownAppClick();
            }
        });
    }

    /**
     * Sends the download report with the style id as a string and the package name, then disables
     * the action view so a second tap cannot start a parallel download.
     */
    final void processDownAppClick() {
        CentreHttpDataStorage.getInstance().requestReportDownload(String.valueOf(mStyleAdEntity.mStyleId), mStyleAdEntity.mPkgName, null);
        appManage.onAdAppClick(mStyleAdEntity);
        taskAction.setEnabled(false);
        taskAction.setText("正在下载");

        downloadApk(mStyleAdEntity);
    }

    private void downloadApk(final StyleAdEntity styleAdEntity) {
        try {
            appManage.onAdAppDownBegin(styleAdEntity);
            // The timestamp prefix keeps file names unique: two downloads of the same URL share
            // the MD5 part but get different millisecond stamps.
            String apkName = System.currentTimeMillis() + "_" + ToolUtil.getMD5(styleAdEntity.mDownloadUrl) +".apk";
            String path = getContext().getExternalCacheDir()+File.separator+ Environment.DIRECTORY_DOWNLOADS+File.separator+apkName;
            // Any exception while building or starting the task is only printed, which leaves the
            // action view disabled with its "downloading" text.
            FileDownloader.getImpl().create(styleAdEntity.mDownloadUrl)
                    .setPath(path)
                    .setListener(new FileDownloadListener() {

                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // The cast to double avoids integer division, which would give 0 until
                            // the end; for example, 512 of 2048 bytes gives 0.25, which becomes
                            // 25.
                            double percent = soFarBytes / (double) totalBytes;
                            int progress = (int) (percent * 100);
                            taskProgress.setProgress(progress);
                            taskAction.setText("已下载" + progress + "%");
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // Uses the path the downloader reports, not the local path variable,
                            // as the file to install and report.
                            apkPath=task.getTargetFilePath();

                            appManage.onAdAppDownSucess(styleAdEntity,apkPath);

                            // The receiver is registered before the installer opens, so the
                            // package-added broadcast cannot arrive before anything is listening.
                            listenerInstall(mStyleAdEntity);
                            installApk(getContext(),apkPath);

                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // Exceptions from the toast or from dismiss are printed instead of
                            // being thrown back into the downloader callback.
                            try {
                                Toast.makeText(getContext(), "下载失败，请返回重试", Toast.LENGTH_SHORT).show();
                                dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports activation before launching; if the package has no launch intent, the launch fails
     * and the Throwable is caught and printed.
     */
    final void deepOpeen(StyleAdEntity entity) {
        try {
            appManage.onAdAppActive(entity);
            getContext().startActivity(getContext().getPackageManager().getLaunchIntentForPackage(entity.mPkgName));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告app安装监听
     */
     final void listenerInstall(final StyleAdEntity styleAdEntity) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            intentFilter.addDataScheme("package");

            installBroadcastReceiver=new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Both actions reach the receiver, but only ACTION_PACKAGE_ADDED whose data
                    // URI names the ad's package passes; the scheme-specific part of that URI is
                    // the package name.
                    if (Intent.ACTION_PACKAGE_ADDED.equals(action) && intent.getData().getSchemeSpecificPart().equals(styleAdEntity.mPkgName)){
                        // 安装完成
                        appManage.onAdAppInstall(styleAdEntity,apkPath);

                        // The order is report, notify, dismiss (which unregisters this receiver),
                        // then launch.
                        mAPPResult.hadInstall(mStyleAdEntity);

                        dismiss();

                        TaskSingleAdDialog.this.deepOpeen(mStyleAdEntity);
                    }
                }
            };
            getContext().registerReceiver(installBroadcastReceiver,intentFilter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unregistering a receiver that is not registered throws, so a second dismiss is absorbed by
     * the catch.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if(installBroadcastReceiver!=null){
                getContext().unregisterReceiver(installBroadcastReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * startActivity here is unguarded, so a missing installer or an invalid URI throws into the
     * download callback.
     */
    final void installApk(Context context, String archiveFilePath) {
        final Intent intent = getApkInStallIntent(context,new File(archiveFilePath));
        context.startActivity(intent);
    }

    /**
     * 安装文件Intent
     */
    public Intent getApkInStallIntent(Context context,File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The context may not be an Activity, so NEW_TASK lets the installer start from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 24 and above, a content URI from FileProvider replaces the file URI; the
        // authority is the package name plus ".hd_update.provider", and the read grant lets the
        // installer open it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri uriForFile = FileProvider.getUriForFile(context,context.getPackageName()+".hd_update.provider",apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile,"application/vnd.android.package-archive");
        }else {
            intent.setDataAndType(getApkUri(apkFile), "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * Android 7.0以下通过file://路径安装，先放开文件的访问权限
     */
    private Uri getApkUri(File file) {
        try {
            // Mode 644 makes the APK readable by the installer process; the process is not waited
            // on, and a failure to start it is ignored.
            String[] command = {"chmod", "644", file.toString()};
            new ProcessBuilder(command).start();
        } catch (IOException ignored) {
        }
        return Uri.fromFile(file);
    }


    /**
     * Implemented by the caller that owns the dialog; hadInstall runs once for each matching
     * install broadcast received while the receiver is registered.
     */
    public interface APPResult {
        void hadInstall(StyleAdEntity styleAdEntity);
    }
}
