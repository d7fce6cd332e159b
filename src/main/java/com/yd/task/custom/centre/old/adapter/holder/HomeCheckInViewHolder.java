/*
 * Binds a CheckInPoJo to the check-in row and runs the check-in request. setData stores the pojo
 * and fills the day grid, the day count and the button. checkIn disables the button and sends the
 * request. On success it marks the stored pojo checked in, adds a day, redraws, shows the reward
 * dialog and requests both refreshes. On failure it re-enables the button and shows the error
 * message in the same dialog.
 */
package com.yd.task.custom.centre.old.adapter.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.CheckInAdapter;
import com.yd.task.custom.centre.old.adapter.task.TaskManager;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.sign.CheckInPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

/**
 * The check-in row: days checked in, the week's rewards and the check-in button. A check-in shows
 * its reward (or the refusal) and refreshes the wallet and the tasks.
 */
public class HomeCheckInViewHolder extends BaseViewHolder {
    public TextView daysTextView;
    public Button checkInButton;
    public RecyclerView dayRecyclerView;
    private final CheckInAdapter checkInAdapter = new CheckInAdapter();
    private CheckInPoJo checkInPoJo;

    public HomeCheckInViewHolder(View view) {
        super(view);
        daysTextView = view.findViewById(R.id.days_tv);
        checkInButton = view.findViewById(R.id.check_in_btn);
        dayRecyclerView = view.findViewById(R.id.day_rv);
        // Seven columns, so each grid row of CheckInAdapter holds seven day cells.
        dayRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 7));
        dayRecyclerView.setAdapter(checkInAdapter);
        // Any data event from the day grid leads to an asset refresh through TaskManager.
        checkInAdapter.setDataListener(() -> TaskManager.getInstance().sendAssetRefresh());
        checkInButton.setOnClickListener(v -> checkIn());
    }

    public void setData(CheckInPoJo checkInPoJo) {
        this.checkInPoJo = checkInPoJo;
        // A null pojo is still stored, which makes autoCheck do nothing, but the views keep their
        // previous text and state.
        if (checkInPoJo == null) {
            return;
        }
        checkInAdapter.setData(checkInPoJo);
        daysTextView.setText(itemView.getContext().getString(R.string.centre_custom_check_in_days, checkInPoJo.days));
        // The button is enabled exactly when today is not checked in; checkIn also disables it
        // first, so a disabled button ignores taps while the request runs.
        checkInButton.setEnabled(!checkInPoJo.isCheckIn);
        checkInButton.setText(checkInPoJo.isCheckIn ? R.string.centre_custom_checked_in : R.string.centre_custom_check_in);
    }

    /**
     * Checks in at once when today is not done yet.
     */
    public void autoCheck() {
        // isEnabled is false while a request is in flight, so autoCheck then sends no second
        // request.
        if (checkInPoJo != null && !checkInPoJo.isCheckIn && checkInButton.isEnabled()) {
            checkIn();
        }
    }

    void checkIn() {
        // Must come before the request so that a tap or autoCheck during the wait finds the button
        // disabled.
        checkInButton.setEnabled(false);
        new CentreHttpDataStorage().requestCheckIn(new CentreHttpDataStorage.OnHttpDataListener<EventSuccessPoJo>() {
            @Override
            public void resort(EventSuccessPoJo data) {
                // The stored pojo is updated in place instead of reloaded: e.g. days 3 and not
                // checked in becomes days 4 and checked in, and setData redraws the row from it.
                checkInPoJo.isCheckIn = true;
                checkInPoJo.days++;
                setData(checkInPoJo);
                show("CCyQ8U^#N8qioi", data);
                // After the dialog, the wallet and the task list are asked through TaskManager to
                // reload.
                TaskManager.getInstance().sendAssetRefresh();
                TaskManager.getInstance().sendTaskRefresh();
            }

            @Override
            public void error(Exception e) {
                // Only the button is restored; the pojo keeps its old state, so a new tap retries.
                // The exception message is wrapped in an EventSuccessPoJo so the same dialog can
                // show it.
                checkInButton.setEnabled(true);
                show("%Z(ARCJDrDj8T7", new EventSuccessPoJo(e.getMessage()));
            }
        });
    }

    private void show(String key, EventSuccessPoJo poJo) {
        // Without a FragmentActivity context there is no fragment manager to show the dialog on,
        // so the result is dropped silently.
        if (!(itemView.getContext() instanceof FragmentActivity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, poJo);
        new HDRewardDialogFragment().showDialog(((FragmentActivity) itemView.getContext()).getSupportFragmentManager(), bundle);
    }
}
