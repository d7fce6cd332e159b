/*
 * Binds one message list row, exposing its title and time text views, which are found once under
 * the LinearLayout root.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talberen.dustcatcher.R;

/** Views of layout/item_message_list.xml. */
public final class ItemMessageListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView time;

    private ItemMessageListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        title = rootView.findViewById(R.id.title);
        // Both lookups run only here, so code that keeps the binding reads the fields without
        // searching the tree again.
        time = rootView.findViewById(R.id.time);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemMessageListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the returned root, not the parent, reaches bind. addView is
        // used only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.item_message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMessageListBinding bind(View rootView) {
        return new ItemMessageListBinding((LinearLayout) rootView);
    }
}
