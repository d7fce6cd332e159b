/*
 * Sends ad-event tracking requests and a once-a-day device activity upload. Each report method
 * takes an AdInfoPoJo, picks one of its URL lists, may rewrite placeholder macros in each URL, and
 * hands the result to requestUrls, which makes one GET per URL through AdHttpUtils and ignores the
 * outcome. The daily path starts in checkoutDau, which compares today's GMT+8 date with the date
 * stored through SPUtil, then runs uploadDau, which encrypts the JSON from paramDauJson and POSTs
 * it. Only a reply with code 200 stores the date, so a later checkoutDau on the same day returns
 * early. Apart from the singleton reference, no state is kept between calls.
 */
package com.yd.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.yd.common.listener.TaskListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.rest.AdHttpUtils;
import com.yd.common.rest.AdNewHttpUtils;
import com.yd.config.utils.AdNewAESUtils;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.SPUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Description: 广告通用上报
 */
public class CommReportHelper {
    /**
     * Shared instance handed out by getInstance; the public constructor still lets callers create
     * separate instances.
     */
    private static CommReportHelper instance = null;
    public CommReportHelper() {

    }


    /**
     * Builds the instance on the first call that finds it null and returns the stored one after
     * that.
     */
    public static CommReportHelper getInstance() {
        if (instance == null) {
            synchronized (CommReportHelper.class) {
                instance = new CommReportHelper();
            }
        }
        return instance;
    }

    //------------------------------------退屏广告------------------------------------//

    /*** 上报展示请求数据 */
    void reportBeforeImpress(AdInfoPoJo yqAdInfoPoJo) {
        if (null == yqAdInfoPoJo) return;
        // A null list is passed on as is; requestUrls sends nothing for a null or empty list.
        List<String> reportUrls = yqAdInfoPoJo.before_impress_notice_urls;
        requestUrls(reportUrls);
    }


    //------------------------------------开屏，插屏------------------------------------//

    /*** 上报插屏广告展示 */
    public void reportDisplay(AdInfoPoJo yqAdInfoPoJo) {
        if (null == yqAdInfoPoJo)
            return;
        // Display URLs are sent as stored, with no macro replacement.
        List<String> reportUrls = yqAdInfoPoJo.impress_notice_urls;
        requestUrls(reportUrls);
    }

