/*
 * Lists cash withdrawal amount options and highlights the one whose id matches the selection held
 * by the DealBaseAdapter parent. Options with a non-zero type also get an extra panel with a rule
 * text and a button. Tapping a row moves the selection through setSelectedId and refreshes through
 * notifyMasterDataSetChanged. An item flagged isSelected becomes the selection once, on its first
 * bind. The panel's button and the video listener decide when an option counts as agreed, which
 * hides its panel.
 */
package com.yd.task.custom.centre.old.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;

import com.yd.base.util.MyLayoutAnimationHelper;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.holder.DrawMoneyInfoViewHolder;
import com.yd.task.custom.centre.old.base.pojo.deal.DealDrawMoneyInfoPoJo;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 现金提现金额列表适配器
 */
public class DrawMoneyInfoAdapter extends DealBaseAdapter<DrawMoneyInfoViewHolder> {

    private List<DealDrawMoneyInfoPoJo> drawMoneyInfoPoJos = new ArrayList<>();

    public DrawMoneyInfoAdapter() {

    }

    @Override
    public DrawMoneyInfoViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.centre_custom_activity_deal_draw_money_info_item, parent, false);
        return new DrawMoneyInfoViewHolder(view);
    }

    @Override
    public void onMyBindViewHolder(DrawMoneyInfoViewHolder holder, int position) {
        DealDrawMoneyInfoPoJo poJo = drawMoneyInfoPoJos.get(position);
        String id = poJo.id;
        String tag = poJo.tag;
        String money = poJo.num;
        boolean isSelected = poJo.isSelected;

        String moneyText = money + "元";
        int goldNum = poJo.goldNum;
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        String minGoldNumFormat = decimalFormat.format(goldNum);
        String minRequirementFormat = currency;
        String conditionRule = poJo.conditionRule;  // 要求提现

        // Disables the selected option's row area, so only the other options stay tappable there.
        holder.submitRelativeLayout.setEnabled(!id.equals(getSelectedId()));

        holder.tagTextView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(tag)) {
            holder.tagTextView.setVisibility(View.VISIBLE);
            holder.tagTextView.setText(tag);
        }

        // Colours are set in both branches because a recycled holder keeps the previous row's
        // colours.
        if (!getSelectedId().equals(id)) {
            holder.moneyTextView.setTextColor(Color.parseColor("#010101"));
            holder.desTextView.setTextColor(Color.parseColor("#808080"));
        } else {
            holder.submitRelativeLayout.setEnabled(false);
            holder.moneyTextView.setTextColor(Color.parseColor("#FF7A1A"));
            holder.desTextView.setTextColor(Color.parseColor("#FF7A1A"));
        }

        holder.moneyTextView.setText(moneyText);
        holder.desTextView.setVisibility(TextUtils.isEmpty(conditionRule) ? View.GONE : View.VISIBLE);
        holder.desTextView.setText(conditionRule);

        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current selection does nothing; otherwise the selection moves to
                // this item and the parent refreshes.
                if (id.equals(getSelectedId())) {
                    return;
                }
                setSelectedId(poJo); // 选中处于最后
                notifyMasterDataSetChanged();
            }
        });

        // 检查选中时状态
        int type = poJo.type;
        int checkInDays = poJo.checkInDays;
        int days = poJo.days;
        // The panel shows for a non-zero type only while this option is selected, or when the item
        // is forced selected.
        boolean visibility = ((type != 0) && getSelectedId().equals(id)) || isSelected; // 多加个强制展示
        holder.specialRelativeLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        // Clears the forced flag after copying it into the parent's selection, so it applies on
        // this bind only; later binds follow the stored selected id.
        if (isSelected) { //强制选中状态检查
            new WeakReference<>(holder).get().submitRelativeLayout.setEnabled(false);
            holder.moneyTextView.setTextColor(Color.parseColor("#FF7A1A"));
            holder.desTextView.setTextColor(Color.parseColor("#FF7A1A"));
            setSelectedId(poJo);
            poJo.isSelected = false;
        }

        // Type 0 options have no panel wiring, so the rest of the bind is skipped.
        if (type == 0) return;


        String specialDesc = "" + poJo.rule;
        String buttonValue = "" + poJo.buttonValue;

        if (type == 1) { // 签到进度
            // Agreement follows the check-in count: 3 of 7 days leaves the panel shown, while 7 of
            // 7 sets isAgreement, and the panel is hidden below.
            poJo.isAgreement = checkInDays >= days;
        } else if (type == 2) { // 视频进度
            // For type 2, replaces the parent's video listener. Finishing the video, or an extra
            // button click of type 6, hides this holder's panel directly without setting
            // isAgreement.
            setVideoListener(new OnDialogVideoListener() {
                @Override
                public void onFullVideoCached() {
                }

                @Override
                public void onPlayStart() {
                }

                @Override
                public void onVideoCompletion() {
                    holder.specialRelativeLayout.setVisibility(View.GONE);
                }

                @Override
                public void onPlayError() {
                }

                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onExButtonClick(int type) {
                    if (type == 6) {
                        holder.specialRelativeLayout.setVisibility(View.GONE);
                    }
                }
            });
        }

        holder.specialDescTextView.setText(specialDesc);
        holder.submitTextView.setText(buttonValue);

        // Checked after the texts are set, so an agreed option loses its panel even while
        // selected.
        if (poJo.isAgreement) {
            holder.specialRelativeLayout.setVisibility(View.GONE);
        }

        holder.submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type 1 option that is already agreed just rebinds. One not yet agreed starts
                // task 6 for this id. Any other non-zero type marks itself agreed on the first
                // tap, and the rebind then hides the panel.
                if (type == 1) { // 签到进度
                    if (poJo.isAgreement) { // 签到天数已满足，则直接提现
                        notifyDataSetChanged();
                    } else { // 提示签到
                        taskRun(6, id);
                    }
                } else {
                    poJo.isAgreement = true;
                    notifyDataSetChanged();
                }
            }
        });


        // 动画效束
        if (holder.specialRelativeLayout.getVisibility() == View.VISIBLE) {
            if (holder.specialRelativeLayout.getAnimation() != null) {
                holder.specialRelativeLayout.clearAnimation();
            }
            AnimationSet animationSetFromBottom = MyLayoutAnimationHelper.getInstance().getAnimationSetFromBottom();
            holder.specialRelativeLayout.startAnimation(animationSetFromBottom);
        }
    }

    @Override
    public int getMyItemCount() {

        return drawMoneyInfoPoJos.size();
    }

    public void setData(List<DealDrawMoneyInfoPoJo> drawMoneyInfoPoJos) {
        this.drawMoneyInfoPoJos = drawMoneyInfoPoJos;
        notifyDataSetChanged();
    }

}
