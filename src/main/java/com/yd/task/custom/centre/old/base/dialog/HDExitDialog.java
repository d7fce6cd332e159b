/*
 * An exit-confirmation dialog that lists tasks and optionally shows one ad. showDialog packs two
 * ad ids and an HDPoJo into the arguments. onCreateView reads them back, fills the RecyclerView
 * through ExitAdapter, and requests a native ad if its id is set, otherwise a template ad. The
 * ignore button runs the OnExit callback and then dismisses, while the check button only
 * dismisses. One YdAdManager, created lazily by getAdManager, serves both ad paths and is
 * destroyed in onDismiss.
 */
package com.yd.task.custom.centre.old.base.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.pojo.TaskPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.base.util.DensityUtils;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.base.util.RecyclerViewDivider;
import com.yd.base.util.image.ImageLoadManager;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.ExitAdapter;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.pojo.other.HDPoJo;

import java.lang.ref.WeakReference;
import java.util.List;

public class HDExitDialog extends DialogFragment {

    /**
     * Null until the first ad request; it is created on demand and destroyed when the dialog is
     * dismissed.
     */
    private YdAdManager adManager;
    ImageView ivAdImage;
    LinearLayout adLinearLayout,llAdContainer;
    TextView tvAdDesc;

    public interface OnExit {
        void onExit();
    }
    /**
     * May be null; set through setOnExit. It is run only by the ignore button.
     */
    OnExit onExit;

    public HDExitDialog() {
        super();
    }

