/*
 * Wraps the inflated web screen layout and looks up its back button, title and web view once, so
 * callers reach them as fields instead of calling findViewById.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talberen.dustcatcher.R;

/** Views of layout/activity_web.xml. */
public final class ActivityWebBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView back;
    public final TextView title;
    public final WebView web;

    private ActivityWebBinding(LinearLayout rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        title = rootView.findViewById(R.id.title);
        web = rootView.findViewById(R.id.web);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to true would return the parent rather than the new root, so
        // the root is always inflated detached, added by hand, and then cast in bind. Parent must
        // be non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWebBinding bind(View rootView) {
        return new ActivityWebBinding((LinearLayout) rootView);
    }
}
