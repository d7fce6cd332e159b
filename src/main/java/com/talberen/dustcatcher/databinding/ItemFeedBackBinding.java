/*
 * Binds one feedback list row: the type, content and time text views are found once under the
 * row's LinearLayout root.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talberen.dustcatcher.R;

/** Views of layout/item_feed_back.xml. */
public final class ItemFeedBackBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView type;
    public final TextView content;
    public final TextView time;

    private ItemFeedBackBinding(LinearLayout rootView) {
        this.rootView = rootView;
        type = rootView.findViewById(R.id.type);
        content = rootView.findViewById(R.id.content);
        time = rootView.findViewById(R.id.time);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A non-null parent lets the row's XML width and height take effect through the parent's
     * layout parameters, while the row stays detached when attachToParent is false.
     */
    public static ItemFeedBackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_feed_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFeedBackBinding bind(View rootView) {
        // The view must be the row's root, not one of its children, or the cast fails.
        return new ItemFeedBackBinding((LinearLayout) rootView);
    }
}