    /**
     * Only shows when no dialog exists yet. The values travel in the arguments Bundle so
     * onCreateView can read them, and every call uses the same fixed tag.
     */
    public void showDialog(FragmentManager fragmentManager, String native_media, String native_template_media, HDPoJo hdPoJo) {
        if (getDialog() == null) {
            Bundle args = new Bundle();
            args.putString("native_media", native_media);
            args.putString("native_template_media", native_template_media);
            args.putSerializable("exit_list", hdPoJo);
            setArguments(args);
            show(fragmentManager, "@!#$%^&*");
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WeakReference<FragmentActivity> reference = new WeakReference<>(getActivity());
        if (reference.get() == null || window == null) {
            return;
        }
        reference.get().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is the screen width minus one sixth, keeping the window's current height. For
        // example, 1080 px gives 1080 − 180 = 900 px.
        int pxTemp = dm.widthPixels / 6;
        window.setLayout(dm.widthPixels - pxTemp, window.getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // The background is transparent, and touching outside the dialog does not cancel it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle args = getArguments();
        // Without arguments there is nothing to show, so the dialog dismisses itself and returns
        // the default view from super.
        if (args == null) {
            dismiss();
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        String nativeAdID = args.getString("native_media");
        String nativeTemplateAdID = args.getString("native_template_media");
        HDPoJo hdPoJo = (HDPoJo) args.getSerializable("exit_list");
        View dialogView = View.inflate(getContext(), R.layout.centre_custom_dialog_exit, null);

        adLinearLayout = dialogView.findViewById(R.id.ad_ll);
        llAdContainer = dialogView.findViewById(R.id.ll_ad_container);
        RecyclerView mRecyclerView = dialogView.findViewById(R.id.exit_rv);
        TextView ignoreButton = dialogView.findViewById(R.id.btn_ignore);
        TextView checkButton = dialogView.findViewById(R.id.btn_check);
        // The label joins a fixed prefix with the currency name.
        checkButton.setText("赚"+CentreDataStorage.getInstance().getCurrency());

        tvAdDesc = dialogView.findViewById(R.id.tv_ad_desc);
        ivAdImage = dialogView.findViewById(R.id.iv_ad_image);

        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExit != null) {
                    onExit.onExit();
                }
                dismiss();
            }
        });
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null HDPoJo leaves the list empty. The divider is 40 thick with a fully transparent
        // colour, so it only adds spacing between rows.
        if (hdPoJo != null) {
            List<TaskPoJo> taskPoJos = hdPoJo.exitTaskPoJos;
            ExitAdapter exitAdapter = new ExitAdapter();
            exitAdapter.setData(taskPoJos);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(exitAdapter);
            mRecyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL, 40, Color.parseColor("#00FFFFFF")));
            exitAdapter.notifyDataSetChanged();

        }
        // The native ad id takes precedence, and the template ad is requested only when the native
        // id is empty. When both are empty no request is made and the ad views keep the visibility
        // set by the layout.
        if (!TextUtils.isEmpty(nativeAdID)) {
            requestNativeAd(nativeAdID);
        } else if (!TextUtils.isEmpty(nativeTemplateAdID)) {
            requestNativeTemplateAD(nativeTemplateAdID);
        }
        return dialogView;
    }

    private void requestNativeTemplateAD(String native_template_media) {
        if (TextUtils.isEmpty(native_template_media)) {
            return;
        }
        // The width passed to the template request is one sixth of the stored screen width plus 20
        // dp. For example, 1080 px gives 180 px plus dip2px(20).
        int pxTemp = HDBaseDataStorage.getInstance().getWidthPixel() / 6;
        int viewWidth = pxTemp + DensityUtils.dip2px(20);

        getAdManager().requestNativeTemplate(
                adLinearLayout,
                native_template_media,
                viewWidth,
                3);

        // The listener is registered on the same shared manager right after the request. Every
        // returned view is appended to adLinearLayout, which is then made visible.
        getAdManager().setOnNativeTemplateListener(new YdAdManager.OnNativeTemplateListener() {

            @Override
            public void onAdDisplay(List<View> adList) {
                for (View ad : adList) {
                    adLinearLayout.addView(ad);
                }
                adLinearLayout.setVisibility(View.VISIBLE);
                adLinearLayout.invalidate();
            }

            public void onClick() {
            }

            // Closing the ad hides the whole ad row.
            public void onClose() {
                adLinearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailed(YdError ydError) {
            }
        });
    }

    private void requestNativeAd(String native_media) {

        // An empty id hides the ad row and makes no request.
        if (TextUtils.isEmpty(native_media)) {
            adLinearLayout.setVisibility(View.GONE);
            return;
        }

        getAdManager().requestNative(getActivity(), native_media);

        getAdManager().setOnNativeListener(new YdAdManager.OnNativeListener() {
            @Override
            public void onAdDisplay(List<YdNativePojo> ydNativeData) {
                // Only the first returned ad is used. It shows its description and its main image,
                // falling back to the icon URL when the main image URL is empty.
                YdNativePojo nativeAdDataRef = ydNativeData.get(0);
                llAdContainer.setVisibility(View.VISIBLE);
                ivAdImage.setVisibility(View.VISIBLE);
                tvAdDesc.setText(nativeAdDataRef.desc);
                String imageIconUrl = nativeAdDataRef.iconUrl;
                String imageMainUrl = nativeAdDataRef.imgUrl;
                String imageUrl;
                if (TextUtils.isEmpty(imageMainUrl)) {
                    imageUrl = imageIconUrl;
                } else {
                    imageUrl = imageMainUrl;
                }
                loadBitmap(imageUrl, ivAdImage);
            }

            public void onClose() {
                adLinearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailed(YdError ydError) {
                adLinearLayout.setVisibility(View.GONE);
            }

        });
    }

    final void loadBitmap(String imageUrl, ImageView imageView) {
        ImageLoadManager.getInstance().loadImage(imageUrl, imageView);
    }

    public void setOnExit(OnExit onExit) {
        this.onExit = onExit;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // adManager is non-null only if an ad was requested, so destroy runs only in that case.
        if (adManager != null) {
            adManager.destroy();
        }
    }


    private YdAdManager getAdManager() {
        if (adManager == null) {
            adManager = new YdAdManager();
        }
        return adManager;
    }

}
