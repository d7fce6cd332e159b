/*
 * Simple tip dialog: the caller sets its text with setTip, and the sure button dismisses it. There
 * is no data to load.
 */
package com.talberen.dustcatcher.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import com.library.base.dialog.BaseDialog;
import com.talberen.dustcatcher.databinding.DialogMineBinding;

/**
 * The mine tab's tip dialog: shows the reward tip text it is given and closes on its button.
 */
public class MineDialog extends BaseDialog<DialogMineBinding> {

    public MineDialog(Context context) {
        super(context);
    }

    @Override
    public DialogMineBinding setContentLayout(LayoutInflater inflater) {
        // Inflates with the dialog's own layout inflater; the parameter is not used.
        return DialogMineBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        viewBinding.sure.setOnClickListener(v -> dismiss());
    }

    public void setTip(String text) {
        // Replaces the whole content text on each call.
        viewBinding.content.setText(text);
    }
}
