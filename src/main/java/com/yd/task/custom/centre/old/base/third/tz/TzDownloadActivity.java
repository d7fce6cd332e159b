/*
 * Lists Tz app ads for a download task. init connects the RecyclerView to the adapter, gives the
 * adapter the shared TzAppManage and the fixed reward, then asks for up to AD_COUNT ads under a
 * position id. The ad manager answers through onLoaded or onError, which either fill the adapter
 * or show the empty-state text.
 */
package com.yd.task.custom.centre.old.base.third.tz;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.btmsdk.sdk.tzsdklite.ad.TzAppManage;
import com.tmsdk.module.ad.StyleAdEntity;
import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.activity.BaseCustomActivity;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;

import java.util.List;

/**
 * 应用下载任务：列出 Tz 的应用广告，下载安装后提交任务
 */
public class TzDownloadActivity extends BaseCustomActivity implements TzAppManage.AdLoadCallBack {

    static final int AD_COUNT = 5;
    static final int REWARD = 100;

    final TzAppManage appManage = new TzAppManage();
    final HDTzAdapter tzAdapter = new HDTzAdapter();
    private TextView emptyTextView;

    @Override
    protected int getRootLayoutId() {
        return R.layout.centre_custom_activity_tz_download;
    }

    @Override
    protected void init() {
        emptyTextView = findViewById(R.id.tz_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.tz_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(tzAdapter);
        tzAdapter.setAppManager(appManage);
        tzAdapter.setReward(REWARD);
        String taskId = getIntent().getStringExtra("taskId");
        TaskPoJo taskPoJo = CentreDataStorage.getInstance().getTaskPoJo();
        // The intent's task id wins, and the stored task's id is used only when the extra is
        // empty; for example, no extra and a stored task "t1" give "t1".
        String positionId = TextUtils.isEmpty(taskId) && taskPoJo != null ? taskPoJo.taskId : taskId;
        // With neither id present, the fixed "tz_download" position is requested.
        appManage.loadAppAds(TextUtils.isEmpty(positionId) ? "tz_download" : positionId, AD_COUNT, this);
    }

    @Override
    public void onLoaded(List<StyleAdEntity> ads) {
        tzAdapter.setData(ads);
        // Clearing the text when ads arrive removes an empty message left by an earlier load.
        emptyTextView.setText(ads.isEmpty() ? "暂无可下载的应用" : "");
    }

    @Override
    public void onError(int code, String message) {
        emptyTextView.setText("暂无可下载的应用");
    }
}
