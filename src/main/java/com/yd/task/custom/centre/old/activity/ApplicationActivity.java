/*
 * Lists deep-link apps from the server and keeps only those installed on this device. init sets up
 * the list and requests the apps. AppsListener passes the answer to showApps unless the screen is
 * finishing. showApps looks each package up in the PackageManager to take its local label and icon
 * before adding it.
 */
package com.yd.task.custom.centre.old.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.AppAdapter;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.app.AppPoJo;

import java.util.List;

/**
 * 唤醒应用：列出本机已装的深度链接应用，打开即得奖励
 */
public class ApplicationActivity extends BaseCustomActivity {

    /**
     * Created with the activity, so init can attach it before any data arrives.
     */
    final AppAdapter appAdapter = new AppAdapter();

    @Override
    protected int getRootLayoutId() {
        return R.layout.centre_custom_activity_application;
    }

    @Override
    protected void init() {
        RecyclerView recyclerView = findViewById(R.id.app_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(appAdapter);
        CentreHttpDataStorage.getInstance().requestDeepLink(new AppsListener(this));
    }

    /** 只留下已安装的应用，名称与图标取自本机 */
    final void showApps(List<AppPoJo> appPoJos) {
        // Cleared first so a second answer replaces the list rather than adding to it.
        appAdapter.clear();
        PackageManager packageManager = getPackageManager();
        for (AppPoJo appPoJo : appPoJos) {
            try {
                // The lookup throws for a package that is not installed, so the name, the icon and
                // addItem are all skipped for it.
                ApplicationInfo info = packageManager.getApplicationInfo(appPoJo.getPackageName(), 0);
                appPoJo.setName(String.valueOf(packageManager.getApplicationLabel(info)));
                appPoJo.setIcon(packageManager.getApplicationIcon(info));
                appAdapter.addItem(appPoJo);
            } catch (Exception e) {
                // not installed: nothing to wake up
            }
        }
        // The list is refreshed once after the loop, not once per item.
        appAdapter.notifyDataSetChanged();
    }

    private static final class AppsListener implements CentreHttpDataStorage.OnHttpDataListener<List<AppPoJo>> {
        final ApplicationActivity activity;

        AppsListener(ApplicationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void resort(List<AppPoJo> appPoJos) {
            if(activity.isFinishing()) {
                return;
            }
            activity.showApps(appPoJos);
        }

        @Override
        public void error(Exception e) {
            // Concatenating with an empty string shows a null message as the text null instead of
            // passing null to makeText.
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
