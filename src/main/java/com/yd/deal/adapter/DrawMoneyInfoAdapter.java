/*
 * Lists withdrawal amount options and highlights the one whose id matches the shared selection in
 * DealBaseAdapter; tapping another row selects it and asks the outer owner to redraw. Options with
 * a nonzero type also show a panel with a rule and a button: type 1 counts as agreed once
 * checkInDays reaches days, and type 2 needs a rewarded video, whose reward marks the chosen
 * option agreed. An option flagged isSelected is adopted as the selection during its first bind,
 * and the flag is then cleared.
 */
package com.yd.deal.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;

import androidx.annotation.NonNull;

import com.yd.base.base.BaseActivity;
import com.yd.base.util.MyLayoutAnimationHelper;
import com.yd.deal.R;
import com.yd.deal.adapter.holder.DrawMoneyInfoViewHolder;
import com.yd.deal.pojo.DealDrawMoneyInfoPoJo;
import com.yd.deal.pojo.DealResultPoJo;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DrawMoneyInfoAdapter extends DealBaseAdapter<DrawMoneyInfoViewHolder> {

    private List<DealDrawMoneyInfoPoJo> drawMoneyInfoPoJos = new ArrayList<>();

    @NonNull
    @Override
    public DrawMoneyInfoViewHolder onMyCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.deal_activity_deal_draw_money_info_item, parent, false);
        return new DrawMoneyInfoViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onMyBindViewHolder(@NonNull final DrawMoneyInfoViewHolder holder, int position) {
        DealDrawMoneyInfoPoJo poJo = drawMoneyInfoPoJos.get(position);
        String id = poJo.id;
        String tag = poJo.tag;
        String num = poJo.num;
        boolean isSelected = poJo.isSelected;
        String money = num + "元";
        int goldNum = poJo.goldNum;
        int checkInDays = poJo.checkInDays;
        int days = poJo.days;
        String goldText = new DecimalFormat("#,###").format(goldNum);
        String conditionRule = poJo.conditionRule;
        // The chosen option's submit area is disabled so it cannot be resubmitted.
        holder.submitRelativeLayout.setEnabled(!id.equals(getSelectedId()));
        holder.tagTextView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(tag)) {
            holder.tagTextView.setVisibility(View.VISIBLE);
            holder.tagTextView.setText(tag);
        }
        // Options that are not chosen get the default colors; the chosen one gets the highlight
        // color on both texts.
        if (!getSelectedId().equals(id)) {
            holder.moneyTextView.setTextColor(Color.parseColor("#010101"));
            holder.desTextView.setTextColor(Color.parseColor("#808080"));
        } else {
            holder.submitRelativeLayout.setEnabled(false);
            holder.moneyTextView.setTextColor(Color.parseColor("#FF7A1A"));
            holder.desTextView.setTextColor(Color.parseColor("#FF7A1A"));
        }
        holder.moneyTextView.setText(money);
        holder.desTextView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(conditionRule)) {
            holder.desTextView.setVisibility(View.VISIBLE);
            holder.desTextView.setText(conditionRule);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a change of selection updates the shared result and triggers a redraw;
                // tapping the chosen row does nothing.
                if (!id.equals(getSelectedId())) {
                    setSelectedId(poJo);
                    notifyMasterDataSetChanged();
                }
            }
        });


        final int type = poJo.type;
        // The panel shows for a special option that is chosen, or for any option carrying the
        // preselect flag; e.g. type 1 and chosen gives visible, while type 0 not chosen gives
        // hidden unless isSelected.
        boolean showSpecialRelativeLayout = (type != 0 && getSelectedId().equals(id)) || isSelected;

        holder.specialRelativeLayout.setVisibility(showSpecialRelativeLayout ? View.VISIBLE : View.GONE);
        // The preselect flag is used once: the option becomes the selection and the flag is
        // cleared, so later binds follow getSelectedId instead.
        if (isSelected) {
            WeakReference<DrawMoneyInfoViewHolder> viewHolder =
                    new WeakReference<>(holder);
            viewHolder.get().submitRelativeLayout.setEnabled(false);
            holder.moneyTextView.setTextColor(Color.parseColor("#FF7A1A"));
            holder.desTextView.setTextColor(Color.parseColor("#FF7A1A"));
            setSelectedId(poJo);
            poJo.isSelected = false;
        }
        if (type == 0) {
            return;
        }
        String rule = "" + poJo.rule;
        String btnTxt = "" + poJo.buttonValue;
        if (type == 1) {
            // Worked out again on each bind, e.g. 5 check-in days of 7 gives false and 7 of 7
            // gives true.
            poJo.isAgreement = checkInDays >= days;
        } else if (type == 2) {
            // This writes the base class's single listener slot, so the type-2 row bound last
            // receives the video callbacks.
            setVideoListener(new OnVideo() {
                @Override
                public void onSuccess() {
                    WeakReference<DrawMoneyInfoViewHolder> viewHolder =
                            new WeakReference<>(holder);
                    if (viewHolder.get() == null) {
                        return;
                    }
                    // After the reward the button reads as ready and loses its click handler, the
                    // chosen option is marked agreed, and the redraw then hides its panel.
                    viewHolder.get().submitTextView.setText("可以提现了!");
                    viewHolder.get().submitTextView.setOnClickListener(null);
                    setSelectedAgreement();
                    notifyMasterDataSetChanged();
                }

                @Override
                public void onAdClose() {
                    holder.submitTextView.setVisibility(View.VISIBLE);
                }
            });
        }
        holder.specialDescTextView.setText(rule);
        holder.submitTextView.setText(btnTxt);
        // An agreed option hides its panel even when the rule above made it visible.
        if (poJo.isAgreement) {
            holder.specialRelativeLayout.setVisibility(View.GONE);
        }
        holder.submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a result set the click is ignored.
                DealResultPoJo dealResultPoJo = getDealResultPoJo();
                if (dealResultPoJo == null) {
                    return;
                }
                // The row's context is cast to BaseActivity, so the list must be hosted in a
                // BaseActivity.
                BaseActivity activity = (BaseActivity) v.getContext();
                // Type 2 plays the video only when abData is present; other types mark the
                // currently chosen option agreed and redraw.
                if (type == 2) {
                    if (dealResultPoJo.abData != null) {
                        showVideo(activity, dealResultPoJo.abData);
                    }
                } else {
                    boolean agreement = poJo.isAgreement;
                    if (!agreement) {
                        setSelectedAgreement();
                    }
                    notifyMasterDataSetChanged();
                }
            }
        });
        // Any running animation is cleared and the slide-from-bottom animation restarts each time
        // a visible panel is bound.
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

    /**
     * The list is stored by reference and must be non-null, because getMyItemCount calls size on
     * it.
     */
    public void setData(List<DealDrawMoneyInfoPoJo> poJos) {
        this.drawMoneyInfoPoJos = poJos;
        notifyDataSetChanged();
    }


}
