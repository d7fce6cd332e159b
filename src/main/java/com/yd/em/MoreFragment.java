/*
 * Dialog listing every category of a location: onCreateView reads the arguments set by
 * newInstance, styles the title from the bar style, then requests the categories and builds one
 * text row for each. Tapping a row reports its position, id and name to the listener the host set
 * and closes the dialog; a failed request closes it at once. The current catId is marked by colour
 * only.
 */
package com.yd.em;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yd.em.pojo.CatPojo;
import com.yd.em.rest.EmApiHelper;
import com.yd.em.util.EmDeviceUtil;

import java.util.List;

/**
 * “查看更多”：列出全部栏目，点选后切换到该栏目
 */
public class MoreFragment extends DialogFragment {

    private String locationId;
    private String catId;
    private EmH5BarStyle emH5BarStyle;
    private OnThumbnailTapListener onThumbnailTapListener;
    private LinearLayout llCats;

    /**
     * Values go into the arguments Bundle so they survive the fragment being recreated; the
     * listener is only a field, so after recreation it is null until the host sets it again.
     */
    public static MoreFragment newInstance(String locationId, String catId, String catName, EmH5BarStyle emH5BarStyle) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putString("locationId", locationId);
        args.putString("catId", catId);
        args.putString("catName", catName);
        args.putSerializable("emH5BarStyle", emH5BarStyle);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnThumbnailTapListener(OnThumbnailTapListener onThumbnailTapListener) {
        this.onThumbnailTapListener = onThumbnailTapListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment was made without arguments, so it should be
        // created through newInstance.
        Bundle args = requireArguments();
        locationId = args.getString("locationId");
        catId = args.getString("catId");
        emH5BarStyle = (EmH5BarStyle) args.getSerializable("emH5BarStyle");
        View view = inflater.inflate(R.layout.em_fragment_more, container, false);
        TextView tvTitle = view.findViewById(R.id.em_tv_more_title);
        // Each colour applies only when present; Color.parseColor throws on a string it cannot
        // parse, so values must be colour strings such as #RRGGBB.
        if (emH5BarStyle != null && !TextUtils.isEmpty(emH5BarStyle.backgroundColor)) {
            tvTitle.setBackgroundColor(Color.parseColor(emH5BarStyle.backgroundColor));
        }
        if (emH5BarStyle != null && !TextUtils.isEmpty(emH5BarStyle.titleColor)) {
            tvTitle.setTextColor(Color.parseColor(emH5BarStyle.titleColor));
        }
        llCats = view.findViewById(R.id.em_ll_cats);
        requestCat();
        return view;
    }

    private void requestCat() {
        EmApiHelper.getInstance().getCat(locationId, new RequestCallback<List<CatPojo>>() {
            @Override
            public void onSuccess(List<CatPojo> cats) {
                if (llCats == null) {
                    return;
                }
                // Clears earlier rows so a repeated response does not duplicate them.
                llCats.removeAllViews();
                for (int i = 0; i < cats.size(); i++) {
                    // position is the row's index in this response and is reported as the tab
                    // position.
                    final int position = i;
                    final CatPojo cat = cats.get(i);
                    TextView item = new TextView(llCats.getContext());
                    item.setText(cat.catName);
                    item.setGravity(Gravity.CENTER);
                    item.setTextSize(15);
                    // The row whose catId equals the current one gets the blue colour;
                    // TextUtils.equals also matches when both are null.
                    item.setTextColor(Color.parseColor(TextUtils.equals(cat.catId, catId) ? "#3877D0" : "#222222"));
                    // Each row is 44dp tall, converted by EmDeviceUtil, which reads
                    // EmConfig.context.
                    item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, EmDeviceUtil.dip2px(44)));
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onThumbnailTapListener != null) {
                                onThumbnailTapListener.onThumbnailTap(position, cat.catId, cat.catName);
                            }
                            // Dismisses even when no listener is set, so a tap always closes the
                            // dialog.
                            dismiss();
                        }
                    });
                    llCats.addView(item);
                }
            }

            @Override
            public void onFailure(RequestException exception) {
                // No error text is shown; failure just closes the dialog.
                dismiss();
            }
        });
    }

    /**
     * Receives the tapped row's index in the list, its catId and its catName.
     */
    public interface OnThumbnailTapListener {
        void onThumbnailTap(int tabPosition, String catId, String catName);
    }
}
