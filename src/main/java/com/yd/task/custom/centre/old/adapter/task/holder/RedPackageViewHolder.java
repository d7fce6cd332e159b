/*
 * Shows a fixed row of red-packet cells and handles opening them. setData writes each packet's
 * reward or a question mark, makes only the next packet tappable and starts a main-thread timer
 * for the remaining wait. A tap locks that cell, calls onPrepare, requests the draw and shows the
 * reward dialog on success. onTime(1) follows both success and failure, while onTime(0) marks the
 * end of the wait.
 */
package com.yd.task.custom.centre.old.adapter.task.holder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.holder.BaseViewHolder;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.other.TimeRewardPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

/**
 * The timed red packets: opened ones show their reward, the next one opens on a tap once its
 * time has come; the listener hears the end of the wait (onTime) and each tap (onPrepare).
 */
public class RedPackageViewHolder extends BaseViewHolder {

    public interface OnRewardListener {
        void onTime(long timeOut);

        void onPrepare(int index);
    }

    public LinearLayout packageLinearLayout;
    public TextView timeTextView;
    private OnRewardListener onRewardListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RedPackageViewHolder(View view, int size) {
        super(view);
        packageLinearLayout = view.findViewById(R.id.red_package_ll);
        timeTextView = view.findViewById(R.id.time_tv);
        for (int i = 0; i < size; i++) {
            TextView textView = new TextView(view.getContext());
            // Width 0 with weight 1 splits the row evenly: a size of 4 gives each cell a quarter
            // of the width.
            textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            packageLinearLayout.addView(textView);
        }
    }

    public void setOnRewardListener(OnRewardListener listener) {
        onRewardListener = listener;
    }

    public void setData(TimeRewardPoJo timeRewardPoJo) {
        // Clears any timer left from an earlier bind, so a rebind replaces the old wait instead of
        // adding a second onTime(0).
        handler.removeCallbacksAndMessages(null);
        // A null list returns before the timer is set, so no onTime(0) follows, and the cells keep
        // their old text.
        if (timeRewardPoJo.redPackagePoJos == null) {
            return;
        }
        // Stops at the shorter of the data list and the cell count: 6 packets on 4 cells shows
        // only the first 4, and 3 packets leaves the fourth cell as it was.
        for (int i = 0; i < timeRewardPoJo.redPackagePoJos.size() && i < packageLinearLayout.getChildCount(); i++) {
            TimeRewardPoJo.RedPackagePoJo poJo = timeRewardPoJo.redPackagePoJos.get(i);
            TextView textView = (TextView) packageLinearLayout.getChildAt(i);
            textView.setText(poJo.isOpen ? poJo.reward : "?");
            final int index = i;
            // Only the packet marked isNext gets a click listener; null clears any listener left
            // on a cell from an earlier bind.
            textView.setOnClickListener(poJo.isNext ? v -> open(v, index) : null);
        }
        // time is in milliseconds and is shown in whole seconds, e.g. 90500 gives 90s; zero or a
        // negative value leaves the label empty and starts no timer.
        timeTextView.setText(timeRewardPoJo.time > 0 ? (timeRewardPoJo.time / 1000) + "s" : "");
        if (timeRewardPoJo.time > 0) {
            // Fires once after the full wait; the seconds label is not updated in between.
            handler.postDelayed(() -> {
                if (onRewardListener != null) {
                    onRewardListener.onTime(0);
                }
            }, timeRewardPoJo.time);
        }
    }

    private void open(final View v, int index) {
        // Removing the listener first means a second tap cannot start another draw; the cell stays
        // untappable until setData runs again.
        v.setOnClickListener(null);
        if (onRewardListener != null) {
            onRewardListener.onPrepare(index);
        }
        // Only the listener learns the index; the draw request does not carry it.
        new CentreHttpDataStorage().requestDrawRedPackage(null, new CentreHttpDataStorage.OnHttpDataListener<EventSuccessPoJo>() {
            @Override
            public void resort(EventSuccessPoJo data) {
                Bundle bundle = new Bundle();
                // Without a FragmentActivity context the dialog is skipped, but the listener is
                // still told.
                bundle.putSerializable("CCyQ8U^#N8qioi", data);
                if (v.getContext() instanceof FragmentActivity) {
                    new HDRewardDialogFragment().showDialog(((FragmentActivity) v.getContext()).getSupportFragmentManager(), bundle);
                }
                if (onRewardListener != null) {
                    onRewardListener.onTime(1);
                }
            }

            @Override
            public void error(Exception e) {
                if (onRewardListener != null) {
                    // Failure reports the same onTime(1) as success, so the listener cannot tell
                    // from this call whether the draw worked.
                    onRewardListener.onTime(1);
                }
            }
        });
    }
}
