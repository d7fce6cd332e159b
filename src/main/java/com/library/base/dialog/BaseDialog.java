/*
 * Base class for binding-backed dialogs. onCreate turns off the title, sets the layout from the
 * subclass's binding and makes the window transparent at a chosen width. It then applies the
 * outside-touch rule and runs the subclass hooks in order.
 */
package com.library.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.viewbinding.ViewBinding;

/**
 * The app's dialogs: on first show the layout comes from setContentLayout's binding, the window
 * takes getDialogWight's width, then initView, initData and initEvent run.
 */
public abstract class BaseDialog<T extends ViewBinding> extends Dialog {
    protected T viewBinding;

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the platform rejects feature requests after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewBinding = setContentLayout(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // Replaces the default dialog frame so only the layout's own background and corners
            // show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Height follows the content; only the width is set, as getDialogWight returns it.
            window.setLayout(getDialogWight(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With the default false, taps outside do not dismiss the dialog; subclasses override the
        // getter to allow it.
        setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        initView();
        initData();
        initEvent();
    }

    public abstract T setContentLayout(LayoutInflater inflater);

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    protected boolean getCanceledOnTouchOutside() {
        return false;
    }

    /** Four fifths of the screen width unless a dialog says otherwise. */
    protected int getDialogWight() {
        // Multiplying before dividing keeps integer precision: 1080 becomes 4320, then 864; 1081
        // also gives 864.
        return getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
    }
}
