/*
 * Binds the message dialog layout, exposing its content and sure text views as fields found once
 * under the LinearLayout root.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talberen.dustcatcher.R;

/** Views of layout/dialog_mine.xml. */
public final class DialogMineBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView content;
    public final TextView sure;

    private DialogMineBinding(LinearLayout rootView) {
        this.rootView = rootView;
        content = rootView.findViewById(R.id.content);
        sure = rootView.findViewById(R.id.sure);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogMineBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout parameters from a parent and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    public static DialogMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogMineBinding bind(View rootView) {
        // The cast throws ClassCastException if the view passed in is not this layout's
        // LinearLayout root, for example if it is one of its children.
        return new DialogMineBinding((LinearLayout) rootView);
    }
}
