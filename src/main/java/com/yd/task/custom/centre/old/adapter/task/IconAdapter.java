/*
 * Binds a grid of icon tasks. Each cell loads its icon, takes the base click listener with code 2
 * and, when the task carries a time, shows a countdown driven by ticks keyed taskId + "_icon".
 * Item events of type 1 remove the entry from the list given to setData through a Handler post, so
 * the removal runs on a later message-queue pass and not inside the current call.
 */
package com.yd.task.custom.centre.old.adapter.task;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yd.base.interfaces.OnTimeListener;
import com.yd.base.pojo.AdPoJo;
import com.yd.base.pojo.TaskPoJo;
import com.yd.base.util.DataUtil;
import com.yd.base.util.image.ImageLoadManager;
import com.yd.base.widget.RecyclerViewTouchListener;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.task.holder.IconItemViewHolder;

import java.util.List;

public class IconAdapter extends TaskBaseAdapter<IconItemViewHolder> {
  List<TaskPoJo> taskPoJos;

  public IconAdapter() {
    setOnItemDataListener(
        new RecyclerViewTouchListener.OnItemDataListener() {
          // Events are dropped when no list is set or the position is out of range. Only type 1
          // does anything.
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
  public IconItemViewHolder onMyCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new IconItemViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.centre_custom_item_task_icon_item, parent, false));
  }

  @Override
  public void onMyBindViewHolder(@NonNull IconItemViewHolder holder, int position) {
    TaskPoJo taskPoJo = taskPoJos.get(position);
    // 图片
    String iconUrl = taskPoJo.iconUrl;

    // 视频ID
    String mediaId = taskPoJo.mediaId;
    String taskId = taskPoJo.taskId;
    long time = taskPoJo.time;
    // The task's own mediaId takes priority. The ad's videoMedia is used only when mediaId is
    // empty, and the chosen id is then written into videoMedia.
    if (TextUtils.isEmpty(mediaId) && taskPoJo.adPoJo != null) {
      mediaId = taskPoJo.adPoJo.videoMedia;
    }
    AdPoJo adPoJo = taskPoJo.adPoJo;
    if (adPoJo == null) {
      adPoJo = new AdPoJo();
    }
    // 视频
    adPoJo.videoMedia = mediaId;

    // 图片
    ImageLoadManager.getInstance().loadImage(iconUrl, holder.imageView);

    // 点击
    holder.itemView.setOnClickListener(onClickListener(2, taskPoJo));
    // A zero time means no countdown, so the label is hidden and no key is sent. This also hides a
    // label left visible by a reused holder.
    if (time == 0) {
      holder.timeTextView.setVisibility(View.GONE);
      return;
    }
    holder.timeTextView.setVisibility(View.VISIBLE);
    String key = taskId + "_icon";
    sendMessage(time, key);
    timeManagerHandler.setOnTimeListener(
        new OnTimeListener() {
          @SuppressLint("DefaultLocale")
          @Override
          public void onTime(String hashCodeTaskID, int time) {
            // Ticks for other keys are ignored. An empty countdown removes the click, resets the
            // base currentTime to 0 and hides the label. Any other tick keeps the cell clickable,
            // shows the countdown and stores the seconds as time * 1000 (30 becomes 30000).
            if (key.equals(hashCodeTaskID)) {
              String countdown = DataUtil.formatTime(time);
              if (TextUtils.isEmpty(countdown)) {
                holder.itemView.setOnClickListener(null);
                currentTime = 0;
                holder.timeTextView.setVisibility(View.GONE);
              } else {
                holder.itemView.setOnClickListener(onClickListener(2, taskPoJo));
                holder.timeTextView.setText(countdown);
                taskPoJo.time = time * 1000;
              }
            }
          }
        });
  }

  @Override
  public int getMyItemCount() {
    return taskPoJos != null ? taskPoJos.size() : 0;
  }

  /**
   * The list is kept by reference, so removeItem later removes entries from the caller's own list.
   */
  public void setData(List<TaskPoJo> taskPoJos) {
    this.taskPoJos = taskPoJos;
    notifyDataSetChanged();
  }

  final void removeItem(int position) {
    if (taskPoJos == null) {
      return;
    }

    // The posted Runnable runs later on this thread's looper, so the size is checked again there.
    // notifyItemChanged redraws the entry that slid into the slot: removing position 1 of [A, B,
    // C] rebinds C at 1.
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
}
