/*
 * Binds one share list row, exposing a head image and name, time and money text views found once
 * under the LinearLayout root.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talberen.dustcatcher.R;

/** Views of layout/item_share.xml. */
public final class ItemShareBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView imHead;
    public final TextView name;
    public final TextView time;
    public final TextView money;

    private ItemShareBinding(LinearLayout rootView) {
        this.rootView = rootView;
        imHead = rootView.findViewById(R.id.im_head);
        name = rootView.findViewById(R.id.name);
        time = rootView.findViewById(R.id.time);
        money = rootView.findViewById(R.id.money);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the parent, if given, only supplies layout parameters. Passing
        // true requires a non-null parent because addView is called on it.
        View root = inflater.inflate(R.layout.item_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemShareBinding bind(View rootView) {
        // Any view other than this layout's LinearLayout root fails the cast with
        // ClassCastException.
        return new ItemShareBinding((LinearLayout) rootView);
    }
}
