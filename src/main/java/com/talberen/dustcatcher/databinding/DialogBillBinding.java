/*
 * Gives typed access to the bill dialog's views, each found once by id under the LinearLayout root
 * when the binding is built through inflate or bind.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talberen.dustcatcher.R;

/** Views of layout/dialog_bill.xml. */
public final class DialogBillBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RelativeLayout rlAll;
    public final ImageView imHead;
    public final TextView name;
    public final TextView number;
    public final ImageView iccode;
    public final TextView save;

    /**
     * findViewById returns null for an id the layout lacks, so a field is null rather than failing
     * when this class and the layout no longer match.
     */
    private DialogBillBinding(LinearLayout rootView) {
        this.rootView = rootView;
        rlAll = rootView.findViewById(R.id.rl_all);
        imHead = rootView.findViewById(R.id.im_head);
        name = rootView.findViewById(R.id.name);
        number = rootView.findViewById(R.id.number);
        iccode = rootView.findViewById(R.id.iccode);
        save = rootView.findViewById(R.id.save);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogBillBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so the value passed to bind is always the new root,
        // never the parent. A caller that sets attachToParent must supply a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBillBinding bind(View rootView) {
        return new DialogBillBinding((LinearLayout) rootView);
    }
}
