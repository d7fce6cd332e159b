/*
 * Inflates or wraps the about layout and looks up its views once, so a screen reads them as fields
 * instead of calling findViewById itself. inflate always goes through bind, and the constructor
 * does the lookups.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talberen.dustcatcher.R;

/** Views of layout/activity_abouts.xml. */
public final class ActivityAboutsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView back;
    public final TextView title;
    public final TextView version;

    private ActivityAboutsBinding(LinearLayout rootView) {
        // findViewById returns null for an id that is not in this layout, and the field keeps that
        // null unchecked.
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        title = rootView.findViewById(R.id.title);
        version = rootView.findViewById(R.id.version);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAboutsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAboutsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here lets the parent supply layout parameters without attaching; attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.activity_abouts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAboutsBinding bind(View rootView) {
        return new ActivityAboutsBinding((LinearLayout) rootView);
    }
}
