/*
 * Shows a one-shot result dialog from its arguments Bundle. showDialog stores the Bundle and shows
 * the fragment. onCreateView reads an EventSuccessPoJo under KEY_SUCCESS, or else under each
 * KEY_FAILED entry. onDestroyView asks the registered OnDataListener to refresh, so callers set
 * the listener and fill the Bundle before showDialog.
 */
package com.yd.task.custom.centre.old.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.callback.OnDataListener;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

/**
 * The reward dialog: a success (key CCyQ8U^#N8qioi) shows the reward and cash reward, a failure
 * (the other keys) shows the server's message; closing it asks the data listener to refresh.
 */
public class HDRewardDialogFragment extends DialogFragment {

    /**
     * Package-private so callers in this package can put the pojo under the same key the dialog
     * reads.
     */
    static final String KEY_SUCCESS = "CCyQ8U^#N8qioi";
    /**
     * Checked in array order; when both keys hold a pojo, the last one's tip is what stays shown.
     */
    static final String[] KEY_FAILED = {"%Z(ARCJDrDj8T7", "]7K?{?7nPLCLpU./"};

    private OnDataListener onDataListener;

    public void setDataListener(OnDataListener listener) {
        onDataListener = listener;
    }

    /**
     * A null manager shows nothing. The Bundle is attached before show so onCreateView finds it,
     * and the simple class name becomes the fragment tag.
     */
    public void showDialog(FragmentManager fm, Bundle bundle) {
        if (fm == null) {
            return;
        }
        setArguments(bundle);
        show(fm, getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.centre_custom_dialog_reward, container, false);
        TextView titleTextView = view.findViewById(R.id.title_tv);
        TextView rewardTextView = view.findViewById(R.id.reward_tv);
        // With no arguments an empty Bundle is read, so every lookup gives null and the failure
        // title shows over the layout's own reward text.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        EventSuccessPoJo success = (EventSuccessPoJo) bundle.getSerializable(KEY_SUCCESS);
        if (success != null) {
            titleTextView.setText(getString(R.string.centre_custom_reward_title));
            // E.g. reward 10 with cash reward 0.3 gives "+10金币  +0.3元"; a null or empty cash
            // reward leaves only the first part.
            String text = "+" + success.reward + CentreDataStorage.getInstance().getCurrency();
            if (success.cashReward != null && !success.cashReward.isEmpty()) {
                text += "  +" + success.cashReward + "元";
            }
            rewardTextView.setText(text);
        } else {
            titleTextView.setText(getString(R.string.centre_custom_reward_failed));
            for (String key : KEY_FAILED) {
                EventSuccessPoJo failed = (EventSuccessPoJo) bundle.getSerializable(key);
                if (failed != null) {
                    rewardTextView.setText(failed.tip);
                }
            }
        }
        // dismissAllowingStateLoss still closes after the activity's state is saved, where dismiss
        // would throw.
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Runs on every teardown of the view, not only the close button, so each dismissal
        // triggers a refresh.
        super.onDestroyView();
        if (onDataListener != null) {
            onDataListener.refresh();
        }
    }
}
