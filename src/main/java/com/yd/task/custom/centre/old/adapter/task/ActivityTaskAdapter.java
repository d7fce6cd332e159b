/*
 * Builds a home list of a user panel, check-in, timed red-package and banner rows, followed by one
 * row per task group, each row present only when its data is set. setData loads every section from
 * one HDPoJo, while setPanelData, upCheckIn, setTimeRewardData and the up and remove methods
 * replace one section and refresh only its row. getItemViewType ties each single row type to the
 * first position it is asked about, and binding dispatches by holder class into the matching
 * setData call. Refresh requests from task group rows go out through OnHomeRefresh, and
 * red-package countdowns trigger a new time-reward request.
 */
package com.yd.task.custom.centre.old.adapter.task;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.pojo.TaskPoJo;
import com.yd.base.util.gson.GsonUtils;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.adapter.holder.MainPanelViewHolder;
import com.yd.task.custom.centre.old.adapter.holder.BaseViewHolder;
import com.yd.task.custom.centre.old.adapter.holder.HomeBannerViewHolder;
import com.yd.task.custom.centre.old.adapter.holder.HomeCheckInViewHolder;
import com.yd.task.custom.centre.old.adapter.task.holder.RedPackageViewHolder;
import com.yd.task.custom.centre.old.adapter.task.holder.TaskContainerViewHolder;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.banner.BannerPoJo;
import com.yd.task.custom.centre.old.base.pojo.other.HDPoJo;
import com.yd.task.custom.centre.old.base.pojo.other.TaskTeamPoJo;
import com.yd.task.custom.centre.old.base.pojo.other.TimeRewardPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.CheckInPoJo;
import com.yd.task.custom.centre.old.base.pojo.user.UserInfoPoJo;

import java.util.List;

public class ActivityTaskAdapter extends TaskBaseAdapter {

    //head
    private static final int HEAD = 0;
    /**
     * View type codes read by onMyCreateViewHolder; any other returned code falls into the
     * LIST_TASK case through the default label.
     */
    private static final int CHECK_IN = 1;
    private static final int RED_PACKAGE = 2;
    private static final int BANNER = 3;
    private static final int LIST_TASK = 4;

    /**
     * Position latched for each type by getItemViewType, with -1 meaning not yet assigned;
     * bannerIndex is later used to refresh the banner row.
     */
    private int headIndex = -1;
    private int checkIndex = -1;
    private int redPackageIndex = -1;
    private int bannerIndex = -1;
    private int taskIndex = -1;

    private UserInfoPoJo userInfoPoJo;
    private CheckInPoJo checkInPoJo;
    private TimeRewardPoJo timeRewardPoJo;

    private List<BannerPoJo> bannerPoJos;
    private List<TaskPoJo> iconTaskPoJos;
    private List<TaskTeamPoJo> taskTeamPoJos;
    private OnHomeRefresh onHomeRefresh;


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public int getItemViewType(int position) {
        // A type claims the first position asked while its index is -1 and its data is set, and
        // from then on only that position. Asked in order with all four single sections set and
        // three task groups, positions 0 to 3 get HEAD to BANNER and 4 gets LIST_TASK. Positions 5
        // and 6 pass no check and return 404, which onMyCreateViewHolder still builds as a task
        // container.
        if ((headIndex == -1 || position == headIndex) && userInfoPoJo != null) {
            headIndex = position;
            return HEAD;
        } else if ((checkIndex == -1 || position == checkIndex) && checkInPoJo != null) {
            checkIndex = position;
            return CHECK_IN;
        } else if ((redPackageIndex == -1 || position == redPackageIndex) && timeRewardPoJo != null) {
            redPackageIndex = position;
            return RED_PACKAGE;
        } else if ((bannerIndex == -1 || position == bannerIndex) && bannerPoJos != null) {
            bannerIndex = position;
            return BANNER;
        } else if ((taskIndex == -1 || position == taskIndex) && taskTeamPoJos != null) {
            taskIndex = position;
            return LIST_TASK;
        }
        return 404;
    }

