/*
 * Base dialog that takes one Serializable argument through showDialog, inflates the subclass
 * layout and calls initData only when that argument is present. onStart applies a transparent
 * window background and the subclass's cancel flags each time the dialog starts. dismiss is the
 * single teardown path: it stops the shake animation, notifies the dismiss listener, then
 * dismisses and destroys the ad manager; onCancel routes through it. It also runs a rewarded-video
 * flow through YdAdManager and reports the results to OnVideoListener and OnRewardListener.
 */
package com.yd.base.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.yd.base.dialog.LoadDialogFragment;
import com.yd.base.third.YdAdManager;
import com.yd.base.util.log.LogUtil;
import com.yd.config.exception.YdError;

import java.io.Serializable;
import java.util.Random;

public abstract class BaseDialogFragment<T extends Serializable> extends DialogFragment {
    private OnDismissListener onDismissListener;
    OnRewardListener onRewardListener;
    OnVideoListener onVideoListener;
    private Animation shakeAnimation;
    private LoadDialogFragment hdLoadDialog;
    private YdAdManager adManager;
    private OnCallBackListener onCallBackListener;
    /**
     * Set during onCreateView and returned by the overridden getView.
     */
    private View view;

    protected abstract void initData();

    protected abstract int getRootLayoutId();

    protected abstract boolean cancelable();

    protected abstract boolean canceledOnTouchOutside();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a title-less dialog style before any view is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    public void showDialog(FragmentManager fm, T t) {
        // An instance that already has a dialog ignores repeat calls, so it cannot be shown twice.
        if (getDialog() != null) {
            return;
        }
        if (fm != null) {
            Bundle bundle = new Bundle();
            // Stored under the same fixed key that getBundleSerializable reads.
            bundle.putSerializable("xzDJ82iMCrP&]H", t);
            setArguments(bundle);
            try {
                // The tag is a random number from 0 to 4999; if show throws, the user only sees a
                // retry toast and the caller is not told.
                show(fm, "" + new Random().nextInt(5000));
            }catch (Exception e){
                try{
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "请重试", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e1){
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is used without a null check and assumed to exist once the fragment has
        // started.
        Window window = getDialog().getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Cancel flags are read from the subclass on every start, so they can change between
        // shows.
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside());
        getDialog().setCancelable(cancelable());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without an argument the layout is inflated but the dialog dismisses itself, returns the
        // superclass view and skips initData.
        view = View.inflate(getContext(), getRootLayoutId(), null);
        if (getBundleSerializable() == null) {
            LogUtil.printE("T is NullException");
            dismiss();
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        initData();
        return view;
    }

    @Nullable
    public T getBundleSerializable() {
        if (getArguments() == null) {
            return null;
        }
        if (getArguments().getSerializable("xzDJ82iMCrP&]H") == null) {
            return null;
        }
        // Unchecked cast: a value of a different type only fails at the caller's use site.
        return (T) getArguments().getSerializable("xzDJ82iMCrP&]H");
    }

    @Nullable
    public View findViewById(int id) {
        // Uses the overridden getView, so lookups work inside initData before onCreateView has
        // returned.
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(id);
    }

    @Nullable
    @Override
    public View getView() {
        return view;
    }

    @Override
    public void dismiss() {
        // Order: stop the animation, notify the listener, dismiss the dialog, then release the ad
        // manager.
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
        }
        if (onDismissListener != null) {
            onDismissListener.dismiss();
        }
        super.dismiss();
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press and an outside touch cancel the dialog without calling dismiss.
        dismiss();
    }

    public void showVideo(String adCode) {
        // An empty ad code closes the dialog instead of requesting a video.
        if (TextUtils.isEmpty(adCode)) {
            dismiss();
            return;
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressBar(true);
        }
        // Flow: requestVideo, then onVideoPrepared shows the video, onVideoReward marks it played,
        // and onAdClose reports whether a reward occurred.
        getYdAdManager().setOnVideoListener(new YdAdManager.OnVideoListener() {
            // Belongs to this listener instance, so each showVideo call starts from false.
            private boolean isPlayAd;

            @Override
            public void onVideoPrepared() {
                getYdAdManager().showVideo();
            }

            @Override
            public void onAdFailed(YdError error) {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).hideProgressBar();
                }
                if (onVideoListener != null) {
                    onVideoListener.onFailed(error);
                }
            }

            @Override
            public void onAdClose() {
                if (onVideoListener != null) {
                    onVideoListener.onClose(isPlayAd);
                }
            }

            @Override
            public void onVideoReward() {
                isPlayAd = true;
                if (onVideoListener != null) {
                    onVideoListener.onReward();
                }
                if (onRewardListener != null) {
                    onRewardListener.reward();
                }
            }
        });
        getYdAdManager().requestVideo(getActivity(), adCode);
    }

    /**
     * Created lazily, so dismiss only destroys a manager that showVideo or a caller requested.
     */
    public YdAdManager getYdAdManager() {
        if (adManager == null) {
            adManager = new YdAdManager();
        }
        return adManager;
    }

    /**
     * Does nothing when no callback listener is set.
     */
    public void sendCallback(Object object) {
        if (onCallBackListener != null) {
            onCallBackListener.call(object);
        }
    }

    public interface OnDismissListener {
        void dismiss();
    }

    public View.OnClickListener onDismissClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }

    public void setOnRewardListener(OnRewardListener onRewardListener) {
        this.onRewardListener = onRewardListener;
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.onVideoListener = onVideoListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * The context must be an Activity because of the cast; nothing is shown while it is finishing.
     * The dialog keeps the context from the first call.
     */
    public void showProgressBar(Context context, boolean... cancelable) {
        if (hdLoadDialog == null) {
            hdLoadDialog = new LoadDialogFragment(context);
        }
        hdLoadDialog.setCancelable(cancelable.length != 0 && cancelable[0]);
        if (hdLoadDialog != null && !isProgressBarShowing() && !((Activity)context).isFinishing()) {
            hdLoadDialog.show();
        }
    }

    public void hideProgressBar() {
        if (isProgressBarShowing()) {
            hdLoadDialog.dismiss();
        } else {
            LogUtil.printE("loading dialog close failed");
        }
    }

    public boolean isProgressBarShowing() {
        return hdLoadDialog != null && hdLoadDialog.isShowing();
    }

    public Animation getShakeAnimation() {
        if (shakeAnimation == null) {
            // Needs the inflated view, so call it only after onCreateView; it repeats forever
            // after a 2000 ms offset until dismiss cancels it.
            shakeAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.yd_base_shake_button);
            shakeAnimation.setRepeatCount(Animation.INFINITE);
            shakeAnimation.setStartOffset(2000);
        }
        return shakeAnimation;
    }

    public interface OnVideoListener {
        void onFailed(YdError error);

        void onClose(boolean isPlayAd);

        void onReward();
    }

    public interface OnRewardListener {
        void reward();
    }

    public interface OnCallBackListener {
        void call(Object object);
    }
}
