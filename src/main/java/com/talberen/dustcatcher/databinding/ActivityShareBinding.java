/*
 * Binds the share layout: name and code text, an invite field with its writeCode button, the
 * savePoster and sendWechat buttons, and a list, besides back and title. inflate delegates to
 * bind, which hands the root to the private constructor for the lookups.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.talberen.dustcatcher.R;

/** Views of layout/activity_share.xml. */
public final class ActivityShareBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView back;
    public final TextView title;
    public final TextView name;
    public final TextView code;
    public final EditText invite;
    public final TextView writeCode;
    public final TextView savePoster;
    public final TextView sendWechat;
    public final RecyclerView list;

    /**
     * The nine lookups run once here; after that the fields are final and reused for the binding's
     * whole life, holding null for any id missing from the layout.
     */
    private ActivityShareBinding(LinearLayout rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        title = rootView.findViewById(R.id.title);
        name = rootView.findViewById(R.id.name);
        code = rootView.findViewById(R.id.code);
        invite = rootView.findViewById(R.id.invite);
        writeCode = rootView.findViewById(R.id.write_code);
        savePoster = rootView.findViewById(R.id.save_poster);
        sendWechat = rootView.findViewById(R.id.send_wechat);
        list = rootView.findViewById(R.id.list);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is added to parent only when attachToParent is true, and the binding always wraps
     * the new root, not the parent.
     */
    public static ActivityShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityShareBinding bind(View rootView) {
        // Requires a LinearLayout root; any other view type throws ClassCastException here.
        return new ActivityShareBinding((LinearLayout) rootView);
    }
}
