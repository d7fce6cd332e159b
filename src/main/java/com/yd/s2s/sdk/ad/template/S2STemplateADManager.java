/*
 * buildView turns each non-null ad into a LinearLayout with a close mark, an image loaded through
 * S2SAdLoader.loadImage and, depending on the layout type, a title and an action label. All views
 * share the manager's activity and listener. A tap elsewhere on a view goes through
 * S2SAdLoader.click and then onADClicked, and the display is reported at most once per view, on
 * its first attach. The close mark only calls onADClosed, so removing the view is left to the
 * caller.
 */
package com.yd.s2s.sdk.ad.template;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.common.helper.CommReportHelper;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.s2s.sdk.comm.S2SAdLoader;
import com.yd.s2s.sdk.comm.S2SConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders self-served ads as template views in one of the S2SConstant.TemplateLayoutType
 * layouts. Each view reports its exposure once it is on screen; a tap reports the click and opens
 * the landing page, the close mark hands the view to onADClosed.
 */
public class S2STemplateADManager {
    private final Activity activity;
    private final S2STemplateADListener listener;
    private String mediaId;

    public S2STemplateADManager(Activity activity, S2STemplateADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public S2STemplateADManager setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public List<View> buildView(int width, int layoutType, List<AdInfoPoJo> ads) {
        List<View> views = new ArrayList<>();
        // A missing activity or ad list gives an empty list rather than null, so callers can
        // always iterate the result.
        if (activity == null || ads == null) return views;
        for (AdInfoPoJo ad : ads) {
            // Null entries are skipped, so the result can be shorter than ads; e.g. three ads with
            // one null give two views.
            if (ad != null) views.add(buildView(width, layoutType, ad));
        }
        return views;
    }

    private View buildView(int width, int layoutType, final AdInfoPoJo ad) {
        final LinearLayout root = new LinearLayout(activity);
        // A width of zero or less fills the parent; the height always wraps the content.
        root.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only LEFT_IMG_RIGHT_WORD lays its children side by side; every other type, including
        // unknown values, stacks them.
        root.setOrientation(layoutType == S2SConstant.TemplateLayoutType.LEFT_IMG_RIGHT_WORD
                ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        S2SAdLoader.loadImage(image, ad.img_url);
        TextView title = new TextView(activity);
        title.setText(ad.title);
        title.setTextColor(Color.parseColor("#333333"));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setGravity(Gravity.END);
        // The close mark has its own click listener, so a tap on it takes only the close path and
        // is not also counted as an ad click on root.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClosed(root);
            }
        });
        switch (layoutType) {
            case S2SConstant.TemplateLayoutType.LEFT_IMG_RIGHT_WORD:
                // Width 0 with weights 1 and 2 splits the space left after the close mark: with
                // 300 px left, the image gets 100 px and the title 200 px.
                root.addView(image, new LinearLayout.LayoutParams(0, dp(72), 1));
                root.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                root.addView(close);
                break;
            case S2SConstant.TemplateLayoutType.TOP_WORD_BOTTOM_IMG_WITH_BTN:
                root.addView(close);
                root.addView(title);
                root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160)));
                TextView button = new TextView(activity);
                // The label depends on ac_type being exactly the string "1"; the label has no
                // click listener of its own, so taps on it reach root's click.
                button.setText("1".equals(ad.ac_type) ? "开始下载" : "查看详情");
                button.setGravity(Gravity.CENTER);
                root.addView(button);
                break;
            // Any other layout type shows just the close mark and a 180 dp image, without a title.
            default:
                root.addView(close);
                root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(180)));
                break;
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported and the landing page opened before the listener hears of
                // it.
                S2SAdLoader.click(activity, ad);
                listener.onADClicked(root, ad.adid);
            }
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // The flag lives in this per-view listener, so a view that is detached and attached
            // again, e.g. when scrolled back, reports its display only once.
            private boolean reported;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (reported) return;
                reported = true;
                CommReportHelper.getInstance().reportDisplay(ad);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return root;
    }

    private int dp(int value) {
        // Converts dp to pixels with the activity's density and truncates; e.g. 72 dp at density
        // 2.75 gives 198 px.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }
}
