/*
 * Binds the message list layout: a RecyclerView under the back and title views, found once when
 * the binding is made.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.talberen.dustcatcher.R;

/** Views of layout/activity_message_list.xml. */
public final class ActivityMessageListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView back;
    public final TextView title;
    public final RecyclerView list;

    /**
     * The RecyclerView is only looked up here; its adapter and layout manager are left to the
     * screen.
     */
    private ActivityMessageListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        title = rootView.findViewById(R.id.title);
        list = rootView.findViewById(R.id.list);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMessageListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it; the
     * one-argument form passes null and false.
     */
    public static ActivityMessageListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast requires a LinearLayout root, or it throws ClassCastException.
     */
    public static ActivityMessageListBinding bind(View rootView) {
        return new ActivityMessageListBinding((LinearLayout) rootView);
    }
}
