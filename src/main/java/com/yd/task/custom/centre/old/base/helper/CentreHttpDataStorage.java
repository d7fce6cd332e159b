/*
 * Wraps each task-centre request of CentreHttpHelper so callers get typed results. parse turns the
 * raw body into one listener call: it reads code, msg and data, then converts data to the
 * requested Type. Requests that need a server timestamp go through withTs first; withTs asks for
 * the ts and only then starts the real request with it, falling back to the device clock. The
 * caller's listener gets exactly one resort or error, then onFinish, all from the final request's
 * parse; the ts request never reports to it.
 */
package com.yd.task.custom.centre.old.base.helper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yd.base.http.HDHttpCallbackStringListener;
import com.yd.base.pojo.BasePoJo;
import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.old.base.pojo.other.AliPayPoJo;
import com.yd.task.custom.centre.old.base.pojo.other.AssetPoJo;
import com.yd.task.custom.centre.old.base.pojo.other.HDPoJo;
import com.yd.task.custom.centre.old.base.pojo.other.TimeRewardPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;
import com.yd.task.custom.centre.old.base.pojo.user.UserInfoPoJo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The task-centre requests with their answers parsed: {code, msg, data}, code 200 is success and
 * data goes to the listener as the requested type; anything else reaches error.
 */
public class CentreHttpDataStorage {

    private static CentreHttpDataStorage instance;

    /**
     * Same double-checked lazy creation as CentreDataStorage; the object holds no state beyond
     * instance, so one shared copy serves every request.
     */
    public static CentreHttpDataStorage getInstance() {
        if (instance == null) {
            synchronized (CentreHttpDataStorage.class) {
                if (instance == null) {
                    instance = new CentreHttpDataStorage();
                }
            }
        }
        return instance;
    }

    /**
     * resort receives the data, error the failure; onFinish follows either.
     */
    public interface OnHttpDataListener<T> {
        /**
         * Called once with the converted data; for a pojo type this can be null when the answer
         * has no data.
         */
        void resort(T data);

        /**
         * Receives a parse failure, a transport error, or an Exception carrying the server's msg
         * (or "code N") when code is not 200.
         */
        void error(Exception e);

        default void onFinish() {
        }
    }

    /**
     * Looked up on each call rather than cached, so every request uses CentreHttpHelper's current
     * instance.
     */
    private CentreHttpHelper helper() {
        return CentreHttpHelper.getInstance();
    }

    /**
     * The answer's data as type (String gives the data's text), or error.
     */
    static <T> HDHttpCallbackStringListener parse(final Type type, final OnHttpDataListener<T> listener) {
        return new HDHttpCallbackStringListener() {
            @Override
            public void onSuccess(String body) {
                // A null listener drops the answer silently; onError checks the same, so a request
                // can be fired without any listener.
                if (listener == null) {
                    return;
                }
                T result;
                try {
                    JsonObject object = JsonParser.parseString(body).getAsJsonObject();
                    // A missing code counts as 0 and fails the 200 check; e.g. {"msg":"bad"} ends
                    // in error with message "bad".
                    int code = object.has("code") ? object.get("code").getAsInt() : 0;
                    if (code != 200) {
                        // A JSON null or absent msg becomes "code N"; e.g. {"code":500,"msg":null}
                        // gives an Exception "code 500", and onError then calls error and
                        // onFinish.
                        String msg = object.has("msg") && !object.get("msg").isJsonNull() ? object.get("msg").getAsString() : "code " + code;
                        onError(new Exception(msg));
                        return;
                    }
                    JsonElement data = object.get("data");
                    // Data as text: a JSON string "ok" gives ok without quotes, an object gives
                    // its JSON text, and null or missing data gives an empty string.
                    if (type == String.class) {
                        result = (T) (data == null || data.isJsonNull() ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString());
                    } else if (type == BasePoJo.class) {
                        BasePoJo poJo = new BasePoJo();
                        poJo.code = code;
                        poJo.msg = object.has("msg") ? object.get("msg").getAsString() : null;
                        poJo.data = data == null ? null : data.toString();
                        result = (T) poJo;
                    } else {
                        // Gson needs the full Type, so generic lists must come as a TypeToken
                        // type; missing or JSON-null data gives null here.
                        result = new Gson().fromJson(data, type);
                    }
                } catch (Exception e) {
                    onError(e);
                    return;
                }
                // resort runs outside the try, so an exception thrown inside the listener is not
                // turned into an error call.
                listener.resort(result);
                listener.onFinish();
            }

            @Override
            public void onError(Exception e) {
                if (listener == null) {
                    return;
                }
                listener.error(e);
                listener.onFinish();
            }
        };
    }

