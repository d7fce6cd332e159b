/*
 * Feeds a pager of banner tasks. Entries of type 19 ask a per-position YdAdManager for a native
 * template and add the returned views to the banner container. Every other entry loads an image,
 * takes the base click listener with code 3 and, when it carries a time, joins the base countdown.
 * A sign-in tap posts the request through CentreHttpDataStorage and shows the outcome in an
 * HDRewardDialogFragment.
 */
package com.yd.task.custom.centre.old.adapter.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.yd.base.interfaces.BaseClickListener;
import com.yd.base.interfaces.OnTimeListener;
import com.yd.base.pojo.AdPoJo;
import com.yd.base.pojo.BasePoJo;
import com.yd.base.pojo.TaskPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.base.util.DataUtil;
import com.yd.base.util.DensityUtils;
import com.yd.base.util.image.ImageLoadManager;
import com.yd.config.exception.YdError;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.task.holder.BannerHolder;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerPageAdapter extends BasePagerAdapter<BannerHolder> {

  /** banner集合 */
  private List<TaskPoJo> bannerTasks = new ArrayList<>();

  /**
   * Holds one ad manager per pager position, keyed by the position as text (position 0 becomes
   * "0"). Entries are only ever added here, never removed, so after upBanner a new task at the
   * same position reuses the earlier manager.
   */
  private Map<String, YdAdManager> ydAdManagers = new HashMap<>();

  @NonNull
  @Override
  public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new BannerHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.centre_custom_item_task_head_banner, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
    TaskPoJo taskPoJo = bannerTasks.get(position);
    String bannerUrl = "";
    if (taskPoJo.type == 19) {
      AdPoJo adPoJo = taskPoJo.adPoJo;
      if (adPoJo == null) {
        return;
      }

      String mediaId = adPoJo.nativeTemplateMedia;

      YdAdManager ydAdManager;
      String key = position + "";
      if (!ydAdManagers.containsKey(key)) {
        ydAdManager = new YdAdManager();
        ydAdManagers.put(key, ydAdManager);
      } else {
        ydAdManager = ydAdManagers.get(key);
      }

      // A child count above one is taken to mean that an earlier onAdDisplay already added ad
      // views. A rebind of that page therefore neither requests again nor adds duplicate views.
      if (holder.bannerRelativeLayout.getChildCount() > 1){
        return;
      }

      if (ydAdManager != null) {
        int padding = DensityUtils.dip2px(13);
        ydAdManager.requestNativeTemplate(
            holder.bannerRelativeLayout, mediaId, padding * 2, 1.78f);

        ydAdManager.setOnNativeTemplateListener(new YdAdManager.OnNativeTemplateListener() {
          @Override
          public void onAdDisplay(List<View> adList) {
              // Every returned view is appended to the container. Then the placeholder image and
              // the progress bar are hidden.
              for (View ad : adList) {
                holder.bannerRelativeLayout.addView(ad);
              }
              holder.bannerImageView.setVisibility(View.GONE);
              holder.progressBar.setVisibility(View.GONE);
          }

          @Override
          public void onAdFailed(YdError ydError) {
          }
        });

      }
    } else {
      // Non-ad entries load into imageView, not the bannerImageView that the ad path hides. The
      // whole item takes the base click listener with code 3.
      bannerUrl = taskPoJo.bannerUrl;

      // 图片
      ImageLoadManager.getInstance().loadImage(bannerUrl, holder.imageView);
      // 点击
      holder.itemView.setOnClickListener(onClickListener(3, taskPoJo));
      if (taskPoJo.time > 0) {
        signInState(holder, taskPoJo);
      }
    }
  }

  @Override
  public int getItemCount() {
    return bannerTasks == null ? 0 : bannerTasks.size();
  }

  public void upBanner(List<TaskPoJo> banners) {
    this.bannerTasks = banners;
    notifyDataSetChangedSafely();
  }

  /**
   * Runs the countdown for a banner task under the key taskId + "_list_sign_in". Without a timer
   * handler, the code-3 click stays. Otherwise the time is sent and the click is removed, and each
   * tick with this key decides the click. While the formatted countdown is non-empty, a tap
   * submits the sign-in and the remaining seconds are stored back as time * 1000 (12 becomes
   * 12000). An empty countdown removes the click.
   */
  private void signInState(BannerHolder holder, TaskPoJo taskPoJo) {
    if (timeManagerHandler == null) {
      return;
    }
    String key = taskPoJo.taskId + "_list_sign_in";
    sendMessage(taskPoJo.time, key);
    holder.itemView.setOnClickListener(null);
    timeManagerHandler.setOnTimeListener(
        new OnTimeListener() {
          @SuppressLint("DefaultLocale")
          @Override
          public void onTime(String hashCodeTaskID, int time) {
            if (key.equals(hashCodeTaskID)) {
              String countdown = DataUtil.formatTime(time);
              if (TextUtils.isEmpty(countdown)) {
                holder.itemView.setOnClickListener(null);
              } else {
                holder.itemView.setOnClickListener(submitSignIn(taskPoJo));
                taskPoJo.time = time * 1000;
              }
            }
          }
        });
  }

  @SuppressLint("DefaultLocale")
  final View.OnClickListener submitSignIn(TaskPoJo taskPoJo) {
    // Each call builds a new listener that sends the sign-in for this taskId. On failure it opens
    // the failure dialog with the exception message; on success it opens the success dialog with
    // the task's reward and cashReward.
    return new BaseClickListener() {
      @Override
      protected void onPreventClick(View v, boolean click10Seconds) {
        new CentreHttpDataStorage().requestSubmitTaskSignIn(
            taskPoJo.taskId,
            new CentreHttpDataStorage.OnHttpDataListener<BasePoJo>() {
              @Override
              public void error(Exception exception) {
                showDialog(
                    false,
                    v.getContext(),
                    new EventSuccessPoJo(exception.getMessage()));
              }

              @Override
              public void resort(BasePoJo response) {
                showDialog(
                    true,
                    v.getContext(),
                    new EventSuccessPoJo(taskPoJo.reward, taskPoJo.cashReward));
              }
            });
      }
    };
  }

  /**
   * The context must be a FragmentActivity, because it is cast and its support fragment manager
   * shows the dialog. The payload goes under one of two fixed bundle keys, picked by isSuccess.
   */
  final void showDialog(boolean isSuccess, final Context context, EventSuccessPoJo eventSuccessPoJo) {
    WeakReference<FragmentActivity> activityWeakReference = new WeakReference<>((FragmentActivity) context);
    FragmentActivity activity = activityWeakReference.get();
    WeakReference<HDRewardDialogFragment>
        dialogWeakReference = new WeakReference<>(new HDRewardDialogFragment());
    HDRewardDialogFragment dialogFragment = dialogWeakReference.get();
    Bundle bundle = new Bundle();

    WeakReference<EventSuccessPoJo>
        eventSuccessPoJoWeakReference = new WeakReference<>(eventSuccessPoJo);
    bundle.putSerializable(
        isSuccess ? "CCyQ8U^#N8qioi" : "%Z(ARCJDrDj8T7",
        eventSuccessPoJoWeakReference.get());
    dialogFragment.showDialog(activity.getSupportFragmentManager(), bundle);
  }
}
