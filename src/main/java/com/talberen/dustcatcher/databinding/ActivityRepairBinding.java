package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talberen.dustcatcher.R;

/** Views of layout/activity_repair.xml. */
public final class ActivityRepairBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView back;
    public final TextView title;
    public final TextView content;

    private ActivityRepairBinding(LinearLayout rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        title = rootView.findViewById(R.id.title);
        content = rootView.findViewById(R.id.content);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRepairBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRepairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_repair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRepairBinding bind(View rootView) {
        return new ActivityRepairBinding((LinearLayout) rootView);
    }
}