    /**
     * Fetches the server timestamp the signed requests are built from.
     */
    private void withTs(final OnHttpDataListener<?> listener, final TsAction action) {
        // The ts answer goes through parse too. A non-200 reply or a transport failure reaches
        // error, which falls back to the device clock, so the action always runs once.
        helper().requestTs(parse(JsonObject.class, new OnHttpDataListener<JsonObject>() {
            @Override
            public void resort(JsonObject data) {
                // A missing data, missing ts or ts of 0 falls back to System.currentTimeMillis();
                // e.g. {"code":200,"data":{}} sends the request with the device time.
                long ts = data != null && data.has("ts") ? data.get("ts").getAsLong() : 0;
                action.run(ts == 0 ? System.currentTimeMillis() : ts);
            }

            @Override
            public void error(Exception e) {
                action.run(System.currentTimeMillis());
            }
        }));
    }

    /**
     * The step that builds the real request once a ts has been chosen.
     */
    private interface TsAction {
        void run(long ts);
    }

    /**
     * Hands the raw listener through unparsed, for callers that read the body themselves.
     */
    public void doGet(String url, HDHttpCallbackStringListener listener) {
        helper().doGet(url, listener);
    }

    public void requestGetUserInfo(OnHttpDataListener<UserInfoPoJo> listener) {
        helper().requestGetUserInfo(parse(UserInfoPoJo.class, listener));
    }

    public void requestHomePageData(OnHttpDataListener<HDPoJo> listener) {
        helper().requestHomePageData(parse(HDPoJo.class, listener));
    }

    public void requestTaskById(String taskId, OnHttpDataListener<TaskPoJo> listener) {
        helper().requestTaskById(taskId, parse(TaskPoJo.class, listener));
    }

    public void requestTaskClick(int position, String taskId, String sdkCode, OnHttpDataListener<String> listener) {
        helper().requestTaskClick(position, taskId, sdkCode, parse(String.class, listener));
    }

    public void requestUserBalance(OnHttpDataListener<AssetPoJo> listener) {
        helper().requestUserBalance(parse(AssetPoJo.class, listener));
    }

    public void requestCheckIn(final OnHttpDataListener<EventSuccessPoJo> listener) {
        // Sent only after the ts lookup; the caller's listener sees just the check-in's own
        // result.
        withTs(listener, ts -> helper().requestCheckIn(ts, parse(EventSuccessPoJo.class, listener)));
    }

    public void requestSubmitSignIn(final OnHttpDataListener<EventSuccessPoJo> listener) {
        withTs(listener, ts -> helper().requestSubmitSignIn(ts, parse(EventSuccessPoJo.class, listener)));
    }

    public void requestSubmitTaskSignIn(String taskId, OnHttpDataListener<BasePoJo> listener) {
        // Parsed as BasePoJo, so the listener gets code, msg and the raw data text rather than a
        // converted object.
        helper().requestSubmitTaskSignIn(taskId, parse(BasePoJo.class, listener));
    }

    public void requestSignVideoReport(final String url, final String taskId, final OnHttpDataListener<String> listener) {
        withTs(listener, ts -> helper().requestSignVideoReport(ts, url, taskId, parse(String.class, listener)));
    }

    public void requestVideoReport(final int position, final String taskId, final String pageId, final OnHttpDataListener<String> listener) {
        withTs(listener, ts -> helper().requestVideoReport(ts, position, taskId, pageId, parse(String.class, listener)));
    }

