/*
 * Abstract RecyclerView adapter base that routes the three RecyclerView callbacks to abstract "My"
 * methods and keeps the shared DealResultPoJo holding the currently chosen draw option. Subclasses
 * read the choice with getSelectedId, change it with setSelectedId or setSelectedAgreement, then
 * call notifyMasterDataSetChanged so an outer owner redraws. setDealResultData must run before
 * setSelectedId, which dereferences the result without a null check. showVideo plays a rewarded
 * video through a lazily created YdAdManager and forwards reward and close events to the single
 * OnVideo listener; onDestroy releases that manager.
 */
package com.yd.deal.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.base.BaseActivity;
import com.yd.base.pojo.AdPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.base.util.log.LogUtil;
import com.yd.config.exception.YdError;
import com.yd.deal.helper.DealDataStorage;
import com.yd.deal.pojo.DealDrawMoneyInfoPoJo;
import com.yd.deal.pojo.DealResultPoJo;
import com.yd.deal.pojo.TaskListAdPoJo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class DealBaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private DealResultPoJo dealResultPoJo;
    /**
     * Read once from the DealDataStorage singleton when the adapter is constructed.
     */
    public String currency = DealDataStorage.getInstance().getCurrency();
    private Map<String, TaskListAdPoJo> ydVideoMap = new HashMap<>();
    private OnNoticeUpdateData onNoticeUpdateData;
    /**
     * Created on the first showVideo call and reused for later calls until onDestroy.
     */
    YdAdManager adManager;
    /**
     * One slot only: each setVideoListener call replaces the previous listener, so only the last
     * one set gets reward and close events.
     */
    OnVideo onVideo;
    private DealDrawMoneyInfoPoJo selectedPoJo;
    private long lastTime = 0;


    @Override
    public final T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onMyCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull T holder, int position) {
        onMyBindViewHolder(holder, position);
    }

    @Override
    public final int getItemCount() {
        return getMyItemCount();
    }

    public abstract int getMyItemCount();

    public abstract void onMyBindViewHolder(@NonNull T holder, int position);

    public abstract T onMyCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 展示广告
     *
     * @param activity activity
     * @param adPoJo   adPoJo
     */
    void showVideo(final BaseActivity activity, final AdPoJo adPoJo) {
        // The manager is created before the activity check, so it exists even when the call
        // returns early.
        if (adManager == null) {
            adManager = new YdAdManager();
        }
        final WeakReference<BaseActivity> weakReferenceActivity = new WeakReference<>(activity);
        if (activity == null) {
            return;
        }
        // The progress bar stays up until onVideoPrepared or onAdFailed hides it.
        activity.showProgressBar(true);
        adManager.requestVideo(weakReferenceActivity.get(), adPoJo.videoMedia);
        adManager.setOnVideoListener(new YdAdManager.OnVideoListener() {
            public void onAvailabilityChanged(String channel, boolean adAvailability) {

            }

            @Override
            public void onVideoPrepared() {
                // Hide the progress indicator first, then play the video that has just finished
                // loading.
                activity.hideProgressBar();
                adManager.showVideo();
            }

            public void onShow(String channel, String mediaId) {

            }

            public void onClick(String channel, String mediaId) {

            }

            @Override
            public void onVideoReward() {
                // The reward goes to whichever OnVideo was most recently registered; with none set
                // it is dropped.
                if (onVideo != null) {
                    onVideo.onSuccess();
                }
            }

            @Override
            public void onAdClose() {
                if (onVideo != null) {
                    onVideo.onAdClose();
                }
            }

            @Override
            public void onAdFailed(YdError error) {
                // A failed load only hides the progress bar; the OnVideo listener is not told.
                activity.hideProgressBar();
            }
        });
    }

    void setVideoListener(OnVideo onVideo) {
        this.onVideo = onVideo;
    }


    public void onDestroy() {
        if (adManager != null) {
            adManager.destroy();
        }
    }

    public void setNoticeUpdateDataListener(OnNoticeUpdateData onNoticeUpdateData) {
        this.onNoticeUpdateData = onNoticeUpdateData;
    }

    /**
     * Redrawing is left to the outer owner rather than this adapter; with no listener set this is
     * a no-op.
     */
    public void notifyMasterDataSetChanged() {
        if (onNoticeUpdateData == null) {
            return;
        }
        onNoticeUpdateData.notifyDataSetChanged();
    }

    public void setDealResultData(DealResultPoJo dealResultPoJo) {
        this.dealResultPoJo = dealResultPoJo;
    }

    /**
     * When no result has been set it logs the class name and still returns null, so callers must
     * check for null.
     */
    public DealResultPoJo getDealResultPoJo() {

        if (dealResultPoJo == null) {
            LogUtil.e(getClass().getName() + ": 未赋值");
        }
        return dealResultPoJo;
    }

    /**
     * Returns "" rather than null when the result or its drawMoneyId is missing or empty, so
     * callers can call equals on the value; e.g. drawMoneyId null gives "".
     */
    public String getSelectedId() {
        if (getDealResultPoJo() == null) {
            return "";
        }
        String drawMoneyId = getDealResultPoJo().drawMoneyId;
        if (!TextUtils.isEmpty(drawMoneyId)) {
            return drawMoneyId;
        }
        return "";
    }

    /**
     * 设置选中项为同意
     */
    public void setSelectedAgreement() {
        if (getDealResultPoJo() == null) {
            return;
        }

        if (getDealResultPoJo().dealDrawMoneyInfoPoJo == null) {
            return;
        }
        getDealResultPoJo().dealDrawMoneyInfoPoJo.isAgreement = true;

    }

    /**
     * Copies the option's num into drawMoney and its id into drawMoneyId and keeps the option
     * itself, so all three fields describe the same choice.
     */
    public void setSelectedId(DealDrawMoneyInfoPoJo dealDrawMoneyInfoPoJo) {
        getDealResultPoJo().drawMoney = dealDrawMoneyInfoPoJo.num;
        getDealResultPoJo().drawMoneyId = dealDrawMoneyInfoPoJo.id;
        getDealResultPoJo().dealDrawMoneyInfoPoJo = dealDrawMoneyInfoPoJo;
    }


    /**
     * onSuccess fires when the video reward is granted, and onAdClose fires when the ad is closed.
     */
    interface OnVideo {
        void onSuccess();

        void onAdClose();
    }

    public interface OnNoticeUpdateData {
        void notifyDataSetChanged();
    }

}
