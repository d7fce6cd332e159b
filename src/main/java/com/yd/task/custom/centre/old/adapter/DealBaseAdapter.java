/*
 * Abstract base for the withdraw list adapters. The framework's create, bind and count methods are
 * final and hand off to onMyCreateViewHolder, onMyBindViewHolder and getMyItemCount, which
 * subclasses implement. Subclasses share one DealResultPoJo that holds the chosen withdraw option,
 * plus the currency label. showVideo plays a rewarded video through the activity's YdAdManager,
 * reports the task when the reward fires and then tells an optional OnVideo listener. taskRun asks
 * the app to run a task through a broadcast, notifyMasterDataSetChanged asks an outer listener to
 * refresh, and onDestroy releases the ad manager.
 */
package com.yd.task.custom.centre.old.adapter;

import android.content.Context;
import android.content.Intent;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.pojo.AdPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.base.util.HDUiUtils;
import com.yd.base.util.log.LogUtil;
import com.yd.config.exception.YdError;
import com.yd.task.custom.centre.old.activity.BaseCustomActivity;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.ad.TaskListAdPoJo;
import com.yd.task.custom.centre.old.base.pojo.deal.DealDrawMoneyInfoPoJo;
import com.yd.task.custom.centre.old.base.pojo.deal.DealResultPoJo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class DealBaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    Map<String, TaskListAdPoJo> ydVideoMap = new HashMap<>();
    /**
     * Optional, set through setVideoListener. It is null-checked before every call.
     */
    OnVideo onVideo;
    /**
     * Taken from the first activity passed to showVideo and reused for every later call. onDestroy
     * releases it.
     */
    YdAdManager adManager;
    public abstract T onMyCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onMyBindViewHolder(@NonNull T holder, int position);

    /**
     * Returns silently on a null activity. Otherwise it shows the progress bar, requests the video
     * for adPoJo.videoMedia and registers the listener. The bar is hidden again on failure, close,
     * error or show failure, or when the report response arrives.
     */
    void showVideo(BaseCustomActivity baseCustomActivity, String taskId, AdPoJo adPoJo) {
        if (baseCustomActivity == null) {
            return;
        }
        if (adManager == null) {
            adManager = baseCustomActivity.getAdManager();
        }
        WeakReference<BaseCustomActivity> activityReference = new WeakReference(baseCustomActivity);
        baseCustomActivity.showProgressBar(true);
        adManager.requestVideo(activityReference.get(), adPoJo.videoMedia);
        adManager.setOnVideoListener(new YdAdManager.OnVideoListener(){
            @Override
            public void onVideoPrepared() {
                // The video plays as soon as it has loaded.
                adManager.showVideo();

            }

            @Override
            public void onAdFailed(YdError ydError) {
                HDUiUtils.showToast(activityReference.get(),ydError.getMsg());
                baseCustomActivity.hideProgressBar();
            }

            public void onAdShow() {

            }

            public void onAdClick() {

            }

            @Override
            public void onAdClose() {
                // A close always hides the bar and shows the not-finished toast, then forwards to
                // OnVideo.onAdClose.
                baseCustomActivity.hideProgressBar();
                HDUiUtils.showToast(activityReference.get(),"广告未播放完被关闭");
                if(onVideo!=null){
                    onVideo.onAdClose();
                }
            }

            public void onFinished() {

            }

            public void onError(String message) {
                baseCustomActivity.hideProgressBar();
            }

            public void onSkip() {

            }

            public void onAdShowFailed(String message) {
                baseCustomActivity.hideProgressBar();
            }

            @Override
            public void onVideoReward() {
                //请求上报任务接口
                requestVideoReport(baseCustomActivity,taskId);
                // onSuccess is called right after the report is sent, without waiting for its
                // response.
                if(onVideo!=null){
                    onVideo.onSuccess();
                }
            }
        });
    }
    /**
     * Reports the task with type 0 and the "video" tag. Both the success path and the error path
     * hide the progress bar that showVideo showed.
     */
    final void requestVideoReport(BaseCustomActivity baseCustomActivity, String taskId){
        new CentreHttpDataStorage().requestVideoReport(0, taskId, "video", new CentreHttpDataStorage.OnHttpDataListener(){
            @Override
            public void resort(Object obj) {
                // The result is cast to String and passed to the overload below, which logs it and
                // toasts success.
                resort((String) obj);
            }

            public void resort(String result) {
                LogUtil.d(getClass().getName()+" 上报任务接口："+ result);
                HDUiUtils.showToast(baseCustomActivity,"上报任务成功");
                baseCustomActivity.hideProgressBar();
            }

            @Override
            public void error(Exception exception) {
                LogUtil.printE(exception.getMessage());
                HDUiUtils.showToast(baseCustomActivity,"上报任务error");
                baseCustomActivity.hideProgressBar();
            }
        });
    }


    @Override
    public final T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onMyCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull T holder, int position) {
        onMyBindViewHolder(holder, position);
    }

    public void onDestroy(){
        // Only a video request has created the ad manager, so before any video this does nothing.
        if(adManager!=null){
            adManager.destroy();
        }
    }

    /**
     * Lets an inner adapter ask the adapter that holds it to refresh.
     */
    public interface OnNoticeUpdateData {
        void notifyDataSetChanged();
    }

    private OnNoticeUpdateData onNoticeUpdateData;

    public void setNoticeUpdateDataListener(OnNoticeUpdateData onNoticeUpdateData) {
        this.onNoticeUpdateData = onNoticeUpdateData;
    }

    public void notifyMasterDataSetChanged() {
        if (onNoticeUpdateData == null) return;
        onNoticeUpdateData.notifyDataSetChanged();
    }

    /**
     * Shared selection state, set through setDealResultData. setSelectedId dereferences it with no
     * null check, so it must be set first.
     */
    private DealResultPoJo dealResultPoJo;

    public void setDealResultData(DealResultPoJo dealResultPoJo) {
        this.dealResultPoJo = dealResultPoJo;
    }

    public DealResultPoJo getDealResultPoJo() {
        // Logs an error when nothing was set, but still returns null.
        if (dealResultPoJo == null) {
            LogUtil.e(getClass().getName() + ": 未赋值");
        }
        return dealResultPoJo;
    }
    /**
     * Read once when the adapter is constructed, so later currency changes don't reach an existing
     * adapter.
     */
    public String currency =  CentreDataStorage.getInstance().getCurrency();
    /**
     * Never returns null. A missing result, or a null or empty id, gives "".
     */
    public String getSelectedId() {
        if (getDealResultPoJo() == null) return "";
        String drawMoneyId = getDealResultPoJo().drawMoneyId;
        if (!TextUtils.isEmpty(drawMoneyId)) {
            return drawMoneyId;
        }
        return "";
    }

    /**
     * Marks the currently chosen option as agreed. It does nothing when there is no result or no
     * chosen option.
     */
    public void setSelectedAgreement() {
        if (getDealResultPoJo() == null) return;
        if (getDealResultPoJo().dealDrawMoneyInfoPoJo == null) return;
        getDealResultPoJo().dealDrawMoneyInfoPoJo.isAgreement = true;
    }

    /**
     * Copies the option's num into drawMoney and its id into drawMoneyId, and keeps the option
     * itself. Choosing an option with id "a1" makes getSelectedId return "a1".
     */
    public void setSelectedId(DealDrawMoneyInfoPoJo dealDrawMoneyInfoPoJo) {
        getDealResultPoJo().drawMoney = dealDrawMoneyInfoPoJo.num;
        getDealResultPoJo().drawMoneyId = dealDrawMoneyInfoPoJo.id;
        getDealResultPoJo().dealDrawMoneyInfoPoJo = dealDrawMoneyInfoPoJo;
    }

    private DealDrawMoneyInfoPoJo selectedPoJo;

    /**
     * Final, so subclasses give their count through getMyItemCount.
     */
    @Override
    public final int getItemCount() {
        return getMyItemCount();
    }

    public abstract int getMyItemCount();


    long lastTime = 0;

    interface OnVideo{
        void onAdClose();
        void onSuccess();
    }
    private RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that taskRun has a context to work with. Before the adapter is attached, taskRun
        // does nothing.
        this.recyclerView = recyclerView;
    }

    /**
     * Asks the app to run the task that meets a withdraw condition (6: the daily sign-in) through
     * the task broadcast.
     */
    void taskRun(int type, String id) {
        if (recyclerView == null) {
            return;
        }
        Context context = recyclerView.getContext();
        Intent intent = new Intent(type == 6 ? "yd.intent.action.task_sign_in_main" : "yd.intent.action.task_main");
        // setPackage limits delivery to receivers in this app. The task id travels as the "id"
        // extra.
        intent.setPackage(context.getPackageName());
        intent.putExtra("id", id);
        context.sendBroadcast(intent);
    }

    void setVideoListener(OnVideo onVideo) {
        this.onVideo = onVideo;
    }
}
