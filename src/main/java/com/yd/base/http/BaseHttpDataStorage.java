/*
 * Issues the SDK's task and report HTTP calls through the inherited doPost. Each call builds a
 * parameter map, posts it to a fixed path and turns the string response into a callback on an
 * OnHttpDataListener. A completion report chains two requests: requestTs fetches a server
 * timestamp, which seeds the md5 token in getReportCompletedParamMap, and getReportCompleted picks
 * the path from the sdk type. Typed responses pass through httpCallbackStringListener and result,
 * which give Gson a ParameterizedType from type() so the generic data field is parsed as the
 * requested class. The config call also stores ad video limits in HDBaseDataStorage.
 */
package com.yd.base.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yd.base.base.BaseHttpHelper;
import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.pojo.BaseToGsonPoJo;
import com.yd.base.pojo.ReportTaskPoJo;
import com.yd.base.pojo.TaskPoJo;
import com.yd.base.util.HDBase64Utils;
import com.yd.base.util.log.LogUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHttpDataStorage extends BaseHttpHelper {

    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile BaseHttpDataStorage instance;

    public static BaseHttpDataStorage getInstance() {
        if (instance == null) {
            synchronized (BaseHttpDataStorage.class) {
                if (instance == null) {
                    instance = new BaseHttpDataStorage();
                }
            }
        }
        return instance;
    }

    @Override
    protected Map<String, String> getHeaders() {
        // A new map is built on each call, so the task-version value reflects the domain version
        // currently held by HDBaseDataStorage.
        Map<String, String> headers = new HashMap<>();
        headers.put("task-version", HDBaseDataStorage.getInstance().getDomainVersion());
        return headers;
    }

    /**
     * 讲述: 获取sdk类型
     */
    public void requestSDKType(final OnHttpDataListener<String> onHttpDataListener) {
        Map<String, Object> map = new HashMap<>();

        JSONObject deviceInfo = getDeviceInfoJsonObject();
        // device_info is left out of the body when the inherited helper returns null.
        if (deviceInfo != null) {
            map.put("device_info", deviceInfo);//设备信息
        }

        doPost("/task/thirdConfigure", map, new HDHttpCallbackStringListener() {
            @Override
            public void onSuccess(String data) {
                // An empty response returns early, so the listener receives neither resort nor
                // error in that case.
                if (TextUtils.isEmpty(data)) return;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    if (dataObj != null) {
                        // optInt yields 0 for a missing or non-numeric field, and that 0 is still
                        // stored as the error count or timeout.
                        int error_num = dataObj.optInt("error_num");
                        int timeout = dataObj.optInt("timeout");

                        LogUtil.printE(error_num + " : " + timeout);

                        HDBaseDataStorage.getInstance().putAdVideoErrorNum(error_num);
                        HDBaseDataStorage.getInstance().putAdVideoTimeout(timeout);
                    }
                } catch (JSONException e) {
                }
                // The raw body is forwarded even when JSON parsing above failed, so callers get
                // the unparsed text.
                if (onHttpDataListener != null) {
                    onHttpDataListener.resort(data);
                }
            }

            @Override
            public void onError(Exception e) {
                if (onHttpDataListener == null) return;
                onHttpDataListener.error(e);
            }
        });
    }

    /**
     * 讲述: 获取sdk类型
     */
    public void requestSdkType(final OnHttpDataListener<String> onHttpDataListener) {
        // Same request and handling as requestSDKType: it stores error_num and timeout, forwards
        // the raw body and stays silent on an empty response.
        Map<String, Object> map = new HashMap<>();

        JSONObject deviceInfo = getDeviceInfoJsonObject();
        if (deviceInfo != null) {
            map.put("device_info", deviceInfo);//设备信息
        }

        doPost("/task/thirdConfigure", map, new HDHttpCallbackStringListener() {
            @Override
            public void onSuccess(String data) {
                if (TextUtils.isEmpty(data)) return;
                try {
                    JSONObject dataObj = new JSONObject(data).optJSONObject("data");
                    if (dataObj != null) {
                        int error_num = dataObj.optInt("error_num");
                        int timeout = dataObj.optInt("timeout");

                        LogUtil.printE(error_num + " : " + timeout);

                        HDBaseDataStorage.getInstance().putAdVideoErrorNum(error_num);
                        HDBaseDataStorage.getInstance().putAdVideoTimeout(timeout);
                    }
                } catch (JSONException e) {
                }
                if (onHttpDataListener != null) {
                    onHttpDataListener.resort(data);
                }
            }

            @Override
            public void onError(Exception e) {
                if (onHttpDataListener == null) return;
                onHttpDataListener.error(e);
            }
        });
    }

    /**
     * 讲述: 完成上报
     */
    public void requestCompleteReport(final int position, final String deviceParam, final int sdkType, final String type, final TaskPoJo taskPojo, final OnHttpDataListener<ReportTaskPoJo> onHttpDataListener) {
        // taskPojo is dereferenced, so it must not be null. Answer id and index are passed as null
        // and are therefore left out of the request body.
        requestCompleteReport(position, deviceParam, sdkType, type, taskPojo.taskId, null, null, taskPojo.getExecuteWay(), onHttpDataListener);
    }

    public void requestCompleteReport(final int position, final String deviceParam, final int sdkType, final String type, final String taskId, final String answerId, final String index, final Integer execute_way, final OnHttpDataListener<ReportTaskPoJo> onHttpDataListener) {
        // The timestamp is fetched first because it feeds the token. requestTs always answers
        // through resort and falls back to the device clock.
        requestTs(new OnHttpDataListener<Long>() {
            @Override
            public void resort(Long data) {
                String action = getReportCompleted(sdkType);
                Map<String, Object> map = getReportCompletedParamMap(position, deviceParam, type, taskId, answerId, index, execute_way, data);
                // result() delivers a BaseToGsonPoJo parsed with ReportTaskPoJo as its type
                // argument; its data is handed on.
                doPost(action, map, httpCallbackStringListener(onHttpDataListener == null ? null : new OnHttpDataListener<BaseToGsonPoJo<ReportTaskPoJo>>() {
                    @Override
                    public void resort(BaseToGsonPoJo<ReportTaskPoJo> data) {
                        onHttpDataListener.resort(data.data);
                    }

                    @Override
                    public void error(Exception e) {
                        onHttpDataListener.error(e);
                    }
                }, ReportTaskPoJo.class));
            }

            @Override
            public void error(Exception e) {
                onHttpDataListener.error(e);
            }
        });
    }

    /**
     * 讲述: 获取上报的参数
     */
    final Map<String, Object> getReportCompletedParamMap(int position, String deviceParam, String type, String taskId, String answerId, String index, Integer execute_way, long ts) {
        // The token is the md5 of channel + vuid + ts + a fixed suffix, joined as strings. For
        // example, channel "ab-7", vuid "u1" and ts 1000 hash "ab-7u11000" followed by the suffix.
        // A null channel or vuid contributes the text "null".
        String token = HDBase64Utils.md5(getChannel() + getVuid() + ts + "YOUR_TOKEN_SALT", "");

        Map<String, Object> map = new HashMap<>(9);
        // position and device_info are always sent. The remaining keys appear only when their
        // value is non-empty or, for execute_way, non-null.
        map.put("position", position);
        map.put("device_info", getDeviceInfoJsonObject(deviceParam));

        if (!TextUtils.isEmpty(token)) map.put("token", token);

        if (!TextUtils.isEmpty(type)) map.put("type", type);
        if (!TextUtils.isEmpty(taskId)) map.put("task_id", taskId);
        if (!TextUtils.isEmpty(answerId)) map.put("answer_id", answerId);
        if (!TextUtils.isEmpty(index)) map.put("index", index);
        if (execute_way != null) map.put("execute_way", execute_way);
        return map;
    }

    /**
     * 讲述:点击上报
     */
    public void requestTaskClick(final int type, final String taskId, final String sdkCode, final OnHttpDataListener<String> onHttpDataListener) {
        JSONObject jsonObject = null;
        try {
            // Device info comes from HDBaseDataStorage here, and any exception while reading it
            // just leaves it out.
            jsonObject = HDBaseDataStorage.getInstance().getDeviceInfoJsonObject();
        } catch (Exception e) {
        }

        Map<String, Object> map = new HashMap<>();
        map.put("task_id", taskId);
        map.put("sdk_code", sdkCode);
        map.put("position", type);

        if (jsonObject != null) {
            // This call sends the key deviceInfo, unlike the device_info key used by the other
            // requests.
            map.put("deviceInfo", jsonObject);
        }

        doPost("/task/click", map, new HDHttpCallbackStringListener() {
            @Override
            public void onSuccess(String data) {
                // The listener is used without a null check, so callers of requestTaskClick must
                // pass one.
                onHttpDataListener.resort(data);
            }

            @Override
            public void onError(Exception e) {
                onHttpDataListener.error(e);
            }
        });
    }

    /**
     * 讲述: 获取ts
     */
    public void requestTs(final OnHttpDataListener<Long> onHttpDataListener) {
        // Posts with a null parameter map.
        doPost("/task/getTs", null, new HDHttpCallbackStringListener() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    if (jsonObject != null) {
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (dataObj != null) {
                            // The device clock is used whenever the server time is unusable: a
                            // missing ts or {"data":{"ts":0}} both give currentTimeMillis.
                            long ts = dataObj.optLong("ts", System.currentTimeMillis());
                            if (ts == 0) ts = System.currentTimeMillis();
                            onHttpDataListener.resort(ts);
                            return;
                        }
                    }
                } catch (JSONException e) {
                }
                // Reached for invalid JSON or a missing data object. Like onError below, it still
                // answers through resort with local time, so this listener's error() is never
                // called.
                onHttpDataListener.resort(System.currentTimeMillis());
            }

            @Override
            public void onError(Exception e) {
                onHttpDataListener.resort(System.currentTimeMillis());
            }
        });
    }

    /**
     * 讲述: 根据任务id查询详情
     */
    public void requestTaskById(final String taskId, final OnHttpDataListener<TaskPoJo> onHttpDataListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("task_id", taskId);
        map.put("device_info", getDeviceInfoJsonObject());
        doPost("/task/taskDetail", map, new HDHttpCallbackStringListener() {
            @Override
            public void onSuccess(String data) {
                // An empty body and an unparsable body are reported as two distinct errors:
                // "result data is null" and "result parser error".
                if (TextUtils.isEmpty(data)) {
                    onHttpDataListener.error(new Exception("result data is null"));
                } else {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        if (jsonObject != null) {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            if (dataObj != null) {
                                // Gson maps only the inner data object onto TaskPoJo; the outer
                                // envelope is discarded.
                                TaskPoJo taskPoJo = new Gson().fromJson(dataObj.toString(), TaskPoJo.class);
                                onHttpDataListener.resort(taskPoJo);
                                return;
                            }
                        }
                    } catch (JSONException e) {
                    }
                    onHttpDataListener.error(new Exception("result parser error"));
                }
            }

            @Override
            public void onError(Exception e) {
                onHttpDataListener.error(e);
            }
        });
    }

    /**
     * 讲述: 上报点击
     */
    public void reportClick(final int clickType, final int sdktype, final OnHttpDataListener<TaskPoJo> onHttpDataListener) {
        // The overloads fill unused optional fields with null, and null fields are not sent.
        reportClick(clickType, sdktype, null, null, null, null, onHttpDataListener);
    }

    /**
     * 讲述: 上报点击
     */
    public void reportClick(final int clickType, final int sdktype, final Integer productType, final OnHttpDataListener<TaskPoJo> onHttpDataListener) {
        reportClick(clickType, sdktype, null, null, productType, null, onHttpDataListener);
    }

    /**
     * 讲述: 上报点击
     */
    public void reportClickTime(final int clickType, final int sdktype, final Integer time, final OnHttpDataListener<TaskPoJo> onHttpDataListener) {
        reportClick(clickType, sdktype, null, null, null, time, onHttpDataListener);
    }

    /**
     * 讲述: 上报点击
     */
    public void reportClick(final int clickType, final int sdktype, final String exchangeId, final String taskId, final Integer productType, final Integer time, final OnHttpDataListener<TaskPoJo> onHttpDataListener) {
        Map<String, Object> map = new HashMap<>();
        // click_type and sdk_type are always sent; task_id and exchange_id only when non-empty,
        // product_type and time only when non-null. Unlike the task calls, no device info is
        // attached.
        if (!TextUtils.isEmpty(taskId)) map.put("task_id", taskId);//任务ID
        if (!TextUtils.isEmpty(exchangeId)) map.put("exchange_id", exchangeId);//任务交换ID
        map.put("click_type", clickType);//点击类型
        map.put("sdk_type", sdktype);//sdk 类型
        if (productType != null) map.put("product_type", productType);
        if (time != null) {
            map.put("time", time);
        }
        doPost("/report/click", map, new HDHttpCallbackStringListener() {
            @Override
            public void onSuccess(String data) {
                // A null listener is allowed here: the request is still sent and the response is
                // ignored.
                if (onHttpDataListener == null) return;
                if (TextUtils.isEmpty(data)) {
                    onHttpDataListener.error(new Exception("result data is null"));
                } else {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        if (jsonObject != null) {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            if (dataObj != null) {
                                TaskPoJo taskPoJo = new Gson().fromJson(dataObj.toString(), TaskPoJo.class);
                                onHttpDataListener.resort(taskPoJo);
                                return;
                            }
                        }
                    } catch (JSONException e) {
                    }
                    onHttpDataListener.error(new Exception("result parser error"));
                }
            }

            @Override
            public void onError(Exception e) {
                if (onHttpDataListener == null) return;
                onHttpDataListener.error(e);
            }
        });
    }

    /**
     * 讲述: 获取规则
     */
    public void requestGetRule(final int execute_way, final OnHttpDataListener<String> onHttpDataListener) {
        Map<String, Object> map = new HashMap<>(3);
        // The execute_way argument is sent under the key type, and the raw response string is
        // passed on unparsed.
        map.put("type", execute_way);
        doPost("/single/task/getRule", map, new HDHttpCallbackStringListener() {
            @Override
            public void onSuccess(String data) {
                if (onHttpDataListener != null) {
                    onHttpDataListener.resort(data);
                }
            }

            @Override
            public void onError(Exception e) {
                if (onHttpDataListener != null) {
                    onHttpDataListener.error(e);
                }
            }
        });
    }

    /**
     * 讲述: 创建请求回调监听
     */
    public <T> HDHttpCallbackStringListener httpCallbackStringListener(final OnHttpDataListener<BaseToGsonPoJo<T>> onHttpDataListener, final Class<T> dataClazz) {
        // Adapts a raw string callback into a typed one. Successes go to result() for Gson
        // parsing, and failures go straight to the listener when it is non-null.
        return new HDHttpCallbackStringListener() {
            @Override
            public void onSuccess(String data) {
                result(data, onHttpDataListener, dataClazz);
            }

            @Override
            public void onError(Exception e) {
                if (onHttpDataListener != null) {
                    onHttpDataListener.error(e);
                }
            }
        };
    }

    /**
     * 讲述: 数据返回处理
     */
    final <T> void result(String data, OnHttpDataListener<BaseToGsonPoJo<T>> onHttpDataListener, final Class<T> dataClazz) {
        // A null listener skips parsing entirely.
        if (onHttpDataListener == null) return;
        if (TextUtils.isEmpty(data)) {
            onHttpDataListener.error(new Exception("result data is null"));
        } else {
            // A raw BaseToGsonPoJo.class would leave Gson without the element type. A
            // ParameterizedType such as BaseToGsonPoJo<ReportTaskPoJo> is passed instead, so data
            // is built as that class.
            ParameterizedType resultType = type(BaseToGsonPoJo.class, dataClazz);
            BaseToGsonPoJo<T> result = new Gson().fromJson(data, resultType);
            onHttpDataListener.resort(result);
        }
    }

    /**
     * 描述: 获取 ParameterizedType Type，和泛型解析
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        // Minimal ParameterizedType: the raw class plus the given arguments and no owner type,
        // which is enough for Gson to resolve the generic field.
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    final String getReportCompleted(final int sdkType) {
        // Picks the completion path. For example, 0 gives /task/new/completed, and 1, 4 and 7
        // share the check-in path. Any unlisted value, such as 5 or 99, falls to
        // /single/task/feedCompleted.
        switch (sdkType) {
            case 0:
                return "/task/new/completed";
            case 1:
            case 4:
            case 7:
                return "/checkin/task/completed";
            case 2:
                return "/prize/task/completed";
            case 3:
                return "/smokeprize/task/completed";
            case 17:
                return "/mall/task/completed";
            case 13:
                return "/single/task/completed";
            case 14:
                return "/channel/task/completed";
            default:
                return "/single/task/feedCompleted";
        }
    }

    /**
     * Result callback for the request methods here: resort carries the parsed or raw result, and
     * error carries the failure.
     */
    public interface OnHttpDataListener<T> {
        void resort(T data);

        void error(Exception e);
    }
}