    public void requestReportRemind(OnHttpDataListener<String> listener) {
        helper().requestReportRemind(parse(String.class, listener));
    }

    public void requestTimeRewardStatus(OnHttpDataListener<TimeRewardPoJo> listener) {
        helper().requestTimeRewardStatus(parse(TimeRewardPoJo.class, listener));
    }

    public void requestDrawRedPackage(final String openId, final OnHttpDataListener<EventSuccessPoJo> listener) {
        withTs(listener, ts -> helper().requestNewDrawRedPackage(ts, openId, parse(EventSuccessPoJo.class, listener)));
    }

    /**
     * The withdraw options of task type 0 or 1, parsed as type (each withdraw screen has its pojo).
     */
    public <T> void requestDrawMoney(int taskType, Type type, OnHttpDataListener<T> listener) {
        // T is not checked against type: the listener's T must match the Type given, or the
        // unchecked cast fails where the listener uses the data.
        helper().requestDrawMoney(taskType, parse(type, listener));
    }

    public void requestSubmitPay(final int taskType, final int type, final String stage, final String withdrawId, final AliPayPoJo aliPayPoJo, final OnHttpDataListener<String> listener) {
        // The AliPayPoJo goes to CentreHttpHelper as given, together with the chosen ts.
        withTs(listener, ts -> helper().requestSubmitPay(taskType, type, stage, withdrawId, aliPayPoJo, ts, parse(String.class, listener)));
    }

    /**
     * A page of the withdraw history, parsed as type (a list of the screen's record pojo).
     */
    public <T> void requestDealHistory(int taskType, int page, Type type, OnHttpDataListener<T> listener) {
        // As with requestDrawMoney, the Type must match the listener's T.
        helper().requestDealHistory(taskType, page, parse(type, listener));
    }

    /**
     * Reports the user's nickname.
     */
    public void requestUpdateUser(String nickname, OnHttpDataListener<String> listener) {
        // The only request whose parameters are built here: a map with the single nickname key,
        // posted to the update path, with the answer read as text.
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        helper().doPost("/dztask/updateUser", params, parse(String.class, listener));
    }

    public void requestReportDownload(String orderId, String packageName, OnHttpDataListener<String> listener) {
        helper().requestReportDownload(orderId, packageName, parse(String.class, listener));
    }

    public void requestReportInstall(String orderId, String packageName, OnHttpDataListener<String> listener) {
        helper().requestReportInstall(orderId, packageName, parse(String.class, listener));
    }

    // region the task screens' requests (walk, drink, luck draw, idiom, TopN, deep-link apps, coupons)

    public void requestDrink(OnHttpDataListener<com.yd.task.custom.centre.old.base.pojo.drink.DrinkPoJo> listener) {
        helper().requestDrink(parse(com.yd.task.custom.centre.old.base.pojo.drink.DrinkPoJo.class, listener));
    }

    public void requestReportDrink(final int position, final OnHttpDataListener<EventSuccessPoJo> listener) {
        withTs(listener, ts -> helper().requestReportDrink(ts, position, parse(EventSuccessPoJo.class, listener)));
    }

    public void requestWalk(String step, OnHttpDataListener<com.yd.task.custom.centre.old.base.pojo.walk.WalkPoJo> listener) {
        helper().requestWalk(step, parse(com.yd.task.custom.centre.old.base.pojo.walk.WalkPoJo.class, listener));
    }

    public void requestReportWalkReward(final int position, final String openId, final OnHttpDataListener<EventSuccessPoJo> listener) {
        withTs(listener, ts -> helper().requestReportWalkReward(ts, position, openId, parse(EventSuccessPoJo.class, listener)));
    }

    public void requestReportWalkExchange(final int position, final String step, final OnHttpDataListener<EventSuccessPoJo> listener) {
        // The helper takes position before ts here, unlike the other signed reports, so keep this
        // argument order when changing it.
        withTs(listener, ts -> helper().requestReportWalkExchange(position, ts, step, parse(EventSuccessPoJo.class, listener)));
    }

