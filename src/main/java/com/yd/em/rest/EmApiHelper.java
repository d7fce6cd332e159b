/*
 * Wraps every HTTP call to the feed, task, reward and statistics endpoints behind one shared
 * instance, and turns each raw string reply from EmHttpUtils into a Gson-parsed object or a plain
 * failed callback. Reward reports run as a two-step chain: requestTs first fetches a ts value,
 * then channel, user id and ts are hashed with the salt into a token that goes out with the
 * completion request. The choice of endpoint depends on the global EmConfig.sdkType and
 * EmConfig.newsType, which are read when each call runs. Most requests attach the device map built
 * by getADParam, under a key that differs per endpoint.
 */
package com.yd.em.rest;

import com.google.gson.Gson;
import com.yd.em.EmConfig;
import com.yd.em.RequestCallback;
import com.yd.em.RequestException;
import com.yd.em.h5.OnRewardListener;
import com.yd.em.http.EmHttpCallbackStringListener;
import com.yd.em.http.EmHttpUtils;
import com.yd.em.pojo.CatManagerPojo;
import com.yd.em.pojo.CatPojo;
import com.yd.em.pojo.FeedPojo;
import com.yd.em.pojo.ImportFlowVo;
import com.yd.em.pojo.TaskAdPojo;
import com.yd.em.pojo.TaskPojo;
import com.yd.em.util.EmBase64Utils;
import com.yd.em.util.EmDeviceUtil;
import com.yd.em.util.EmSPUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统一管理网络请求
 */
public class EmApiHelper {

    /**
     * These values are compared against EmConfig.sdkType, and requestReportTaskComplete uses them
     * to pick its completion URL.
     */
    public static final int SDK_TYPE_TASK_CHANNEL = 14;

    public static final int SDK_TYPE_TASK_ZS = 5;

    public static final int SDK_TYPE_TASK_BS = 4;

    public static final int SDK_TYPE_TASK = 0;

    public static final int SDK_TYPE_TASK_SIMPLE = 1;
    public static final int SDK_TYPE_TASK_LUCK = 3;
    public static final int SDK_TYPE_TASK_SIGN_IN = 2;
    public static final int SDK_TYPE_TASK_SINGLE = 13;//单一通道
    public static final int SDK_TYPE_TASK_MALL = 17;
    // 签名用的盐
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    /**
     * Created on the first getInstance call and reused after that; the class keeps no other
     * instance state.
     */
    private static EmApiHelper sInstance = null;

    public static EmApiHelper getInstance() {
        if (sInstance == null) {
            synchronized (EmApiHelper.class) {
                sInstance = new EmApiHelper();
            }
        }
        return sInstance;
    }

