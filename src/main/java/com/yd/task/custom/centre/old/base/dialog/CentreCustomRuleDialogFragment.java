/*
 * Shows a full-screen, dimmed dialog whose body is an HTML rules page fetched from the server.
 * showDialog adds the fragment, onCreateView inflates the layout and starts the rule request, and
 * onStart sizes the window once it exists. The fetched text is loaded into a WebView when the
 * request answers, and the close button dismisses the dialog.
 */
package com.yd.task.custom.centre.old.base.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.yd.base.http.BaseHttpDataStorage;
import com.yd.task.custom.centre.R;

import java.lang.ref.WeakReference;
import java.util.Random;

public class CentreCustomRuleDialogFragment extends DialogFragment {

    public CentreCustomRuleDialogFragment() {
        super();
    }

    /**
     * getDialog() stays null until the fragment is shown, so calling this again on an instance
     * that is already showing does nothing. The tag is a random number below 5000. If show throws,
     * the exception is caught and a short retry toast is shown when an activity is attached.
     */
    public void showDialog(FragmentManager fragmentManager) {
        if (getDialog() == null && fragmentManager != null) {
            try {
                show(fragmentManager, "" + new Random().nextInt(5000));
            } catch (Exception e) {
                try {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "请重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e2) {
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens in onStart because the dialog's window exists by then. The window is set
        // to the full pixel width and height of the activity's default display. On API 19 and
        // above a translucent status flag is added as well.
        DisplayMetrics dm = new DisplayMetrics();

        WeakReference<FragmentActivity> reference = new WeakReference<>(getActivity());
        Window window = getDialog().getWindow();
        if (reference.get() == null || window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        reference.get().getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(dm.widthPixels, dm.heightPixels);
        // A semi-transparent black backdrop; touching outside the content or pressing back cancels
        // the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.centre_custom_dialog_rule, null);
        requestRule(view);
        return view;
    }

    private void requestRule(View view) {

        WebView webView = view.findViewById(R.id.web_v);
        webView.setVerticalScrollBarEnabled(false);

        // The request is asynchronous. A result that is not a String becomes an empty page, and
        // errors are ignored, which leaves the WebView blank.
        BaseHttpDataStorage.getInstance().requestGetRule(18, new BaseHttpDataStorage.OnHttpDataListener() {
            @Override
            public void resort(Object object) {
                String rule = "";
                if (object instanceof String) {
                    rule = (String) object;
                }
                // The encoding argument is null, so the charset comes from the mime type given
                // here.
                webView.loadData(rule, "text/html; charset=UTF-8", null);
            }

            @Override
            public void error(Exception e) {

            }
        });
        view.findViewById(R.id.close_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
