/*
 * Fills the exit dialog's rows with tasks, showing each task's name, description, button label and
 * reward. Taps are routed to the onClickListener of the parent TaskBaseAdapter.
 */
package com.yd.task.custom.centre.old.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.holder.ExitViewHolder;
import com.yd.task.custom.centre.old.adapter.task.TaskBaseAdapter;

import java.util.List;

/**
 * 退出弹窗适配器
 */
public class ExitAdapter extends TaskBaseAdapter<ExitViewHolder> {

    /**
     * Null until setData runs; the item count is 0 meanwhile.
     */
    private List<TaskPoJo> taskPoJos;

    public ExitAdapter() {

    }

    @Override
    public ExitViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.centre_custom_dialog_exit_item, parent, false);
        return new ExitViewHolder(view);
    }

    @Override
    public void onMyBindViewHolder(ExitViewHolder holder, int position) {
        TaskPoJo poJo = taskPoJos.get(position);
        String name = poJo.name;
        String desc = poJo.description;
        String buttonValue = poJo.buttonValue;
        String reward = poJo.reward;
        // A reward of "50" shows as "+50", and a null or empty reward shows just "+".
        reward = "+" + (TextUtils.isEmpty(reward) ? "" : reward);

        holder.nameTextView.setText(name);
        holder.descTextView.setText(desc);
        holder.submitButton.setText(buttonValue);
        holder.goldTextView.setText(reward);

        // The row and its button each get a listener built from the same code 6 and task, so both
        // taps act alike.
        holder.itemView.setOnClickListener(onClickListener(6, poJo));
        holder.submitButton.setOnClickListener(onClickListener(6, poJo));
    }

    @Override
    public int getMyItemCount() {

        return taskPoJos != null ? taskPoJos.size() : 0;
    }

    /**
     * Keeps the given list without sending a change notification, so rows reflect it only after
     * the next layout or refresh.
     */
    public void setData(List<TaskPoJo> taskPoJos) {
        this.taskPoJos = taskPoJos;
    }

}
