/*
 * request builds a query from key, uuid, ad type, count and size, performs a GET through
 * AdHttpUtils, and turns each answer or failure into one callback call: the parsed ads, or an
 * S2SADError. loadImage and click are shared by every s2s view, so images load and clicks are
 * reported and opened the same way everywhere.
 */
package com.yd.s2s.sdk.comm;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.common.h5.YdH5Activity;
import com.yd.common.helper.CommReportHelper;
import com.yd.common.listener.TaskListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.rest.AdHttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * The self-served ads' requests to the ad server (a list of AdInfoPoJo for a media key and ad
 * type) and the actions every s2s view shares: its image and its click.
 */
public final class S2SAdLoader {
    public static final String ADS_URL = "http://static.adhost.example/s2s/ads";

    public interface Callback {
        void onLoaded(List<AdInfoPoJo> ads);

        void onError(S2SADError error);
    }

    private S2SAdLoader() {
    }

    public static void request(String key, String uuid, int adType, int count, int width, int height,
                               final Callback callback) {
        // A null key or uuid is sent as an empty value, and a count below 1 as 1, e.g. count 0
        // asks for one ad; HttpUrl encodes every value.
        HttpUrl url = HttpUrl.parse(ADS_URL).newBuilder()
                .addQueryParameter("key", key == null ? "" : key)
                .addQueryParameter("uuid", uuid == null ? "" : uuid)
                .addQueryParameter("adType", String.valueOf(adType))
                .addQueryParameter("count", String.valueOf(Math.max(1, count)))
                .addQueryParameter("width", String.valueOf(width))
                .addQueryParameter("height", String.valueOf(height))
                .build();
        AdHttpUtils.getInstance().doGet(url.toString(), new TaskListener() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                // Anything but code 200 with a non-empty data array is NO_AD: a missing code reads
                // as 0, and an empty array fails as well. The server's msg is passed on, or "no
                // ad" when it is absent.
                if (response.optInt("code") != 200 || data == null || data.length() == 0) {
                    callback.onError(new S2SADError(S2SADError.NO_AD, response.optString("msg", "no ad")));
                    return;
                }
                // Gson parses the data array into the AdInfoPoJo list passed to onLoaded.
                List<AdInfoPoJo> ads = new Gson().fromJson(data.toString(), new TypeToken<List<AdInfoPoJo>>() {
                }.getType());
                callback.onLoaded(ads);
            }

            @Override
            public void onFailed(String msg) {
                // A failed request carries AdHttpUtils' message as REQUEST_FAILED, so callers can
                // tell it apart from NO_AD.
                callback.onError(new S2SADError(S2SADError.REQUEST_FAILED, msg));
            }
        });
    }

    public static void loadImage(ImageView imageView, String url) {
        // With no url the image view is left untouched.
        if (TextUtils.isEmpty(url)) return;
        try {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        } catch (Throwable throwable) {
            // Any Glide failure, e.g. a context whose activity is already destroyed, is caught and
            // logged, so building the ad view goes on without the image.
            throwable.printStackTrace();
        }
    }

    /** Reports the click and opens the ad's landing page. */
    public static void click(Context context, AdInfoPoJo ad) {
        // The click is reported before the landing page opens, so it counts even if opening fails.
        CommReportHelper.getInstance().reportClick(ad);
        YdH5Activity.launch(context, ad.click_url);
    }
}
