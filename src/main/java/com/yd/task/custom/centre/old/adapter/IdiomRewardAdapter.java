/*
 * Shows idiom treasure-chest reward stages as rows with a progress bar, reward text and a claim
 * button. The button is enabled only once the stage's target count is reached and the stage is not
 * yet opened. A tap calls requestSubmitRewardIdiom, which sends the claim with the task position
 * from CentreDataStorage. On success it marks the stage open and rebinds its row.
 */
package com.yd.task.custom.centre.old.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.holder.IdiomRewardViewHolder;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.idiom.IdiomRewardPoJo;

import java.util.ArrayList;
import java.util.List;

/**
 * tag IdiomRewardAdapter
 * des   成语宝箱弹窗适配器
 */
public class IdiomRewardAdapter extends RecyclerView.Adapter<IdiomRewardViewHolder> {

    List<IdiomRewardPoJo> idiomRewardPoJos = new ArrayList<>();

    public IdiomRewardAdapter() {

    }

    @NonNull
    @Override
    public IdiomRewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.centre_custom_item_dialog_idiom_list, parent, false);
        return new IdiomRewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IdiomRewardViewHolder holder, int position) {
        IdiomRewardPoJo poJo = idiomRewardPoJos.get(position);
        boolean submitEnable = !poJo.isOpen;
        String reward = "+" + poJo.reward;
        int openNumber = poJo.openNumber;
        String stage = poJo.stage;
        int progress = poJo.progress;

        // The text names the target count, not the current progress, and switches to a claim
        // prompt or a claimed note at the target. For example, target 10 with progress 6 shows the
        // 10-question text, a bar at 6 of 10 and a disabled button. Progress 10 on an unopened
        // stage shows 请领奖励 with the button enabled.
        String rewardProgress = "累计答对 " + openNumber + " 题";

        if (progress == openNumber) {
            rewardProgress = submitEnable ? "请领奖励" : "已领取奖励";
        }

        holder.rewardProgressTextView.setText(rewardProgress);
        holder.rewardTextView.setText(reward);
        holder.progressBar.setMax(openNumber);
        holder.progressBar.setProgress(progress);

        holder.submitButton.setEnabled(submitEnable && (progress == openNumber));
        holder.submitButton.setText(submitEnable ? "领取" : "已领取");
        // Only the claimed style is applied here; unclaimed rows keep whatever style the holder
        // already has.
        if (!submitEnable) {
            holder.submitButton.setTextColor(Color.parseColor("#FFFFFF"));
            holder.submitButton.setBackgroundResource(R.drawable.centre_custom_idiom_yellow_btn_selected);
        }

        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, so it indexes the list as it was
                // then.
                requestSubmitRewardIdiom(position, stage, (Button) v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return idiomRewardPoJos.size();
    }

    public void setData(List<IdiomRewardPoJo> poJos) {
        this.idiomRewardPoJos = poJos;
        notifyDataSetChanged();
    }

    /**
     * 领取成语宝箱
     */
    final void requestSubmitRewardIdiom(int position, String stage, Button buttonView) {
        CentreHttpDataStorage dataStorage = new CentreHttpDataStorage();
        // Only success is handled here. It flags the stage open, disables the tapped button at
        // once, and rebinds the row so its button reads 已领取.
        dataStorage.requestSubmitRewardIdiom(CentreDataStorage.getInstance().getTaskPosition(), stage, new FastHttpHandler() {
            @Override
            public void onSuccess(RequestParams requestParams, FastHttpResult fastHttpResult) {
                idiomRewardPoJos.get(position).isOpen = true;
                buttonView.setEnabled(false);
                notifyItemChanged(position);
            }
        });
    }
}
