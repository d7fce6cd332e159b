/*
 * A plain Dialog whose whole content is one ProgressBar built in code, with no layout file.
 */
package com.yd.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * The loading dialog: a spinning progress bar over the screen.
 */
public class LoadDialogFragment extends Dialog {

    public LoadDialogFragment(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        if (getWindow() != null) {
            // Clearing the window background leaves only the spinner visible, without the dialog
            // frame. getWindow can return null, hence the check.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
