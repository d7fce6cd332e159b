/*
 * Binds the main layout's four tab views, tabHome, tabTask, tabVideo and tabMine, so the main
 * screen can reach them as fields.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talberen.dustcatcher.R;

/** Views of layout/activity_main.xml. */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tabHome;
    public final TextView tabTask;
    public final TextView tabVideo;
    public final TextView tabMine;

    /**
     * Each tab is looked up by id; a missing id leaves its field null, and that fails only when
     * the field is used.
     */
    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tabHome = rootView.findViewById(R.id.tab_home);
        tabTask = rootView.findViewById(R.id.tab_task);
        tabVideo = rootView.findViewById(R.id.tab_video);
        tabMine = rootView.findViewById(R.id.tab_mine);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies the layout parameters even when not attaching, so the root gets sizes
        // that fit that parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // bind can also wrap a view that was inflated elsewhere, as long as its root is a
        // LinearLayout.
        return new ActivityMainBinding((LinearLayout) rootView);
    }
}
