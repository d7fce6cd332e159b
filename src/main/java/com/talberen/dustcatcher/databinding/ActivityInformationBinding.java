/*
 * Binds the profile-edit layout: an avatar image, a name field and a save button under the back
 * and title views; the binding is built through inflate or bind.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talberen.dustcatcher.R;

/** Views of layout/activity_information.xml. */
public final class ActivityInformationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView back;
    public final TextView title;
    public final ImageView imHead;
    public final EditText name;
    public final TextView save;

    /**
     * The fields are assigned once and never change, so the binding is valid only for the view
     * tree passed in.
     */
    private ActivityInformationBinding(LinearLayout rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        title = rootView.findViewById(R.id.title);
        imHead = rootView.findViewById(R.id.im_head);
        name = rootView.findViewById(R.id.name);
        save = rootView.findViewById(R.id.save);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityInformationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityInformationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns the binding for the new view, never for parent, even when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any root view whose class is not LinearLayout makes this cast fail.
     */
    public static ActivityInformationBinding bind(View rootView) {
        return new ActivityInformationBinding((LinearLayout) rootView);
    }
}
