/*
 * Binds the test layout, which is a single TextView and so has no child fields; the root itself is
 * the only view exposed.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talberen.dustcatcher.R;

/** Views of layout/test.xml. */
public final class TestBinding implements ViewBinding {
    private final TextView rootView;

    private TestBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static TestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the TextView itself. With attach set to true the
        // inflater would return the parent, and the cast would fail.
        View root = inflater.inflate(R.layout.test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TestBinding bind(View rootView) {
        return new TestBinding((TextView) rootView);
    }
}
