/*
 * Binds the settings layout that holds the annul form: annulMessage, a reason field, a smsCode
 * field with its sendCode button, and annul, besides back and title. The binding is built through
 * inflate or bind, and the constructor looks up every view once.
 */
package com.talberen.dustcatcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talberen.dustcatcher.R;

/** Views of layout/activity_set.xml. */
public final class ActivitySetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView back;
    public final TextView title;
    public final TextView annulMessage;
    public final EditText reason;
    public final EditText smsCode;
    public final TextView sendCode;
    public final TextView annul;

    /**
     * Each lookup is a separate search of the tree under the root; a missing id leaves its field
     * null.
     */
    private ActivitySetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        title = rootView.findViewById(R.id.title);
        annulMessage = rootView.findViewById(R.id.annul_message);
        reason = rootView.findViewById(R.id.reason);
        smsCode = rootView.findViewById(R.id.sms_code);
        sendCode = rootView.findViewById(R.id.send_code);
        annul = rootView.findViewById(R.id.annul);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached; with attachToParent true it is added to parent, which
        // must then be non-null.
        View root = inflater.inflate(R.layout.activity_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySetBinding bind(View rootView) {
        // A root that is not a LinearLayout fails this cast.
        return new ActivitySetBinding((LinearLayout) rootView);
    }
}
