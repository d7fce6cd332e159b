/*
 * Binds the feedback layout: a type spinner, a content field, a submit button and a list, along
 * with the back and title views. The lookups happen once, in the constructor, which is reached
 * from inflate through bind.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.talberen.dustcatcher.R;

/** Views of layout/activity_feed_back_list.xml. */
public final class ActivityFeedBackListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView back;
    public final TextView title;
    public final Spinner type;
    public final EditText content;
    public final TextView submit;
    public final RecyclerView list;

    /**
     * Each lookup searches the whole tree under the root, so ids must be unique in this layout, or
     * only the first match is kept.
     */
    private ActivityFeedBackListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        title = rootView.findViewById(R.id.title);
        type = rootView.findViewById(R.id.type);
        content = rootView.findViewById(R.id.content);
        submit = rootView.findViewById(R.id.submit);
        list = rootView.findViewById(R.id.list);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityFeedBackListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached and then added with addView; the result matches inflating
     * with attach true, but bind receives the inflated root rather than the parent.
     */
    public static ActivityFeedBackListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_feed_back_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFeedBackListBinding bind(View rootView) {
        return new ActivityFeedBackListBinding((LinearLayout) rootView);
    }
}