    /**
     * 向服务器上报看赢接口
     */
    public void requestReportSingleComplete(final String reportTaskSingleUrl, final OnRewardListener listener) {
        // Both values are read once here, so the token is built from the channel and user id that
        // were current when the call started, even though the request only runs after requestTs
        // answers.
        final String channelId = EmConfig.channelId;
        final String vuid = EmConfig.getUserId();
        requestTs(channelId, vuid, new OnRewardListener() {
            @Override
            public void success(String ts) {
                // The parts are joined with no separators. For example, channel "c1", user "u9"
                // and ts "123" give "c1u9123" followed by the salt.
                String signItem = channelId + vuid + ts + SIGN_SALT;
                final String token = EmBase64Utils.md5(signItem, "");
                // Only characters 16 through 31 of the hash go into the sign parameter, so md5
                // must return at least 32 characters. Because sign is appended with "&", the given
                // URL must already contain a query string.
                EmHttpUtils.getInstance().doGet(reportTaskSingleUrl + "&sign=" +
                        token.substring(16, 32), new EmHttpCallbackStringListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw body is passed on unparsed, so any reply that the HTTP layer
                        // treats as success counts as a reward success here.
                        listener.success(response);
                    }

                    @Override
                    public void onError(Exception e) {
                        listener.failed();
                    }
                });
            }

            @Override
            public void failed() {
                // A failure at either step, fetching ts or sending the report, ends in the same
                // failed callback, so the caller cannot tell which step failed.
                listener.failed();
            }
        });
    }


    /**
     * 向服务器上报看赢接口
     */
    public void requestReportTaskComplete(final String taskId, final OnRewardListener listener) {
        final String channelId = EmConfig.channelId;
        final String vuid = EmConfig.getUserId();
        requestTs(channelId, vuid, new OnRewardListener() {
            @Override
            public void success(String ts) {
                String signItem = channelId + vuid + ts + SIGN_SALT;
                final String token = EmBase64Utils.md5(signItem, "");
                // Reads the stored position from preferences and falls back to 0 when nothing has
                // been saved; the value is sent unchanged.
                final int position = EmSPUtil.getInstance().getInt("U2,UWexpoh#DN7", 0);

                Map<String, Object> map = new HashMap<>();
                map.put("position", position);
                map.put("info", getADParam());
                map.put("task_id", taskId);
                map.put("channel", channelId);
                map.put("vuid", vuid);
                // Unlike requestReportSingleComplete, this sends the full md5 result rather than a
                // 16-character slice.
                map.put("token", token);
                // 按 sdk 类型选择上报地址
                final String reportTaskCompleteUrl;
                // For example, sdkType 4 (SDK_TYPE_TASK_BS) goes to the checkin URL. SDK_TYPE_TASK
                // (0), and any value without its own case, falls to the default feedCompleted URL.
                switch (EmConfig.sdkType) {
                    case SDK_TYPE_TASK_SIMPLE:
                    case SDK_TYPE_TASK_BS:
                    case SDK_TYPE_TASK_ZS:
                        reportTaskCompleteUrl = "https://api.example/checkin/task/completed";
                        break;
                    case SDK_TYPE_TASK_SIGN_IN:
                        reportTaskCompleteUrl = "https://api.example/prize/task/completed";
                        break;
                    case SDK_TYPE_TASK_LUCK:
                        reportTaskCompleteUrl = "https://api.example/smokeprize/task/completed";
                        break;
                    case SDK_TYPE_TASK_SINGLE:
                        reportTaskCompleteUrl = "https://api.example/single/task/completed";
                        break;
                    case SDK_TYPE_TASK_CHANNEL:
                        reportTaskCompleteUrl = "https://api.example/channel/task/completed";
                        break;
                    case SDK_TYPE_TASK_MALL:
                        reportTaskCompleteUrl = "https://api.example/mall/task/completed";
                        break;
                    default:
                        reportTaskCompleteUrl = "https://api.example/single/task/feedCompleted";
                        break;
                }
                EmHttpUtils.getInstance().doPost(reportTaskCompleteUrl, map, new EmHttpCallbackStringListener() {
                    @Override
                    public void onSuccess(String response) {
                        listener.success(response);
                    }

                    @Override
                    public void onError(Exception e) {
                        listener.failed();
                    }
                });
            }

            @Override
            public void failed() {
                listener.failed();
            }
        });
    }

    /**
     * 获取新闻分类
     */
    public void getCat(String mLocationId, final OnRequestCatListener listener) {
        // A GET request with every parameter in the query string; the user id is read from
        // EmConfig at call time.
        String catUrl = "https://api.example/social/getYdFeedCatIds" + "?mLocationId=" + mLocationId + "&vuid=" + EmConfig.getUserId();
        EmHttpUtils.getInstance().doGet(catUrl, new EmHttpCallbackStringListener() {
            @Override
            public void onSuccess(String response) {
                // An exception from Gson or from listener.success itself ends up in this catch, so
                // a listener can receive failed after success. A null parse result is passed to
                // success as null.
                try {
                    CatManagerPojo catManagerPojo = new Gson().fromJson(response, CatManagerPojo.class);
                    listener.success(catManagerPojo);
                } catch (Exception e) {
                    listener.failed();
                }
            }

            @Override
            public void onError(Exception e) {
                listener.failed();
            }
        });
    }

    /**
     * Adapts the listener form to a RequestCallback by unwrapping catManager.data. A null response
     * or null data becomes onFailure with a RequestException.
     */
    public void getCat(String mLocationId, final RequestCallback<List<CatPojo>> callback) {
        getCat(mLocationId, new OnRequestCatListener() {
            @Override
            public void success(CatManagerPojo catManager) {
                if (catManager == null || catManager.data == null) {
                    // Calls this anonymous listener's own failed method, so the null case and the
                    // network error case report the same message.
                    failed();
                } else {
                    callback.onSuccess(catManager.data);
                }
            }

            @Override
            public void failed() {
                callback.onFailure(new RequestException("获取栏目失败"));
            }
        });
    }

    /**
     * 获取视频分类
     */
    public void getVideoCat(String mLocationId, final OnRequestCatListener listener) {
        // Unlike getCat, this query does not carry the user id.
        String catUrl = "https://api.example/social/getVideoCat" + "?mLocationId=" + mLocationId;
        EmHttpUtils.getInstance().doGet(catUrl, new EmHttpCallbackStringListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    CatManagerPojo catManagerPojo = new Gson().fromJson(response, CatManagerPojo.class);
                    listener.success(catManagerPojo);
                } catch (Exception e) {
                    listener.failed();
                }
            }

            @Override
            public void onError(Exception e) {
                listener.failed();
            }
        });
    }

    /**
     * 获取新闻信息流
     */
    public void getADList(String mLocationId, String catId, int page, String startKey, int isFirst, OnRequestNewsListener listener) {
        // Defaults to the news feed; the other overload with isVideo set to true fetches the video
        // feed instead.
        getADList(false, mLocationId, catId, page, startKey, isFirst, listener);
    }

    /**
     * 获取新闻信息流
     */
    public void getADList(boolean isVideo, String mLocationId, String catId, int page, String startKey, int isFirst, final OnRequestNewsListener listener) {
        // The device map is sent as the POST body, while paging and category values go in the
        // query string.
        Map<String, Object> map = getADParam();
        String newsUrl = "https://api.example/social/getYdFeed4";

        if (isVideo) {
            newsUrl = "https://api.example/social/getYdVideoFeed";
        }

        // The values are forwarded as given. For example, catId "7" and page 2 produce
        // "?catId=7&pageIndex=2&startKey=…".
        String totalUrl = newsUrl + "?catId=" + catId + "&pageIndex=" + page + "&startKey=" + startKey + "&isFirst=" + isFirst + "&mLocationId=" + mLocationId + "&vuid=" + EmConfig.getUserId();
        EmHttpUtils.getInstance().doPost(totalUrl, map, new EmHttpCallbackStringListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    FeedPojo feedPojo = new Gson().fromJson(response, FeedPojo.class);
                    listener.success(feedPojo);
                } catch (Exception e) {
                    listener.failed();
                }
            }

            @Override
            public void onError(Exception e) {
                listener.failed();
            }
        });
    }

    /**
     * 获取任务
     */
    public void getTask(String vuid, String channel, String place_id, String feed_id,
                        final OnRequestTaskListener listener) {
        //上报设备信息
        Map<String, Object> map = getADParam();
        // newsType 0 keeps this base URL. newsType 3 chooses by sdkType: 18 goes to dztask and
        // every other sdkType goes to mall. Any other newsType, such as 1, uses the single path.
        String newsUrl = "https://api.example/task/getFeedTask";
        switch (EmConfig.newsType) {
            case 0:
                break;
            case 3:
                String url;
                if (EmConfig.sdkType == 18) {
                    url = "https://api.example/dztask/getFeedTask";
                } else {
                    url = "https://api.example/mall/task/getFeedTask";
                }
                newsUrl = url;
                break;
            default:
                newsUrl = "https://api.example/single/task/getFeedTask";
                break;
        }
        newsUrl += "?channel=" + channel + "&vuid=" + vuid + "&feed_id=" + feed_id + "&place_id=" + place_id;
        // Only newsType 1 adds cost_time and total_num; total_num is looked up per place_id
        // through EmConfig.
        if (EmConfig.newsType == 1) {
            newsUrl += "&cost_time=" + EmConfig.costTime + "&total_num=" + EmConfig.getTotalNumber(place_id);
        }
        EmHttpUtils.getInstance().doPost(newsUrl, map, new EmHttpCallbackStringListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    TaskPojo taskPojo = new Gson().fromJson(response, TaskPojo.class);
                    // A null parse result, which Gson returns for an empty body, is reported as
                    // failed instead of being passed on.
                    if (taskPojo == null) {
                        listener.failed();
                    } else {
                        listener.success(taskPojo);
                    }
                } catch (Exception e) {
                    listener.failed();
                }
            }

            @Override
            public void onError(Exception e) {
                listener.failed();
            }
        });
    }


    /**
     * 获取广告
     */
    public void getConfig(String vuid, String channel, String placeId, final OnRequestAdListener listener) {
        // Here the parameters travel in the POST body rather than the query, with the device map
        // nested under device_info.
        Map<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        map.put("vuid", vuid);
        map.put("place_id", placeId);
        Map<String, Object> adParam = getADParam();
        String requestUrl;
        // This URL is fixed and does not depend on sdkType or newsType.
        requestUrl = "https://api.example/single/task/getFeedAd";
        map.put("device_info", adParam);
        EmHttpUtils.getInstance().doPost(requestUrl, map, new EmHttpCallbackStringListener() {
            @Override
            public void onSuccess(String response) {
                TaskAdPojo taskAdPojo = null;
                try {
                    taskAdPojo = new Gson().fromJson(response, TaskAdPojo.class);
                    if (taskAdPojo == null) {
                        listener.failed();
                    } else {
                        listener.success(taskAdPojo);
                    }
                } catch (Exception e) {
                    listener.failed();
                }
            }

            @Override
            public void onError(Exception e) {
                listener.failed();
            }
        });
    }

    /**
     * 获取导流任务
     */
    public void getImportFlow(String vuid, String place_id, final OnRequestImportFlowListener listener) {
        String importFlowUrl = "https://api.example/task/importTraffics";//导流任务
        // A GET request that carries only vuid and place_id; no device information is sent.
        String totalUrl = importFlowUrl + "?vuid=" + vuid + "&place_id=" + place_id;
        EmHttpUtils.getInstance().doGet(totalUrl, new EmHttpCallbackStringListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ImportFlowVo importFlow = new Gson().fromJson(response, ImportFlowVo.class);
                    listener.success(importFlow);
                } catch (Exception e) {
                    listener.failed();
                }
            }

            @Override
            public void onError(Exception e) {
                listener.failed();
            }
        });
    }

    /**
     * 获取服务器时间
     *
     * @param channel  渠道
     * @param vuid     用户ID
     * @param listener 监听
     */
    private void requestTs(String channel, String vuid, final OnRewardListener listener) {
        // Every signed report waits on this call. Success needs a string field named ts in the
        // JSON reply; a body that is not JSON or lacks ts throws into the catch below and becomes
        // failed.
        Map<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        map.put("vuid", vuid);
        EmHttpUtils.getInstance().doPost("https://api.example/task/getTs", map, new EmHttpCallbackStringListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ts = jsonObject.getString("ts");
                    listener.success(ts);
                } catch (Exception e) {
                    listener.failed();
                }
            }


            @Override
            public void onError(Exception e) {
                listener.failed();
            }
        });
    }

    /**
     * 向服务器上报看赢接口
     */
    public void reportReward(final String channel, final String vuid, final TaskPojo taskPojo, final OnRewardListener listener) {
        // Uses the same two-step signing as requestReportTaskComplete, but channel and user id
        // come from the arguments, and task_id comes from EmConfig.taskId rather than from
        // taskPojo.
        requestTs(channel, vuid, new OnRewardListener() {
            @Override
            public void success(String ts) {
                final int position = EmSPUtil.getInstance().getInt("U2,UWexpoh#DN7", 0);
                String signItem = channel + vuid + ts + SIGN_SALT;
                final String token = EmBase64Utils.md5(signItem, "");

                Map<String, Object> map = new HashMap<>();
                map.put("position", position);
                map.put("info", getADParam());
                map.put("task_id", EmConfig.taskId);
                map.put("channel", channel);
                map.put("vuid", vuid);
                map.put("token", token);
                // When newsType is 3 the URL comes from taskPojo.completeUrl, so taskPojo must be
                // non-null in that case. Every other newsType posts to feedCompleted and never
                // reads taskPojo.
                String reportTaskCompleteUrl = "https://api.example/single/task/feedCompleted";
                if (EmConfig.newsType == 3) {
                    reportTaskCompleteUrl = taskPojo.completeUrl;
                }

                EmHttpUtils.getInstance().doPost(reportTaskCompleteUrl, map, new EmHttpCallbackStringListener() {
                    @Override
                    public void onSuccess(String response) {
                        listener.success(response);
                    }

                    @Override
                    public void onError(Exception e) {
                        listener.failed();
                    }
                });
            }

            @Override
            public void failed() {
                listener.failed();
            }
        });
    }

    /**
     * A shorthand that sends an empty newsId and a stayTime of 0.
     */
    public void reportStatistic(String mLocationId, String catId, int eventType) {
        reportStatistic(mLocationId, catId, eventType, "");
    }

    public void reportStatistic(String mLocationId, String catId, int eventType, String newsId) {
        reportStatistic(mLocationId, catId, eventType, newsId, 0);
    }


    /**
     * Fire-and-forget: both callbacks are empty, so failures are dropped and the caller never
     * learns the outcome. The device map is the body and the event fields go in the query.
     */
    public void reportStatistic(String mLocationId, String catId, int eventType, String newsId, int stayTime) {
        Map<String, Object> params = getADParam();

        String url = "https://api.example/social/eventStatistic";
        url += "?catId=" + catId;
        url += "&mLocationId=" + mLocationId;
        url += "&eventType=" + eventType;
        url += "&newsId=" + newsId;
        url += "&stayTime=" + stayTime;
        EmHttpUtils.getInstance().doPost(url, params, new EmHttpCallbackStringListener() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }


    /**
     * Returns a new map on every call, so callers can add keys or nest it without affecting other
     * requests. deviceType and osType are always 1.
     */
    final Map<String, Object> getADParam() {
        Map<String, Object> map = new HashMap<>();
        //设备类型
        map.put("deviceType", 1);
        //系统类型
        map.put("osType", 1);
        //系统版本
        map.put("osVersion", EmDeviceUtil.getDeviceSystemVersion());
        //手机厂商
        map.put("vendor", EmDeviceUtil.getDeviceMANUFACTURER());
        //手机型号
        map.put("model", EmDeviceUtil.getModel());
        //imei
        map.put("imei", EmDeviceUtil.getImei());
        //安卓ID
        map.put("androidId", EmDeviceUtil.getAndroidID());
        //网络类型
        String networkType = EmDeviceUtil.getNetworkType();
        // Converts EmDeviceUtil's string code into the connectionType number that is sent. For
        // example, "1" becomes 100 and "3" becomes 2; any code outside "1" to "5" becomes 0.
        switch (networkType) {
            case "1":
                map.put("connectionType", 100);
                break;
            case "2":
                map.put("connectionType", 1);
                break;
            case "3":
                map.put("connectionType", 2);
                break;
            case "4":
                map.put("connectionType", 3);
                break;
            case "5":
                map.put("connectionType", 4);
                break;
            default:
                map.put("connectionType", 0);
                break;
        }
        //ip地址
        map.put("ipv4", EmDeviceUtil.getIpAddress());
        //运营商类型
        map.put("operateType", EmDeviceUtil.getOperators());
        return map;
    }

    /**
     * 导流点击数上报
     */
    public void reportImportFlow(final String channel, String vuid, String place_id) {
        // Records one click for place_id, with place_type fixed at 0 and device data under
        // deviceInfo. As with reportStatistic, the reply is ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        map.put("vuid", vuid);
        map.put("place_id", place_id);
        map.put("place_type", 0);
        map.put("deviceInfo", getADParam());
        EmHttpUtils.getInstance().doPost("https://api.example/flow/click", map, new EmHttpCallbackStringListener() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(Exception e) {
            }
        });

    }

}
