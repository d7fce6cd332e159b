/*
 * Callers show the dialog through showDialog with a bundle holding the media id. onCreateView
 * inflates the layout, wires the close button and registers the template listener, and only then
 * requests the ad into the container. Received views are stacked into that container, a failure
 * dismisses the dialog, and onDestroy releases the ad manager.
 */
package com.yd.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.yd.base.base.R;
import com.yd.base.third.YdAdManager;
import com.yd.config.exception.YdError;

import java.util.List;

/**
 * A dialog with a native template ad: the template media id comes under kK/=8mTcLQFBj8; the dialog
 * closes itself when the ad fails.
 */
public class NativeDialogFragment extends DialogFragment {

    /**
     * onCreateView reads the media id under this bundle key, so callers must put it under the same
     * constant.
     */
    static final String KEY_MEDIA = "kK/=8mTcLQFBj8";

    /**
     * Each dialog instance has its own ad manager, destroyed along with the dialog.
     */
    private final YdAdManager adManager = new YdAdManager();

    public void showDialog(FragmentManager fm, Bundle bundle) {
        // Without a FragmentManager nothing is shown and the arguments stay unset.
        if (fm == null) {
            return;
        }
        setArguments(bundle);
        // The dialog is tagged with its simple class name.
        show(fm, getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yd_base_dialog_native, container, false);
        final FrameLayout adContainer = view.findViewById(R.id.ad_container);
        // dismissAllowingStateLoss still works after the host has saved its state, where dismiss
        // would throw IllegalStateException.
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dismissAllowingStateLoss());
        // The listener is registered before requestNativeTemplate so no answer can arrive without
        // it.
        adManager.setOnNativeTemplateListener(new YdAdManager.OnNativeTemplateListener() {
            @Override
            public void onAdDisplay(List<View> adList) {
                // Received views are added to the container in list order.
                for (View ad : adList) {
                    adContainer.addView(ad);
                }
            }

            @Override
            public void onAdFailed(YdError ydError) {
                dismissAllowingStateLoss();
            }
        });
        // No arguments, or no entry under the key, gives a null media id, which is still passed
        // on.
        String media = getArguments() == null ? null : getArguments().getString(KEY_MEDIA);
        adManager.requestNativeTemplate(adContainer, media);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adManager.destroy();
    }
}
