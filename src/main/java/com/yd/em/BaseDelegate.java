/*
 * Base for the news components: subclasses supply four init variants, for an activity or fragment
 * host with or without an image loader, plus scroll-to-top. The package-private helpers share one
 * context that initConfig sets, and it also initialises EmConfig, so initConfig must run before
 * showLoadingDialog or showToast.
 */
package com.yd.em;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 资讯组件的基类：初始化入口、全局配置、加载框和提示
 */
public abstract class BaseDelegate {

    private Context context;
    private ProgressDialog loadingDialog;

    public abstract void init(FragmentActivity activity, ViewGroup parent, String token, String locationId, EmImageLoader iEmImageLoader);

    public abstract void init(FragmentActivity activity, ViewGroup parent, String token, String locationId);

    public abstract void init(Fragment fragment, ViewGroup parent, String token, String locationId);

    public abstract void init(Fragment fragment, ViewGroup parent, String token, String locationId, EmImageLoader iEmImageLoader);

    //回到顶部
    public abstract void startScrollTop();

    void initConfig(Context context) {
        this.context = context;
        EmConfig.init(context);
    }

    /**
     * Creates the dialog once and reuses it; the isShowing check stops repeated calls from showing
     * it again, and setCancelable lets the back key close it.
     */
    void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Null or empty messages are ignored, so callers can pass a server message without checking it
     * first.
     */
    void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
