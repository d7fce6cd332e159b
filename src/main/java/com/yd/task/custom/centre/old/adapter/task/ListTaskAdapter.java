/*
 * Binds the vertical task list. Each row shows the name, the reward, the description, an optional
 * hint and a completion count, then gets one of three button setups: sign-in, video or generic.
 * Each setup may run a countdown keyed by taskId plus its own suffix. The video and generic setups
 * take the clicks off the row and the button while a countdown shows, and give them back once the
 * formatted time is empty. A sign-in tap disables the tapped view, posts the request through
 * CentreHttpDataStorage and reports the result in an HDRewardDialogFragment. Null entries and
 * type-1 item events remove rows through a deferred Handler post that changes the list given to
 * setData.
 */
package com.yd.task.custom.centre.old.adapter.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.yd.base.interfaces.BaseClickListener;
import com.yd.base.interfaces.OnTimeListener;
import com.yd.base.pojo.AdPoJo;
import com.yd.base.pojo.BasePoJo;
import com.yd.base.pojo.TaskPoJo;
import com.yd.base.util.DataUtil;
import com.yd.base.util.image.ImageLoadManager;
import com.yd.base.widget.RecyclerViewTouchListener;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.task.holder.ListTaskViewHolder;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

import java.lang.ref.WeakReference;
import java.util.List;

public class ListTaskAdapter extends TaskBaseAdapter<ListTaskViewHolder> {

  /**
   * Held by reference from setData. removeItem shrinks this same list, so the caller's list loses
   * the row too.
   */
  List<TaskPoJo> taskPoJos;

  public ListTaskAdapter() {
    setOnItemDataListener(
        new RecyclerViewTouchListener.OnItemDataListener() {
          @Override
          public void onItem(int position, int type) {
            if (taskPoJos == null) {
              return;
            }

            if (taskPoJos.size() <= position) {
              return;
            }
            switch (type) {
              case 1:
                removeItem(position);
                break;
              case 2:
                break;
              default:
                break;
            }
          }
        });
  }

