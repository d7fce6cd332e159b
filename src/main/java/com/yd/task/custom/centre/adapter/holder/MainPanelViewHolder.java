/*
 * Holds the three text views of the user panel and fills them from a UserInfoPoJo with reward
 * income, cash income and the first tip.
 */
package com.yd.task.custom.centre.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.holder.BaseViewHolder;
import com.yd.task.custom.centre.old.base.pojo.user.UserInfoPoJo;

/**
 * The user panel at the top of the task list: rewards and cash.
 */
public class MainPanelViewHolder extends BaseViewHolder {
    public TextView rewardTextView, cashTextView, tipTextView;

    public MainPanelViewHolder(View view) {
        super(view);
        rewardTextView = view.findViewById(R.id.reward_tv);
        cashTextView = view.findViewById(R.id.cash_tv);
        tipTextView = view.findViewById(R.id.tip_tv);
    }

    public void setData(UserInfoPoJo userInfoPoJo) {
        // A null user leaves whatever the views already show.
        if (userInfoPoJo == null) {
            return;
        }
        // Missing amounts show as 0 and a missing tip as empty text, so every field is overwritten
        // even when the answer is only partly filled.
        rewardTextView.setText(userInfoPoJo.incomeReward == null ? "0" : userInfoPoJo.incomeReward);
        cashTextView.setText(userInfoPoJo.incomeCash == null ? "0" : userInfoPoJo.incomeCash);
        tipTextView.setText(userInfoPoJo.tipsOne == null ? "" : userInfoPoJo.tipsOne);
    }
}
