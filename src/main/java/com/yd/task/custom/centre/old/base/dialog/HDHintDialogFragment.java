/*
 * Shows a small hint dialog built from the reward layout. showDialog stores the bundle as
 * arguments and shows the fragment. onCreateView fills the title and tip from the bundled
 * EventSuccessPoJo, or falls back to string resources when there is none.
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
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

/**
 * A hint: the title and tip of the EventSuccessPoJo under LJc&mJ$QKCJB89, or the reminder-added
 * text without one.
 */
public class HDHintDialogFragment extends DialogFragment {

    public void showDialog(FragmentManager fm, Bundle bundle) {
        // With no fragment manager, nothing is shown and the bundle is not stored.
        if (fm == null) {
            return;
        }
        setArguments(bundle);
        // The tag is the simple class name, so every instance shares it.
        show(fm, getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.centre_custom_dialog_reward, container, false);
        TextView titleTextView = view.findViewById(R.id.title_tv);
        TextView tipTextView = view.findViewById(R.id.reward_tv);
        // Missing arguments, a missing key and a null value all lead to the fallback texts; a
        // value of another type makes the cast throw.
        EventSuccessPoJo poJo = getArguments() == null ? null : (EventSuccessPoJo) getArguments().getSerializable("LJc&mJ$QKCJB89");
        if (poJo != null) {
            titleTextView.setText(poJo.title);
            tipTextView.setText(poJo.tip);
        } else {
            titleTextView.setText(getString(R.string.centre_custom_hint_title));
            tipTextView.setText(getString(R.string.centre_custom_remind_added));
        }
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state, at the cost of that change not being recorded in the saved state.
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