  @NonNull
  @Override
  public ListTaskViewHolder onMyCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ListTaskViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.centre_custom_item_task_list, parent, false));
  }

  @Override
  public void onMyBindViewHolder(@NonNull ListTaskViewHolder holder, int position) {
    TaskPoJo taskPoJo = taskPoJos.get(position);
    // A null entry cannot be drawn, so it is removed. removeItem defers the change with a Handler
    // post, because RecyclerView rejects adapter changes made while it is binding or laying out.
    if (taskPoJo == null) {
      removeItem(position);
      return;
    }

    loadTask(holder, taskPoJo);
    // The separator is hidden only on the row at getItemCount() - 1. When that count is 4, row 3
    // shows no line.
    holder.lineView.setVisibility((position == getItemCount() - 1) ? View.GONE : View.VISIBLE);
  }

  private void loadTask(ListTaskViewHolder holder, TaskPoJo taskPoJo) {
    String taskName = taskPoJo.name;
    String moneySymbol = "+";
    // The reward gets a leading plus: a reward of 50 shows as "+50".
    String gold = moneySymbol + taskPoJo.reward;

    String taskDescribe = taskPoJo.description;
    String taskHint = taskPoJo.hint;
    String iconImageUrl = taskPoJo.listIconUrl;

    // 次数
    int confineNumber = taskPoJo.maxCompletionNum;

    // 已完成次数
    int carriedOut = taskPoJo.completionNum;

    boolean isConfine = taskPoJo.isShowCompletions;

    boolean isLimitless = taskPoJo.isInfinite;
    // The hint visibility and the title colour are reset on every bind because holders are reused.
    // Without this, a reused row would keep another task's red title or hint.
    holder.hintTextView.setVisibility(View.GONE);

    // 显示活动限制
    WeakReference<Context> applicationContextWeakReference = new WeakReference<>(holder.titleTextView.getContext().getApplicationContext());
    holder.titleTextView.setTextColor(applicationContextWeakReference.get().getResources().getColor(R.color.black));
    // A non-empty hint turns the title red (#FE4833), copies the name into titleCopyTextView and
    // shows the hint text.
    if (!TextUtils.isEmpty(taskHint)) {
      holder.titleTextView.setTextColor(
          Color.parseColor("#FE4833"));
      holder.titleCopyTextView.setText(taskName);
      holder.hintTextView.setVisibility(View.VISIBLE);
      holder.hintTextView.setText(taskHint);
    }

    holder.titleTextView.setText(taskName);
    holder.goldTextView.setText(gold);
    holder.describeTextView.setText(taskDescribe);

    holder.limitTextView.setVisibility(isConfine ? View.VISIBLE : View.GONE);
    // When counts are shown, the copy view is INVISIBLE rather than GONE, so it takes up space
    // without being drawn while limitTextView shows the same text.
    holder.numberCopyTextView.setVisibility(isConfine ? View.INVISIBLE : View.GONE);
    if (isConfine) {
      String confine = "";
      // Infinite tasks get an empty count. Otherwise the text is completed/max as long as
      // completed is at most max: 0 of 5 gives "(0/5)" and 2 of 5 gives "(2/5)". 6 of 5 matches
      // neither branch and leaves the text empty.
      if (!isLimitless) {
        if (carriedOut == 0) {
          confine = "(0/" + confineNumber + ")";
        } else if (carriedOut <= confineNumber) {
          confine = "(" + carriedOut + "/" + confineNumber + ")";
        }
      }

      holder.numberCopyTextView.setText(confine);
      holder.limitTextView.setText(confine);
    }

    // 设置按钮状态
    if (taskPoJo.isSignIn) {
      // 签到按钮
      signInState(holder, taskPoJo);
    } else if (taskPoJo.type == 2) {
      // 视频类型
      initVideo(holder, taskPoJo);
    } else {
      // Reached only when the task is neither a sign-in nor type 2 (video).
      buttonManager(holder.itemView, holder.goDoneButton, taskPoJo);
    }

    if (!TextUtils.isEmpty(iconImageUrl)) {
      ImageLoadManager.getInstance().loadImage(iconImageUrl, holder.iconImageView);
    }
  }

  @Override
  public int getMyItemCount() {
    return taskPoJos != null ? taskPoJos.size() : 0;
  }

  public void setData(List<TaskPoJo> taskPoJos) {
    this.taskPoJos = taskPoJos;
    notifyDataSetChangedSafely();
  }

  final void removeItem(int position) {
    if (taskPoJos == null) {
      return;
    }

    if (taskPoJos.size() > position) {
      new Handler()
          .post(
              new Runnable() {
                @Override
                public void run() {
                  if (taskPoJos.size() > position) {
                    taskPoJos.remove(position);
                    notifyItemRemoved(position);
                    notifyItemChanged(position);
                  }
                }
              });
    }
  }

  /**
   * The label is the done string resource when isDone, otherwise buttonValue. The row and the
   * button both take the code-1 click before any countdown, so a zero time leaves them clickable.
   * With a time, the button first shows the whole seconds formatted (90000 becomes
   * formatTime(90)), and the clicks stay attached until the first tick with key taskId + "_list"
   * arrives.
   */
  private void buttonManager(View v, final Button goDoneButton, final TaskPoJo taskPoJo) {
    if (goDoneButton == null) {
      return;
    }
    if (taskPoJo == null) {
      return;
    }
    final String taskId = taskPoJo.taskId;
    final boolean isDone = taskPoJo.isDone;
    StringBuilder stringBuilder = new StringBuilder();
    final String done = stringBuilder.append(
        goDoneButton.getContext().getApplicationContext().getString(R.string.centre_custom_done))
        .toString();

    String buttonText = "";
    if (!isDone) {
      stringBuilder = new StringBuilder();
      buttonText = stringBuilder.append(taskPoJo.buttonValue).toString();
    } else {
      buttonText = done;
    }

    goDoneButton.setText(buttonText);

    v.setOnClickListener(onClickListener(1, taskPoJo));
    goDoneButton.setOnClickListener(onClickListener(1, taskPoJo));
    long time = taskPoJo.time;
    if (time == 0) {
      return;
    }

    WeakReference<String> stringWeakReference = new WeakReference<>(DataUtil.formatTime((int) (time / 1000)));

    goDoneButton.setText(stringWeakReference.get());
    final String key = taskId + "_list";
    final String finalButtonText = buttonText;
    timeManagerHandler.setOnTimeListener(
        new OnTimeListener() {
          @SuppressLint("DefaultLocale")
          @Override
          public void onTime(String hashCodeTaskID, int time) {
            if (key.equals(hashCodeTaskID)) {
              String countdown = DataUtil.formatTime(time);
              // Once the countdown ends, the button and the row get their click listeners back.
              if (TextUtils.isEmpty(countdown)) {
                goDoneButton.setText(finalButtonText);
                goDoneButton.setOnClickListener(onClickListener(1, taskPoJo));
                v.setOnClickListener(onClickListener(1, taskPoJo));
                currentTime = 0;
              } else {
                // While ticking, both clicks are removed and the seconds are stored as time * 1000
                // (45 becomes 45000). A later bind reads taskPoJo.time again and resends that
                // value.
                goDoneButton.setText(countdown);
                v.setOnClickListener(null);
                goDoneButton.setOnClickListener(null);
                taskPoJo.time = time * 1000;
              }
            }
          }
        });
    // The time is sent only after the listener is registered; the video and sign-in paths send
    // first.
    sendMessage(time, key);
  }

  /**
   * An ad with an empty videoMedia takes the task's mediaId; a task with no ad is left alone. The
   * button shows buttonValue, and the button and the row get code-1 clicks. A nonzero time
   * switches to a countdown under taskId + "_list_video", stepped the same way as the generic
   * button.
   */
  @SuppressLint("DefaultLocale")
  private void initVideo(
      final ListTaskViewHolder holder, final TaskPoJo taskPoJo) {

    WeakReference<Context> contextWeakReference = new WeakReference<>(holder.itemView.getContext());
    if (taskPoJo == null || contextWeakReference.get() == null) {
      return;
    }

    final String taskId = taskPoJo.taskId;
    String mediaId = taskPoJo.mediaId;
    AdPoJo adPoJo = taskPoJo.adPoJo;
    long time = taskPoJo.time;

    if (adPoJo != null && TextUtils.isEmpty(adPoJo.videoMedia)) {
      adPoJo.videoMedia = mediaId;
    }
    holder.goDoneButton.setText(taskPoJo.buttonValue);
    holder.goDoneButton.setOnClickListener(onClickListener(1, taskPoJo));
    holder.itemView.setOnClickListener(onClickListener(1, taskPoJo));

    if (time == 0) {
      return;
    }

    WeakReference<String> countdownWeakReference = new WeakReference<>(DataUtil.formatTime((int) (time / 1000)));
    holder.goDoneButton.setText(countdownWeakReference.get());
    String key = taskId + "_list_video";
    sendMessage(time, key);
    timeManagerHandler.setOnTimeListener(
        new OnTimeListener() {
          @SuppressLint("DefaultLocale")
          @Override
          public void onTime(String hashCodeTaskID, int time) {
            if (key.equals(hashCodeTaskID)) {
              String countdown = DataUtil.formatTime(time);
              // An empty countdown restores buttonValue and both code-1 clicks and resets the base
              // currentTime. Any other tick removes both clicks and stores the seconds * 1000.
              if (TextUtils.isEmpty(countdown)) {
                holder.goDoneButton.setText(taskPoJo.buttonValue);
                holder.goDoneButton.setOnClickListener(onClickListener(1, taskPoJo));
                holder.itemView.setOnClickListener(onClickListener(1, taskPoJo));
                currentTime = 0;
              } else {
                holder.goDoneButton.setText(countdown);
                holder.goDoneButton.setOnClickListener(null);
                holder.itemView.setOnClickListener(null);
                taskPoJo.time = time * 1000;
              }
            }
          }
        });
  }

  /**
   * With no timer handler, the method returns before touching the holder. Otherwise the time is
   * sent under taskId + "_list_sign_in" and both clicks are cleared before the label is chosen, so
   * a reused row does not keep an earlier task's click.
   */
  private void signInState(final ListTaskViewHolder holder, final TaskPoJo taskPoJo) {
    if (timeManagerHandler == null) {
      return;
    }
    String key = taskPoJo.taskId + "_list_sign_in";
    sendMessage(taskPoJo.time, key);
    holder.itemView.setOnClickListener(null);
    holder.goDoneButton.setOnClickListener(null);

    String btnText = "";
    // A time of zero or less shows the claim label and attaches the sign-in at once; otherwise a
    // tick with an empty countdown attaches it.
    if (taskPoJo.time <= 0) {
      btnText = "立即领取";
      holder.goDoneButton.setOnClickListener(submitSignIn(taskPoJo));
      holder.itemView.setOnClickListener(submitSignIn(taskPoJo));
    } else {
      WeakReference<String> timeCountdownWeakReference = new WeakReference<>(DataUtil.formatTime((int) (taskPoJo.time / 1000)));
      btnText = timeCountdownWeakReference.get();
    }

    holder.goDoneButton.setText(btnText);
    timeManagerHandler.setOnTimeListener(
        new OnTimeListener() {
          @SuppressLint("DefaultLocale")
          @Override
          public void onTime(String hashCodeTaskID, int time) {
            if (key.equals(hashCodeTaskID)) {
              String countdown = DataUtil.formatTime(time);
              // An empty countdown shows the claim label and attaches submitSignIn to the button
              // and the row. Every other tick clears both clicks and stores the seconds * 1000.
              if (TextUtils.isEmpty(countdown)) {
                holder.goDoneButton.setText("立即领取");
                holder.goDoneButton.setOnClickListener(submitSignIn(taskPoJo));
                holder.itemView.setOnClickListener(submitSignIn(taskPoJo));
              } else {
                holder.goDoneButton.setText(countdown);
                holder.goDoneButton.setOnClickListener(null);
                holder.itemView.setOnClickListener(null);
                taskPoJo.time = time * 1000;
              }
            }
          }
        });
  }

  /**
   * Each call makes a new listener, and its onPreventClick passes the tapped view to
   * requestSubmitTaskSignIn.
   */
  final View.OnClickListener submitSignIn(TaskPoJo taskPoJo) {
    return new BaseClickListener() {
      @Override
      protected void onPreventClick(View v, boolean click10Seconds) {
        requestSubmitTaskSignIn(v, taskPoJo);
      }
    };
  }

  final View.OnClickListener submitCountdownTime(TaskPoJo taskPoJo) {
    return new BaseClickListener() {
      @Override
      protected void onPreventClick(View v, boolean click10Seconds) {
      }
    };
  }

  /**
   * The tapped view is disabled while the request runs and is enabled again in both callbacks
   * before the dialog opens. A disabled view gets no clicks, so it cannot start a second request
   * in the meantime. Failure shows the exception message; success shows the task's reward and
   * cashReward.
   */
  final void requestSubmitTaskSignIn(final View v, final TaskPoJo taskPoJo) {
    v.setEnabled(false);
    new CentreHttpDataStorage().requestSubmitTaskSignIn(
        taskPoJo.taskId,
        new CentreHttpDataStorage.OnHttpDataListener<BasePoJo>() {
          @Override
          public void error(Exception exception) {
            v.setEnabled(true);
            showDialog(
                false,
                v.getContext(),
                new EventSuccessPoJo(exception.getMessage()));
          }

          @Override
          public void resort(BasePoJo response) {
            v.setEnabled(true);
            showDialog(
                true,
                v.getContext(),
                new EventSuccessPoJo(taskPoJo.reward, taskPoJo.cashReward));
          }
        });
  }

  /**
   * Needs a FragmentActivity context, because the context is cast and its support fragment manager
   * shows the dialog. The payload goes under one of two fixed keys, chosen by isSuccess.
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

  /**
   * Uses the same success key as showDialog, but a failure goes under a third fixed key that
   * differs from showDialog's failure key.
   */
  final void showActivityTimeDialog(boolean isSuccess, final Context context, EventSuccessPoJo eventSuccessPoJo) {
    WeakReference<FragmentActivity> activityWeakReference = new WeakReference<>((FragmentActivity) context);
    FragmentActivity activity = activityWeakReference.get();
    WeakReference<HDRewardDialogFragment>
        dialogWeakReference = new WeakReference<>(new HDRewardDialogFragment());
    HDRewardDialogFragment dialogFragment = dialogWeakReference.get();
    Bundle bundle = new Bundle();

    WeakReference<EventSuccessPoJo>
        eventSuccessPoJoWeakReference = new WeakReference<>(eventSuccessPoJo);
    bundle.putSerializable(
        isSuccess ? "CCyQ8U^#N8qioi" : "]7K?{?7nPLCLpU./",
        eventSuccessPoJoWeakReference.get());
    dialogFragment.showDialog(activity.getSupportFragmentManager(), bundle);
  }

}