    /*** 上报视频开始播放 */
    public void reportVideoStart(AdInfoPoJo yqAdInfoPoJo, int currentTime) {
        if (null == yqAdInfoPoJo)
            return;
        // Replaced URLs go into a fresh list, so the lists stored on the ad object keep their
        // macros for later events.
        List<String> reportUrls = new ArrayList<>();
        List<String> urls = yqAdInfoPoJo.playing_start_notice_urls;
        // A missing or empty list sends nothing and skips the macro work.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            reportUrls.add(replaceVideoMacros(url, yqAdInfoPoJo, currentTime));
        }
        requestUrls(reportUrls);
    }

    /*** 上报视频播放完成 */
    public void reportVideoEnd(AdInfoPoJo yqAdInfoPoJo, int currentTime) {
        if (null == yqAdInfoPoJo)
            return;
        List<String> reportUrls = new ArrayList<>();
        // Same flow as reportVideoStart, using the end-of-play list.
        List<String> urls = yqAdInfoPoJo.playing_end_notice_urls;
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            reportUrls.add(replaceVideoMacros(url, yqAdInfoPoJo, currentTime));
        }
        requestUrls(reportUrls);
    }

    /*** 上报视频跳过 */
    public void reportVideoSkip(AdInfoPoJo yqAdInfoPoJo, int currentTime) {
        if (null == yqAdInfoPoJo)
            return;
        List<String> reportUrls = new ArrayList<>();
        // Same flow as reportVideoStart, using the skip list.
        List<String> urls = yqAdInfoPoJo.playing_skip_notice_urls;
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            reportUrls.add(replaceVideoMacros(url, yqAdInfoPoJo, currentTime));
        }
        requestUrls(reportUrls);
    }

    /*** 上报视频关闭 */
    public void reportVideoClose(AdInfoPoJo yqAdInfoPoJo, int currentTime) {
        if (null == yqAdInfoPoJo)
            return;
        List<String> reportUrls = new ArrayList<>();
        // Same flow as reportVideoStart, using the close list.
        List<String> urls = yqAdInfoPoJo.playing_close_notice_urls;
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            reportUrls.add(replaceVideoMacros(url, yqAdInfoPoJo, currentTime));
        }
        requestUrls(reportUrls);
    }

    /*** 上报点击 */
    public void reportClick(AdInfoPoJo yqAdInfoPoJo) {
        // Unlike the video methods, an empty click list is not rejected here; requestUrls then
        // sends nothing.
        if (null == yqAdInfoPoJo || yqAdInfoPoJo.click_notice_urls == null)
            return;
        //inventory_source为2时替换点击坐标宏
        List<String> reportUrls = new ArrayList<>();
        // Only inventory_source 2 gets click coordinate substitution; any other value, including
        // the default 0, sends the URLs exactly as stored.
        if (yqAdInfoPoJo.inventory_source == 2) {
            List<String> urls = yqAdInfoPoJo.click_notice_urls;
            for (String url : urls) {
                reportUrls.add(replaceClickMacros(url, yqAdInfoPoJo));
            }
        } else {
            reportUrls.addAll(yqAdInfoPoJo.click_notice_urls);
        }
        requestUrls(reportUrls);
    }

    /**
     * 替换视频上报链接中的宏
     **/
    String replaceVideoMacros(String url, AdInfoPoJo yqAdInfoPoJo, int currentTime) {
        // Touch fields default to -999 in AdInfoPoJo, so URLs built before any touch is stored
        // carry -999 in the down, up and _AZ macros.
        String mouse_down_x = String.valueOf(yqAdInfoPoJo.down_x);
        String mouse_down_y = String.valueOf(yqAdInfoPoJo.down_y);
        String mouse_up_x = String.valueOf(yqAdInfoPoJo.up_x);
        String mouse_up_y = String.valueOf(yqAdInfoPoJo.up_y);
        // r_pos values are floats, so they print with a decimal point: 12f becomes 12.0 in the
        // URL.
        String image_x = String.valueOf(yqAdInfoPoJo.r_pos_x);
        String image_y = String.valueOf(yqAdInfoPoJo.r_pos_y);
        int reqWidth = yqAdInfoPoJo.width;
        int reqHeight = yqAdInfoPoJo.height;

        // Each placeholder is replaced everywhere it occurs. __WIDTH__ and __HEIGHT__ take the
        // r_pos values, while width and height fill only __REQ_WIDTH__ and __REQ_HEIGHT__. The _AZ
        // macros repeat the down and up touch values, and __TS__ gets the epoch milliseconds at
        // the time of the call. Example: width 640 and down_x 120 turn
        // w=__REQ_WIDTH__&x=__DOWN_X__ into w=640&x=120.
        String result = url
                .replaceAll("__REQ_WIDTH__", String.valueOf(reqWidth))
                .replaceAll("__REQ_HEIGHT__", String.valueOf(reqHeight))
                .replaceAll("__WIDTH__", String.valueOf(image_x))
                .replaceAll("__HEIGHT__", String.valueOf(image_y))
                .replaceAll("__DOWN_X__", mouse_down_x)
                .replaceAll("__DOWN_Y__", mouse_down_y)
                .replaceAll("__UP_X__", mouse_up_x)
                .replaceAll("__UP_Y__", mouse_up_y)
                .replaceAll("_AZMX_", mouse_down_x)
                .replaceAll("_AZMY_", mouse_down_y)
                .replaceAll("_AZCX_", mouse_up_x)
                .replaceAll("_AZCY_", mouse_up_y)
                .replaceAll("__TS__", String.valueOf(System.currentTimeMillis()));
        // A playback time of zero or less leaves __VD__ in the URL; currentTime 15 turns vd=__VD__
        // into vd=15.
        if (currentTime > 0) {
            result = result.replaceAll("__VD__", String.valueOf(currentTime));
        }
        return result;
    }

    //------------------------------------上报方法------------------------------------//

    /** 上报地址，8个点击坐标去真实的坐标 **/
    private String replaceClickMacros(String url, AdInfoPoJo yqAdInfoPoJo) {
        // The relative click macros use the r_pos pair for both down and up, so the sent down and
        // up positions are always identical.
        String image_x = String.valueOf(yqAdInfoPoJo.r_pos_x);
        String image_y = String.valueOf(yqAdInfoPoJo.r_pos_y);
        String mouse_down_x = String.valueOf(yqAdInfoPoJo.a_pos_x);
        String mouse_down_y = String.valueOf(yqAdInfoPoJo.a_pos_y);
        // Absolute macros also reuse one pair: a_pos_x 300.5 and a_pos_y 80.0 put 300.5 into both
        // absolute X macros and 80.0 into both Y macros.
        String mouse_up_x = String.valueOf(yqAdInfoPoJo.a_pos_x);
        String mouse_up_y = String.valueOf(yqAdInfoPoJo.a_pos_y);
        url = url.replaceAll("__R__CLICK__DOWN__X__", String.valueOf(image_x))
                .replaceAll("__R__CLICK__DOWN__Y__", String.valueOf(image_y))
                .replaceAll("__R__CLICK__UP__X__", String.valueOf(image_x))
                .replaceAll("__R__CLICK__UP__Y__", String.valueOf(image_y))
                .replaceAll("__A__CLICK__DOWN__X__", mouse_down_x)
                .replaceAll("__A__CLICK__DOWN__Y__", mouse_down_y)
                .replaceAll("__A__CLICK__UP__X__", mouse_up_x)
                .replaceAll("__A__CLICK__UP__Y__", mouse_up_y);
        return url;
    }

    /** 上报链接请求,跟业务无关，单独加一个请求过程 **/
    private void requestUrls(List<String> urls) {
        // Each URL gets its own doGet call; the callbacks are empty, so a failed report is neither
        // retried nor recorded.
        if (urls == null || urls.size() == 0) return;
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            AdHttpUtils.getInstance().doGet(url, new TaskListener() {
                @Override
                public void onSuccess(JSONObject result) {
                }

                @Override
                public void onFailed(String msg) {
                }
            });
        }
    }

    /*** dau上报,每日上报，且一天只上报一次，通过时间判定  **/
    public void checkoutDau(final Context context) {
        // Starts empty, so a preference read that throws counts as no upload yet and lets the
        // upload go ahead.
        String lastDauDay = "";
        String chinaTimeDay = getChinaTimeDay();
        try {
            lastDauDay = SPUtil.getInstance().getString("aAaBbCcEeDd", "");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(chinaTimeDay))
            return;
        // Already reported on this GMT+8 day: no scheduler is started.
        if (lastDauDay.equals(chinaTimeDay))
            return;
        // Every call that passes the date check creates a new single-thread scheduler. It runs
        // uploadDau at once, then again one day after each run ends, calling it directly without
        // checking the stored date again.
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
        //间隔一天，采用固定延时模式执行
        service.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                uploadDau(0);
            }
        },0,1, TimeUnit.DAYS);
    }

    //毫秒时间戳转为，东八区 的日期(年月日)
    public String getChinaTimeDay() {
        // Formats the current instant as yyyyMMdd in GMT+8 whatever the device time zone; 17:00
        // UTC is already 01:00 of the next day there, so the next day's date is returned.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        dateFormat.setTimeZone(timeZone);
        // DateFormat.format accepts the long timestamp as milliseconds since the epoch.
        String dateStr = dateFormat.format(System.currentTimeMillis());
        if(TextUtils.isEmpty(dateStr)){
            return "";
        }
        return dateStr;
    }

    /*** 日常活跃数据上传,用于每日第一次激活上传 */
    private void uploadDau(final int tryCount) {
        Map<String, Object> map = new HashMap<>();
        String params ="";
        // The device JSON is encrypted with AdNewAESUtils before posting; when nothing is
        // produced, an empty string is sent as the data value.
        params = paramDauJson().toString();
        if (!TextUtils.isEmpty(params)) {
            params = AdNewAESUtils.getInstance().encryptSafeUrlData(params);
        }else{
            params ="";
        }
        if (!TextUtils.isEmpty(params)){
            map.put("data",params);
        } else {
            map.put("data","");
        }
        String url = "http://www.report.example:8082/log/newDau";
        // The reply handler only records success; the date it stores is what makes later
        // checkoutDau calls on the same GMT+8 day return early.
        AdNewHttpUtils.getInstance().doPost(url, map, new TaskListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // A reply with no code, or a code other than 200, leaves the stored date as it
                    // was, so the next checkoutDau uploads again.
                    if (result.has("code")) {
                        if (result.optInt("code") == 200) {
                            //请求成功，缓存当前天数
                            SPUtil.getInstance().putString("aAaBbCcEeDd", getChinaTimeDay());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }


    /*** 设备信息：imei，imsi，androidid  **/
    public JSONObject paramDauJson() {
        JSONObject root = null;
        try {
            root = new JSONObject();
            // putOpt skips null values, so an identifier that DeviceUtil returns as null is left
            // out of the JSON.
            root.putOpt("imei",DeviceUtil.getImei());
            root.putOpt("imsi", DeviceUtil.getIMSI());
            root.putOpt("androidid", DeviceUtil.getAndroidID());
        } catch (Exception e) {
        }
        return root;

    }

    /*** deeplink等的上报 */
    public void reportDeepLink(List<String> deeplinkList, int deepType) {
        // A null list sends nothing; each URL gets its own request with empty callbacks.
        if (deeplinkList == null) return;
        for (String url : deeplinkList) {
            // The braces are escaped because replaceAll takes a regex; deepType 1 turns
            // t={deepType} into t=1.
            String targetUrl = url.replaceAll("\\{deepType\\}", deepType + "");
            AdHttpUtils.getInstance().doGet(targetUrl, new TaskListener() {
                @Override
                public void onSuccess(JSONObject result) {
                }

                @Override
                public void onFailed(String msg) {
                }
            });
        }
    }


}
