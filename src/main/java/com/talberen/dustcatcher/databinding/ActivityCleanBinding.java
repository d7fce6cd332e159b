/*
 * Holds the clean layout's root and its back, title and content views, all found once when the
 * binding is built.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talberen.dustcatcher.R;

/** Views of layout/activity_clean.xml. */
public final class ActivityCleanBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView back;
    public final TextView title;
    public final TextView content;

    private ActivityCleanBinding(LinearLayout rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        title = rootView.findViewById(R.id.title);
        content = rootView.findViewById(R.id.content);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCleanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCleanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null because addView is called on it; the
        // one-argument inflate passes null and false.
        View root = inflater.inflate(R.layout.activity_clean, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCleanBinding bind(View rootView) {
        // The root must be a LinearLayout, so any other root type fails this cast with
        // ClassCastException.
        return new ActivityCleanBinding((LinearLayout) rootView);
    }
}