    public void requestLuckDraw(OnHttpDataListener<com.yd.task.custom.centre.old.base.pojo.luck.LuckDrawPoJo> listener) {
        helper().requestLuckDraw(parse(com.yd.task.custom.centre.old.base.pojo.luck.LuckDrawPoJo.class, listener));
    }

    public void requestLuckDrawAD(final int position, final OnHttpDataListener<com.yd.task.custom.centre.old.base.pojo.luck.LuckDrawPoJo.Result> listener) {
        withTs(listener, ts -> helper().requestLuckDrawAD(ts, position, parse(com.yd.task.custom.centre.old.base.pojo.luck.LuckDrawPoJo.Result.class, listener)));
    }

    public void requestLuckDrawTurntable(final int position, final int stage, final OnHttpDataListener<EventSuccessPoJo> listener) {
        withTs(listener, ts -> helper().requestLuckDrawTurntable(ts, position, stage, parse(EventSuccessPoJo.class, listener)));
    }

    public void requestIdiomInfo(OnHttpDataListener<com.yd.task.custom.centre.old.base.pojo.idiom.IdiomPoJo> listener) {
        helper().requestIdiomInfo(parse(com.yd.task.custom.centre.old.base.pojo.idiom.IdiomPoJo.class, listener));
    }

    public void requestIdiomSubmitIdiom(final int position, final String idiomId, final String key, final OnHttpDataListener<com.yd.task.custom.centre.old.base.pojo.idiom.IdiomPoJo.Answer> listener) {
        withTs(listener, ts -> helper().requestIdiomSubmitIdiom(ts, position, idiomId, key, parse(com.yd.task.custom.centre.old.base.pojo.idiom.IdiomPoJo.Answer.class, listener)));
    }

    public void requestSubmitRewardIdiom(final int position, final String stage, final com.yd.task.custom.centre.old.adapter.FastHttpHandler handler) {
        // No OnHttpDataListener exists here; the answer goes to the FastHttpHandler without
        // passing through parse.
        withTs(null, ts -> helper().requestSubmitRewardIdiom(ts, position, stage, handler));
    }

    public void requestTopN(final int position, final int page, final OnHttpDataListener<com.yd.task.custom.centre.old.base.pojo.other.TopNPoJo> listener) {
        // Signed TopN request for a page; requestTopNPage below fetches a page without the ts
        // step.
        withTs(listener, ts -> helper().requestTopN(ts, position, page, parse(com.yd.task.custom.centre.old.base.pojo.other.TopNPoJo.class, listener)));
    }

    public void requestTopNPage(int page, OnHttpDataListener<com.yd.task.custom.centre.old.base.pojo.other.TopNPoJo> listener) {
        helper().requestTopNPage(page, parse(com.yd.task.custom.centre.old.base.pojo.other.TopNPoJo.class, listener));
    }

    public void requestReportStagedTopN(final int position, final String openId, final OnHttpDataListener<EventSuccessPoJo> listener) {
        withTs(listener, ts -> helper().requestReportStagedTopN(ts, position, openId, parse(EventSuccessPoJo.class, listener)));
    }

    public void requestDeepLink(OnHttpDataListener<java.util.List<com.yd.task.custom.centre.old.base.pojo.app.AppPoJo>> listener) {
        // The anonymous TypeToken subclass keeps List<AppPoJo> at run time, so Gson builds AppPoJo
        // elements instead of generic maps.
        helper().requestDeepLink(parse(new com.google.gson.reflect.TypeToken<java.util.List<com.yd.task.custom.centre.old.base.pojo.app.AppPoJo>>() {
        }.getType(), listener));
    }

    public void requestDiscountDetail(int page, OnHttpDataListener<java.util.List<com.yd.task.custom.centre.old.base.pojo.other.DiscountPoJo>> listener) {
        // Same TypeToken pattern, giving a List<DiscountPoJo>.
        helper().requestDiscountDetail(page, parse(new com.google.gson.reflect.TypeToken<java.util.List<com.yd.task.custom.centre.old.base.pojo.other.DiscountPoJo>>() {
        }.getType(), listener));
    }

    // endregion
}
