/*
 * RecyclerView adapter that lists ad entities as rows, each showing icon, titles, a flat reward
 * and a button. A click on the row or its button records the entity, and for app-type ads opens a
 * dialog; submitting that dialog sends a batch task through the app manager and starts a worker
 * thread. After three seconds the thread reports an install for whichever entity was clicked last,
 * read from the shared styleAdEntity field. setAppManager, setReward and setData should all be
 * called before rows are clicked.
 */
package com.yd.task.custom.centre.old.base.third.tz;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.btmsdk.sdk.tzsdklite.ad.TzAppManage;
import com.btmsdk.sdk.tzsdklite.ad.WalletBatchResp;
import com.tmsdk.module.ad.StyleAdEntity;
import com.yd.base.util.image.ImageLoadManager;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.task.TaskBaseAdapter;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;

import java.lang.ref.WeakReference;
import java.util.List;

public class HDTzAdapter extends TaskBaseAdapter implements Runnable {
    private TzAppManage appManage;
    /**
     * One amount shown on every row and passed to the dialog.
     */
    private int reward;
    List<StyleAdEntity> datas;
    /**
     * Written on the UI thread by clicks and read by run on the worker thread.
     */
    StyleAdEntity styleAdEntity;

    /**
     * Set from indexOf, so it is -1 if the entity is no longer in the list.
     */
    int currentClickPosition;
    /**
     * A Thread can be started only once, so later submits on this adapter do not start it again.
     */
    Thread thread = new Thread(this);

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast works only for holders made by createTzViewHolder.
        onMyBindViewHolder((HDTzViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return createTzViewHolder(parent, viewType);
    }

    public HDTzViewHolder createTzViewHolder(ViewGroup parent, int viewType) {
        return new HDTzViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.centre_custom_item_task_tz_download, parent, false));
    }


    public void onMyBindViewHolder(HDTzViewHolder baseViewHolder, int position) {
        StyleAdEntity entity = datas.get(position);
        // Appending "" turns a null title into the text "null".
        String appName = entity.mSubTitle + "";
        // With reward 50 this gives "+50" followed by the currency text from the base adapter.
        String reward = "+" + this.reward + currency;
        String desc = entity.mMainTitle + "";
        String toDo = entity.mBtnText + "";

        ImageLoadManager.getInstance().loadImage(entity.mIconUrl, baseViewHolder.iconImageView);
        baseViewHolder.titleTextView.setText(appName);
        baseViewHolder.rewardTextView.setText(reward);
        baseViewHolder.descTextView.setText(desc);
        baseViewHolder.submitButton.setText(toDo);

        // Each call builds a new listener bound to this row's entity.
        baseViewHolder.submitButton.setOnClickListener(onClickListener(entity));
        baseViewHolder.itemView.setOnClickListener(onClickListener(entity));
    }

    /**
     * 点击接口
     */
    private View.OnClickListener onClickListener(StyleAdEntity entity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleAdEntity = entity;
                currentClickPosition = datas.indexOf(entity);
                processTMAdClickItem(v.getContext(), entity);
            }
        };
    }

    @Override
    public int getMyItemCount() {
        // A null list is shown as zero rows.
        return datas == null ? 0 : datas.size();
    }

    public void setData(List<StyleAdEntity> newAdEntityList) {
        // Keeps the caller's list object itself, so addData later appends into that same list.
        datas = newAdEntityList;
        notifyDataSetChanged();
    }

    public void addData(List<StyleAdEntity> newAdEntityList) {
        // If setData has not yet supplied a list, the new items are dropped.
        if (newAdEntityList != null && datas != null) {
            datas.addAll(newAdEntityList);
            notifyDataSetChanged();
        }
    }

    public void setAppManager(TzAppManage appManage) {
        this.appManage = appManage;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    final void processTMAdClickItem(Context context, StyleAdEntity entity) {
        if (entity == null) {
            return;
        }
        // Only app-type ads open the dialog; other types do nothing.
        if (entity.mAdType == StyleAdEntity.AD_TYPE.APP) {// 下载
            WeakReference<Context> weakContext = new WeakReference<>(context);
            TaskSingleAdDialog taskSingleAdDialog = new TaskSingleAdDialog(weakContext.get(), appManage, entity, reward, new TzViewPagerDialog.TaskDialogListener() {

                @Override
                public void jumpDetail(String dlUrl) {
                }

                @Override
                public void allDeleteTzHdBtn(String dlUrl) {
                }

                @Override
                public void tzHdBtnSubmit() {
                    // The cast throws ClassCastException unless the click came from a view whose
                    // context is an Activity.
                    submitTask((Activity) context, entity);
                    // The install is reported by run(), once per adapter (see the class comment).
                    if (thread.getState() == Thread.State.NEW) thread.start();
                }
            });

            taskSingleAdDialog.show();
        }
    }

    // 提交视头条
    final void submitTask(Activity activity, StyleAdEntity styleAdEntity) {


        // With no manager set, nothing is submitted and no error is raised.
        if (appManage != null) {
            String virtualUserId = CentreDataStorage.getInstance().getTzVirtualUserId();
            // All three callbacks are empty, so the outcome of the submission is ignored.
            appManage.submitBatchTask(virtualUserId, "yqlogin", new TzAppManage.AdSubmitTaskCallBack() {
                @Override
                public void onForbidden(WalletBatchResp walletBatchResp) {
                }

                @Override
                public void onBegin() {
                }

                @Override
                public void onFinish(WalletBatchResp walletBatchResp) {
                }
            });
        }
    }


    @Override
    public void run() {
        try {
            // An interrupt ends the wait early, and the install is still reported.
            Thread.sleep(3 * 1000);
        } catch (InterruptedException e) {
        }
        // Uses the entity clicked most recently when the wait ends, e.g. style id 12 is sent as
        // "12".
        CentreHttpDataStorage.getInstance().requestReportInstall(String.valueOf(styleAdEntity.mStyleId), styleAdEntity.mPkgName, null);
    }
}
