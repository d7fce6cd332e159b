/*
 * Feeds a RecyclerView ranking list from TopNRankPoJo entries, one row per entry. setData swaps in
 * a list and addRankPoJos appends to it. Each bind stripes even rows, shows the icon image for the
 * first three ranks and a 1-based rank number for the rest, then writes the user id and reward.
 */
package com.yd.task.custom.centre.old.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.util.image.ImageLoadManager;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.holder.TopNViewHolder;
import com.yd.task.custom.centre.old.base.pojo.other.TopNRankPoJo;

import java.util.ArrayList;
import java.util.List;

public class TopNAdapter extends RecyclerView.Adapter {

    /**
     * Null until setData or addRankPoJos runs; getItemCount reports 0 meanwhile.
     */
    private List<TopNRankPoJo> rankPoJos;

    @NonNull
    @Override
    public TopNViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopNViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.centre_custom_item_top_n_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopNRankPoJo topNRankPoJo = rankPoJos.get(position);
        String iconUrl = topNRankPoJo.icon;
        // String concatenation turns a null value into the text "null" instead of throwing.
        String userId = "" + topNRankPoJo.userId;
        String money = "" + topNRankPoJo.reward;
        TopNViewHolder viewHolder = (TopNViewHolder) holder;
        // Both branches set the background because a recycled holder keeps whatever its last row
        // gave it; positions 0, 2, 4 get the stripe.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(R.drawable.centre_custom_item_rank_bg);
        } else {
            holder.itemView.setBackground(null);
        }
        // Each branch sets both views' visibility so a recycled top-three holder does not keep its
        // image; position 3 shows the text "4".
        if (position < 3) {
            viewHolder.userTextView.setVisibility(View.GONE);
            ((RelativeLayout) viewHolder.rankImageView.getParent()).setVisibility(View.VISIBLE);
            ImageLoadManager.getInstance().loadImage(iconUrl, viewHolder.rankImageView);
        } else {
            viewHolder.userTextView.setVisibility(View.VISIBLE);
            ((RelativeLayout) viewHolder.rankImageView.getParent()).setVisibility(View.GONE);
            viewHolder.userTextView.setText("" + (position + 1));
        }
        viewHolder.timeTextView.setText(userId);
        viewHolder.rewardTextView.setText(money);
    }

    @Override
    public int getItemCount() {
        return rankPoJos != null ? rankPoJos.size() : 0;
    }

    /**
     * A null list is ignored and the current rows stay. The list is stored by reference, so later
     * addRankPoJos calls append into the caller's own list.
     */
    public void setData(List<TopNRankPoJo> topNRankPoJos) {
        if (topNRankPoJos == null) {
            return;
        }
        rankPoJos = topNRankPoJos;
        notifyDataSetChanged();
    }

    public void addRankPoJos(List<TopNRankPoJo> topNRankPoJos) {
        if (topNRankPoJos == null) {
            return;
        }
        if (rankPoJos == null) {
            rankPoJos = new ArrayList<>();
        }
        rankPoJos.addAll(topNRankPoJos);
        notifyDataSetChanged();
    }
}
