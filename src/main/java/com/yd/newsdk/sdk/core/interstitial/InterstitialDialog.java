/*
 * Shows a native ad in a non-cancelable dialog whose confirm area moves through three states:
 * confirm button, downloading row, and open button with a finish tip. Outside callers drive the
 * states through the show methods. The dismissed flag is set once the window detaches, and then
 * those methods do nothing, so late download callbacks do not touch a closed dialog. showTips
 * fills the tip and finish texts from a JSON spec, styling each piece of text with its own size
 * and color.
 */
package com.yd.newsdk.sdk.core.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.yd.common.util.ImageLoadManager;
import com.yd.common.util.SpannableUtils;
import com.yd.newsdk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InterstitialDialog extends Dialog {

    private LinearLayout downloadingLayout;
    private TextView confirmButton;
    private TextView finishTip;

    /**
     * Only ever goes from false to true, in onDetachedFromWindow.
     */
    private boolean dismissed = false;
    DismissCallback listener;

    public InterstitialDialog(@NonNull final Context context, ADDownLoad load, AdMetaInfo info) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题

        // Back and outside taps do not close the dialog, so the close icon is the way out and the
        // only path that notifies the listener.
        setCancelable(false);
        setContentView(View.inflate(context, R.layout.dialog_interstitial, null));
        RelativeLayout adView = findViewById(R.id.ll_ad);
        NativeAdContainer container = findViewById(R.id.native_ad_container);

        confirmButton = findViewById(R.id.tv_confirm);
        downloadingLayout = findViewById(R.id.ll_downloading);
        finishTip = findViewById(R.id.tv_tip_finish);

        // dismissed is still false during construction, so the dialog always starts with only the
        // confirm button visible.
        if (!dismissed) {
            confirmButton.setVisibility(View.VISIBLE);
            downloadingLayout.setVisibility(View.GONE);
            finishTip.setVisibility(View.GONE);
        }


        // The listener is called before dismiss, while it is still set; onDetachedFromWindow
        // clears it later.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
                dismiss();
            }
        });
        ImageView imgLogo = findViewById(R.id.img_logo);
        TextView title = findViewById(R.id.text_title);
        TextView desc = findViewById(R.id.text_desc);
        title.setText(info.title);
        desc.setText(info.desc);
        ImageLoadManager.getInstance().loadImage(info.icon, imgLogo);

        // Hands the ad info, container and ad view to the SDK so it handles clicks and impressions
        // on this layout.
        load.registerViewForInteraction(info, container, adView);

    }

    public final void showDownloading() {
        if (dismissed) {
            return;
        }
        confirmButton.setVisibility(View.GONE);
        downloadingLayout.setVisibility(View.VISIBLE);
        finishTip.setVisibility(View.GONE);
    }

    public final void showOpenButton() {
        if (dismissed) {
            return;
        }
        // Uses a fixed button label and also shows the finish tip, unlike showButtonText, which
        // hides the tip.
        confirmButton.setText("立即启动");
        confirmButton.setVisibility(View.VISIBLE);
        downloadingLayout.setVisibility(View.GONE);
        finishTip.setVisibility(View.VISIBLE);
    }

    public final void showButtonText(String btnText) {
        if (dismissed) {
            return;
        }
        confirmButton.setText(btnText);
        confirmButton.setVisibility(View.VISIBLE);
        downloadingLayout.setVisibility(View.GONE);
        finishTip.setVisibility(View.GONE);
    }

    public final void setListener(DismissCallback listener) {
        this.listener = listener;
    }

    /**
     * Expects a JSON object with "tips" and "finish" arrays. Only a parse failure of the whole
     * string ends up in this catch; a missing key is handled in buildSpannable and yields empty
     * text.
     */
    public final void showTips(String tips) {
        List<SpannableUtils.SpannableBean> spannableBeanList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(tips);
            TextView tipText = findViewById(R.id.tv_tip);
            tipText.setText(buildSpannable("tips", obj));
            finishTip.setText(buildSpannable("finish", obj));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(""))

        {

        }
    }

    /**
     * Joins the "text" of each array element and gives every piece a size span and a color span
     * over its own range. For example [{"text":"Hi","size":14},{"text":"you","color":"#FF0000"}]
     * gives "Hiyou" with 0–2 at size 14 in #333333 and 2–5 at size 16 in red.
     */
    private static Spannable buildSpannable(String key, JSONObject data) {
        String text = "";
        int start = 0;
        List<SpannableUtils.SpannableBean> spannableBeanList = new ArrayList<>();
        try {
            JSONArray array = data.getJSONArray(key);
            for (int j = 0; j < array.length(); j++) {
                JSONObject o = (JSONObject) array.get(j);
                String tempText = o.optString("text");
                // Elements with empty text add nothing and do not move the offset.
                if (!TextUtils.isEmpty(tempText)) {
                    int textSize = o.optInt("size", 16);
                    String textColor = o.optString("color", "#333333");
                    int end = start + tempText.length();
                    spannableBeanList.add(new SpannableUtils.SpannableBean(SpannableUtils.SpannableBean.SpannableEnum.TEXTSIZE, textSize, start, end));
                    int color = Color.parseColor(textColor);
                    spannableBeanList.add(new SpannableUtils.SpannableBean(SpannableUtils.SpannableBean.SpannableEnum.FOREGROUNDCOLOR, color, start, end));
                    start += tempText.length();
                    text += tempText;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return SpannableUtils.getSpannable(text, spannableBeanList);

    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Marks the dialog dismissed and drops the listener, so later show calls and close callbacks
     * have no effect.
     */
    @Override
    public final void onDetachedFromWindow() {
        dismissed = true;
        super.onDetachedFromWindow();
        listener = null;
    }
}
