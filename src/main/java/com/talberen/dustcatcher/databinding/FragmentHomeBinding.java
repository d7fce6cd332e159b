/*
 * Binds the home fragment layout: the notice text and four other text views are looked up once
 * under the LinearLayout root and kept as public fields.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talberen.dustcatcher.R;

/** Views of layout/fragment_home.xml. */
public final class FragmentHomeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView notice;
    public final TextView dust;
    public final TextView repair;
    public final TextView cpu;
    public final TextView drain;

    private FragmentHomeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        notice = rootView.findViewById(R.id.notice);
        dust = rootView.findViewById(R.id.dust);
        repair = rootView.findViewById(R.id.repair);
        cpu = rootView.findViewById(R.id.cpu);
        drain = rootView.findViewById(R.id.drain);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists, so callers always pass a parent, which may be null.
     * With attachToParent false the parent only gives the root its layout parameters, and the view
     * stays detached.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind does no inflating, so it also serves a root that is already in the view hierarchy.
     */
    public static FragmentHomeBinding bind(View rootView) {
        return new FragmentHomeBinding((LinearLayout) rootView);
    }
}