    @NonNull
    @Override
    public BaseViewHolder onMyCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        switch (viewType) {
            default:
            case LIST_TASK:
                baseViewHolder = new TaskContainerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.centre_custom_item_task_list_container, parent, false));
                break;
            case BANNER:
                baseViewHolder = new HomeBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.centre_custom_activity_main_banner, parent, false));
                break;
            case RED_PACKAGE:
                // The red-package holder is sized by the number of packages known when it is
                // created, falling back to 5 when none are loaded yet.
                int size = 5;
                if (timeRewardPoJo != null && timeRewardPoJo.redPackagePoJos != null) {
                    size = timeRewardPoJo.redPackagePoJos.size();
                }
                baseViewHolder = new RedPackageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.centre_custom_item_task_red_package_control, parent, false), size);
                break;
            case CHECK_IN:
                baseViewHolder = new HomeCheckInViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.centre_custom_activity_main_sign_in, parent, false));
                break;
            case HEAD:
                baseViewHolder = new MainPanelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.centre_custom_item_main_panel, parent, false));
                break;
        }
        return baseViewHolder;
    }

    @Override
    public void onMyBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MainPanelViewHolder) {
            ((MainPanelViewHolder) holder).setData(userInfoPoJo);
        } else if (holder instanceof HomeCheckInViewHolder) {
            HomeCheckInViewHolder viewHolder = (HomeCheckInViewHolder) holder;
            viewHolder.setData(checkInPoJo);
            // Once aotuCheckIn has set isCheckIn, each later bind of the check-in row calls
            // autoCheck.
            if (isCheckIn) {
                viewHolder.autoCheck();
            }
        } else if (holder instanceof RedPackageViewHolder) {
            loadRedPackage((RedPackageViewHolder) holder);
        } else if (holder instanceof HomeBannerViewHolder) {
            ((HomeBannerViewHolder) holder).setData(bannerPoJos);
        } else if (holder instanceof TaskContainerViewHolder) {
            loadTaskContainer((TaskContainerViewHolder) holder, position);
        }
    }

    private void loadTaskContainer(TaskContainerViewHolder holder, int position) {
        int total = taskTeamPoJos.size();
        // Task group rows follow the single rows, so the item count minus the group count is the
        // first group position. With four single rows and three groups the count is 7,
        // footPosition is 4, and position 5 maps to group 1.
        int footPosition = getMyItemCount() - total;
        int index = position - footPosition;
        // Refresh requests from the nested task list are forwarded to this adapter's own listener.
        holder.getListTaskAdapter().setHomeRefreshListener(new OnHomeRefresh() {
            @Override
            public void onAssetRefresh() {
                sendAssetRefresh();
            }

            @Override
            public void onTaskRefresh() {
                sendTaskRefresh();
            }
        });
        if (index >= 0 && index <= taskTeamPoJos.size()) {
            TaskTeamPoJo taskTeamPoJo = taskTeamPoJos.get(index);
            // A null group leaves the row showing whatever it last held.
            if (taskTeamPoJo == null) {
                return;
            }
            String name = "" + taskTeamPoJo.name;
            holder.titleTextView.setText(name);
            holder.getListTaskAdapter().setData(taskTeamPoJo.tasks);
        }
    }

    private void loadRedPackage(RedPackageViewHolder holder) {
        if (timeRewardPoJo == null) {
            return;
        }
        holder.setData(timeRewardPoJo);
        // When the countdown reports, a new time-reward status is requested. A remaining time of 0
        // or less counts as handed out, which lets setTimeRewardData mark the next unopened
        // package.
        holder.setOnRewardListener(new RedPackageViewHolder.OnRewardListener() {
            @Override
            public void onTime(long timeOut) {
                requestTimeRewardStatus(timeOut <= 0);
            }

            @Override
            public void onPrepare(int index) {

            }
        });
    }

    @Override
    public int getMyItemCount() {
        // One row each for user info, check-in, time reward and banner when set, plus one row per
        // task group; a null section adds nothing.
        int total = 0;
        if (userInfoPoJo != null) {
            total++;
        }
        if (checkInPoJo != null) {
            total++;
        }
        if (timeRewardPoJo != null) {
            total++;
        }
        if (bannerPoJos != null) {
            total++;
        }
        if (taskTeamPoJos != null) {
            total += taskTeamPoJos.size();
        }
        return total;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void upIconTask(int position, TaskPoJo taskPoJo) {

    }

    //更新banner和任务列表中相同taskId的任务
    public void upIconAndListTask(TaskPoJo updateTask) {
        // Matches on taskId, and only where the stored task has taskType 2, in both the banner
        // list and every group's task list. Each hit is replaced and its row refreshed, so a task
        // shown in several places is updated in all of them.
        if (updateTask == null) {
            return;
        }
        String updateTaskId = updateTask.taskId;
        //banner
        if (bannerPoJos != null) {
            int size = bannerPoJos.size();
            for (int i = 0; i < size; i++) {
                TaskPoJo taskPoJo = bannerPoJos.get(i);
                if (taskPoJo != null) {
                    String taskId = taskPoJo.taskId;
                    if (taskId.equals(updateTaskId) && taskPoJo.taskType == 2) {
                        upBannerTask(i, updateTask);
                    }
                }
            }
        }

        if (taskTeamPoJos != null) {
            int size = taskTeamPoJos.size();
            for (int i = 0; i < size; i++) {
                TaskTeamPoJo taskTeamPoJo = taskTeamPoJos.get(i);
                if (taskTeamPoJo != null) {
                    List<TaskPoJo> tasks = taskTeamPoJo.tasks;
                    int taskCount = tasks.size();
                    for (int j = 0; j < taskCount; j++) {
                        TaskPoJo taskPoJo = tasks.get(j);
                        if (taskPoJo != null) {
                            String taskId = taskPoJo.taskId;
                            if (taskId.equals(updateTaskId) && taskPoJo.taskType == 2) {
                                upTask(i, j, updateTask);
                            }
                        }
                    }
                }
            }
        }

    }

    public void upBannerTask(int position, TaskPoJo updateTask) {
        if (bannerPoJos == null) {
            return;
        }
        // The banner list holds BannerPoJo, so the task is copied into that type through a JSON
        // round trip before it is stored.
        bannerPoJos.set(position, GsonUtils.jsonToObject(GsonUtils.objectToJson(updateTask), BannerPoJo.class));
        // The banner row is at the position getItemViewType gave it.
        notifyItemChangedSafely(bannerIndex);
    }

    public void removeListTaskItem(int position, int index) {
        if (taskTeamPoJos == null) {
            return;
        }
        // The slot is set to null instead of being removed, so the indexes of the group's other
        // tasks stay valid for later upTask and removeListTaskItem calls. The whole group row is
        // then refreshed at the first group position plus the group index.
        taskTeamPoJos.get(position).tasks.set(index, null);
        int total = taskTeamPoJos.size();
        int footPosition = getMyItemCount() - total;
        notifyItemChangedSafely(footPosition + position);
    }

    public void upTask(int position, int index, TaskPoJo updateTask) {
        if (taskTeamPoJos == null) {
            return;
        }
        taskTeamPoJos.get(position).tasks.set(index, updateTask);
        int total = taskTeamPoJos.size();
        int footPosition = getMyItemCount() - total;
        // Refreshes the whole group row; with four single rows, group 2 is at position 6.
        notifyItemChangedSafely(footPosition + position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setPanelData(UserInfoPoJo userInfoPoJo) {
        if (userInfoPoJo == null) {
            return;
        }
        this.userInfoPoJo = userInfoPoJo;
        // Position 0 is the panel row when user info is set, because HEAD is counted first.
        notifyItemChangedSafely(0);
    }

    public void upCheckIn(CheckInPoJo checkInPoJo) {
        if (checkInPoJo == null) {
            return;
        }
        this.checkInPoJo = checkInPoJo;
        // Refreshes fixed position 1, which is the check-in row when both user info and check-in
        // are set.
        notifyItemChangedSafely(1);
    }

    private boolean isCheckIn;

    /**
     * Sets the flag that is read at bind time and rebinds row 1, so
     * HomeCheckInViewHolder.autoCheck runs.
     */
    public void aotuCheckIn() {
        isCheckIn = true;
        notifyItemChangedSafely(1);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setTimeRewardData(TimeRewardPoJo timeRewardPoJo, boolean isHandOut) {
        this.timeRewardPoJo = timeRewardPoJo;
        if (timeRewardPoJo.redPackagePoJos != null) {
            for (int i = 0; i < timeRewardPoJo.redPackagePoJos.size(); i++) {
                // Only when isHandOut is set, the first package not yet opened is flagged isNext
                // and the loop stops, so at most one package is marked per call.
                if (!(timeRewardPoJo.redPackagePoJos.get(i).isOpen) && isHandOut) {
                    timeRewardPoJo.redPackagePoJos.get(i).isNext = i < timeRewardPoJo.redPackagePoJos.size();
                    break;
                }
            }
        }
        // Row 2 is the red-package row when the user info and check-in rows come before it.
        notifyItemChangedSafely(2);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(HDPoJo hdPoJo) {
        if (hdPoJo != null) {
            // An empty UserInfoPoJo keeps the panel row in the list until setPanelData supplies
            // real data.
            if (userInfoPoJo == null) {
                userInfoPoJo = new UserInfoPoJo();
            }
            checkInPoJo = hdPoJo.checkInPoJo;
            bannerPoJos = hdPoJo.bannerPoJos;
            timeRewardPoJo = hdPoJo.timeRewardPoJo;
            iconTaskPoJos = hdPoJo.iconTaskPoJos;
            taskTeamPoJos = hdPoJo.taskTeamPoJos;
        }
        // The rows rebind and add their countdown listeners again.
        TaskManager.getInstance().timeManagerHandler.clearOnTimeListener();
        // With a null hdPoJo the sections keep their old data, but listeners are still cleared and
        // the list is rebound.
        notifyDataSetChangedSafely();
    }


    @SuppressLint("NotifyDataSetChanged")
    final void requestTimeRewardStatus(final boolean isHandOut) {
        // On success the new status replaces the red-package section through setTimeRewardData; on
        // error the current data stays as it is.
        new CentreHttpDataStorage().requestTimeRewardStatus(new CentreHttpDataStorage.OnHttpDataListener<TimeRewardPoJo>() {
            @Override
            public void resort(TimeRewardPoJo result) {
                setTimeRewardData(result, isHandOut);
            }

            @Override
            public void error(Exception error) {
            }
        });
    }


    @Override
    public void sendAssetRefresh() {
        if (onHomeRefresh != null) {
            onHomeRefresh.onAssetRefresh();
        }
    }

    @Override
    public void sendTaskRefresh() {
        if (onHomeRefresh != null) {
            onHomeRefresh.onTaskRefresh();
        }
    }

    public void setHomeRefreshListener(OnHomeRefresh onHomeRefresh) {
        this.onHomeRefresh = onHomeRefresh;
    }

    public interface OnHomeRefresh {
        void onAssetRefresh();

        void onTaskRefresh();
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id follows the row slot and not the data it shows.
        return position;
    }
}
