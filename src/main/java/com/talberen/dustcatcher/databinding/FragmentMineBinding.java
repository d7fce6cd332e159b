/*
 * Binds the mine fragment layout, whose root is a SwipeRefreshLayout, and collects some twenty of
 * its child layouts, images and text views as public fields. Every field is resolved once by id in
 * the constructor, so later code reads the fields instead of searching the tree. The binding keeps
 * no other state and changes nothing in the views.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import com.talberen.dustcatcher.R;

/** Views of layout/fragment_mine.xml. */
public final class FragmentMineBinding implements ViewBinding {
    /**
     * getRoot returns this same view, typed as SwipeRefreshLayout so callers need no cast.
     */
    private final SwipeRefreshLayout rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout llTop;
    public final ImageView imHead;
    public final TextView name;
    public final TextView code;
    public final TextView copy;
    public final LinearLayout llMoney;
    public final TextView coin;
    public final TextView getRewardUnit;
    public final LinearLayout llCash;
    public final TextView money;
    public final TextView getCashUnit;
    public final TextView moneypoint;
    public final TextView job;
    public final LinearLayout llBanner;
    public final TextView message;
    public final TextView share;
    public final TextView feedback;
    public final TextView abouts;
    public final TextView setting;

    private FragmentMineBinding(SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        // View.findViewById checks the view it is called on before its children, so if the root
        // itself has the swipe_refresh id, this field is the same object as rootView.
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        llTop = rootView.findViewById(R.id.ll_top);
        imHead = rootView.findViewById(R.id.im_head);
        name = rootView.findViewById(R.id.name);
        code = rootView.findViewById(R.id.code);
        copy = rootView.findViewById(R.id.copy);
        llMoney = rootView.findViewById(R.id.ll_money);
        coin = rootView.findViewById(R.id.coin);
        getRewardUnit = rootView.findViewById(R.id.get_reward_unit);
        llCash = rootView.findViewById(R.id.ll_cash);
        money = rootView.findViewById(R.id.money);
        getCashUnit = rootView.findViewById(R.id.get_cash_unit);
        moneypoint = rootView.findViewById(R.id.moneypoint);
        job = rootView.findViewById(R.id.job);
        llBanner = rootView.findViewById(R.id.ll_banner);
        message = rootView.findViewById(R.id.message);
        share = rootView.findViewById(R.id.share);
        feedback = rootView.findViewById(R.id.feedback);
        abouts = rootView.findViewById(R.id.abouts);
        setting = rootView.findViewById(R.id.setting);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added by hand because inflate with attach set to true
        // returns the parent, which bind could not cast to SwipeRefreshLayout.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMineBinding bind(View rootView) {
        // Casting to SwipeRefreshLayout means a view of any other type, including a child of the
        // root, throws ClassCastException here.
        return new FragmentMineBinding((SwipeRefreshLayout) rootView);
    }
}
