/*
 * Builds and sends the task centre's backend requests. Each method assembles a parameter map or
 * query string from its arguments, the channel and vuid, and device info inherited from
 * CentreBaseHttpHelper. It then hands a relative path to doPost or doGet together with the
 * caller's listener. Most reward and report calls add a token hashed from channel, vuid, a
 * caller-supplied timestamp and a fixed salt. getHeaders attaches the task-version header from
 * CentreDataStorage. One shared instance is reached through getInstance, and no request state is
 * kept between calls.
 */
package com.yd.task.custom.centre.old.base.helper;

import android.text.TextUtils;

import com.yd.base.http.HDHttpCallbackStringListener;
import com.yd.base.util.AESUtils;
import com.yd.base.util.HDBase64Utils;
import com.yd.task.custom.centre.old.base.pojo.other.AliPayPoJo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Adds only request builders and a header override to CentreBaseHttpHelper. Besides the shared
 * instance it holds no fields, and every method builds a fresh parameter map.
 */
public final class CentreHttpHelper extends CentreBaseHttpHelper {

    /**
     * Created lazily by getInstance and then reused, since it is static, for as long as the class
     * stays loaded.
     */
    private static CentreHttpHelper instance;

    public CentreHttpHelper() {}

    /**
     * The first null test skips locking once the instance exists. The second test, inside the
     * class lock, stops two threads that both saw null from each creating one.
     */
    public static CentreHttpHelper getInstance() {
        if (instance == null) {
            synchronized (CentreHttpHelper.class) {
                if (instance == null) {
                    instance = new CentreHttpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Overrides the base helper's header hook and builds a new map on every call, so the version
     * read from CentreDataStorage is the one current when the request is made.
     */
    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("task-version", CentreDataStorage.getInstance().getDomainVersion());
        return headers;
    }

    /**
     * 签到
     */
    void requestCheckIn(long timestamp, HDHttpCallbackStringListener listener) {
        // The token hashes channel, vuid, timestamp and salt joined with no separators. For
        // example, channel c1, vuid v9 and timestamp 1000 hash "c1v91000" followed by the salt.
        // The same recipe is repeated in most signed calls below.
        String md5 = getChannel() + getVuid() + timestamp + "YOUR_SIGN_SALT";
        // An empty second argument is passed to HDBase64Utils.md5. requestExchangeVoucher and
        // requestSubmitPay instead pass the salt there rather than appending it.
        md5 = HDBase64Utils.md5(md5, "");

        Map<String, Object> params = new HashMap<>();
        params.put("token", md5);

        // Same token as requestSubmitSignIn, but posted to the /dztask path instead of /task.
        String urlTail = "/dztask/checkIn";
        doPost(urlTail, params, listener);
    }

    /**
     * 积分乐园列表
     */
    void requestGetIntegral(HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        // sdk_type is always the fixed value 11 for this call.
        params.put("sdk_type", 11);

        String urlTail = "/mall/task/getIntegral";
        doPost(urlTail, params, listener);
    }

    /**
     * 获取用户信息
     */
    void requestGetUserInfo(HDHttpCallbackStringListener listener) {
        // Sends an empty map, not null as requestUserBalance and other parameterless calls do.
        Map<String, Object> params = new HashMap<>();
        String urlTail = "/dztask/getUserInfo";
        doPost(urlTail, params, listener);
    }

    /**
     * 首页融合数据
     */
    void requestHomePageData(HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        // device_info is put even when getDeviceInfoJsonObject returns null, whereas
        // requestTaskClick and others check first.
        params.put("device_info", getDeviceInfoJsonObject());

        String urlTail = "/dztask/getTasks";
        doPost(urlTail, params, listener);
    }

    /**
     * 详情页
     */
    void requestTaskById(String taskId, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("task_id", taskId);
        params.put("device_info", getDeviceInfoJsonObject());

        String urlTail = "/dztask/taskDetail";
        doPost(urlTail, params, listener);
    }

    /**
     * 最近的领取记录
     */
    void requestRecentReward(HDHttpCallbackStringListener listener) {
        // A GET with the channel as the last path segment and no body. For example, channel c1
        // gives /task/getRecentReward/c1.
        String urlTail = "/task/getRecentReward/" + getChannel();
        doGet(urlTail, listener);
    }

    /**
     * 钱包收入明细
     */
    void requestUserBalanceDetail(int pageIndex, HDHttpCallbackStringListener listener) {
        // Identity and paging travel in the GET query string. For example, channel c1, vuid v9 and
        // page 2 give /user/getUserBalanceDetail?channel=c1&vuid=v9&page_index=2.
        String urlTail = "?channel=" + getChannel() + "&vuid=" + getVuid() + "&page_index=" + pageIndex;
        urlTail = "/user/getUserBalanceDetail" + urlTail;
        doGet(urlTail, listener);
    }

    /**
     * 钱包获得暴击券记录
     */
    void requestUserVoucherDetail(int pageIndex, HDHttpCallbackStringListener listener) {
        // Same query layout as requestUserBalanceDetail; only the path differs.
        String urlTail = "?channel=" + getChannel() + "&vuid=" + getVuid() + "&page_index=" + pageIndex;
        urlTail = "/user/getUserVoucherDetail" + urlTail;
        doGet(urlTail, listener);
    }

    /**
     * 钱包获得红包提现记录
     */
    void requestDiscountDetail(int pageIndex, HDHttpCallbackStringListener listener) {
        String urlTail = "?channel=" + getChannel() + "&vuid=" + getVuid() + "&page_index=" + pageIndex;
        urlTail = "/user/getDiscountDetail" + urlTail;
        doGet(urlTail, listener);
    }

    /**
     * 视频任务播放完成上报
     */
    void requestVideoReport(Long timestamp, int position, String tid, String pageid, HDHttpCallbackStringListener listener) {
        // Returns without calling the listener when the task id, channel or vuid is empty, so in
        // that case the caller never gets a callback.
        if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(getChannel()) || TextUtils.isEmpty(getVuid())) {
            return;
        }
        // info carries page id, task id, channel and vuid as encoded by
        // CentreDataStorage.getBase64Info; no separate task_id field is sent.
        String base64info = CentreDataStorage.getInstance().getBase64Info(pageid, tid, getChannel(), getVuid());

        String token = getChannel() + getVuid() + timestamp + "YOUR_SIGN_SALT";
        token = HDBase64Utils.md5(token, "");

        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        params.put("info", base64info);
        // Only characters 16 to 31 of the hash are sent as sign, which for a 32-character hash is
        // its second half. The length check leaves sign out rather than letting substring throw on
        // a shorter or empty result.
        if (!TextUtils.isEmpty(token) && token.length() >= 32) {
            params.put("sign", token.substring(16, 32));
        }

        String urlTail = "/dztask/completed";
        doPost(urlTail, params, listener);
    }

    /**
     * 暴击券提现
     */
    void requestExchangeVoucher(HDHttpCallbackStringListener listener) {
        // Unlike the other signed calls, the timestamp here comes from the device clock. The same
        // ts string goes into both the signature input and the query, so the two always match.
        String ts = String.valueOf(System.currentTimeMillis());
        String sign = getChannel() + getVuid() + ts;
        sign = HDBase64Utils.md5(sign, "YOUR_SIGN_SALT");

        String deviceInfo = "";
        // If building or serialising device info throws, deviceInfo stays the empty string and the
        // request is still posted.
        try {
            deviceInfo = getDeviceInfoJsonObject().toString();
        } catch (Exception ignore) {}

        // String.format places channel, vuid, ts and sign in the URL; only deviceInfo travels in
        // the body.
        String urlTail = "/user/exchangeVoucher?channel=%s&vuid=%s&ts=%s&sign=%s";
        urlTail = String.format(urlTail, getChannel(), getVuid(), ts, sign);

        Map<String, Object> params = new HashMap<>();
        params.put("deviceInfo", deviceInfo);

        doPost(urlTail, params, listener);
    }

    /**
     * 签到
     */
    void requestSubmitSignIn(long timestamp, HDHttpCallbackStringListener listener) {
        String md5 = getChannel() + getVuid() + timestamp + "YOUR_SIGN_SALT";
        md5 = HDBase64Utils.md5(md5, "");

        Map<String, Object> params = new HashMap<>();
        params.put("token", md5);

        String urlTail = "/task/checkIn";
        doPost(urlTail, params, listener);
    }

    /**
     * 签到视频上报
     */
    void requestSignVideoReport(long timestamp, String vurl, String taskId, HDHttpCallbackStringListener listener) {
        // An empty URL is reported through listener.onError with the message "url is null" and no
        // request is made. This path calls the listener directly, so the listener must not be
        // null.
        if (TextUtils.isEmpty(vurl)) {
            listener.onError(new Exception("url is null"));
            return;
        }

        // This token mixes vuid, taskId and a literal 1 before the timestamp and salt, and leaves
        // out the channel.
        String token = getVuid() + taskId + "1" + timestamp + "YOUR_SIGN_SALT";
        token = HDBase64Utils.md5(token, "");
        // vurl is treated as a full URL that already has a query string. The __ISMULTI__
        // placeholder becomes 1 and &token= is appended, so a?m=__ISMULTI__ becomes a?m=1&token=
        // followed by the hash. doGet then receives the whole adjusted URL rather than a path
        // tail.
        vurl = vurl.replace("__ISMULTI__", "1") + "&token=" + token;
        doGet(vurl, listener);
    }

    /**
     * 取deepLink
     */
    void requestDeepLink(HDHttpCallbackStringListener listener) {
        String urlTail = "/task/getDeepApps";
        // Posts with a null parameter map; several parameterless calls below do the same.
        doPost(urlTail, null, listener);
    }

    /**
     * 大转盘页面
     */
    void requestLuckDraw(HDHttpCallbackStringListener listener) {
        String urlTail = "/mall/task/getTurntable";
        doPost(urlTail, null, listener);
    }

    /**
     * 大转盘广告任务拉起
     */
    void requestLuckDrawAD(long timestamp, int position, HDHttpCallbackStringListener listener) {
        String token = getChannel() + getVuid() + timestamp + "YOUR_SIGN_SALT";
        token = HDBase64Utils.md5(token, "");

        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        params.put("token", token);

        String urlTail = "/mall/task/rotateTurntable";
        doPost(urlTail, params, listener);
    }

    /**
     * 大转盘页面旋转上报
     */
    void requestLuckDrawTurntable(long timestamp, int position, int stage, HDHttpCallbackStringListener listener) {
        String token = getChannel() + getVuid() + timestamp + "YOUR_SIGN_SALT";
        token = HDBase64Utils.md5(token, "");

        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        // stage is the only field beyond position and token that sets this call apart from
        // requestLuckDrawAD, which posts to rotateTurntable.
        params.put("stage", stage);
        params.put("token", token);

        String urlTail = "/mall/task/turntable";
        doPost(urlTail, params, listener);
    }

    /**
     * 任务点击
     */
    void requestTaskClick(int position, String id, String sdk_code, HDHttpCallbackStringListener listener) {
        // When device info is present it is sent under the key deviceInfo here, while most other
        // calls use device_info.
        JSONObject deviceInfo = getDeviceInfoJsonObject();

        Map<String, Object> params = new HashMap<>();
        params.put("task_id", id);
        params.put("sdk_code", sdk_code);
        params.put("position", position);
        if (deviceInfo != null) {
            // 可能存在设备信息缺失的情况
            params.put("deviceInfo", deviceInfo);
        }
        String urlTail = "/task/click";
        doPost(urlTail, params, listener);
    }

    /**
     * 获取提现配置信息
     */
    void requestDrawMoney(int task_type, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("task_type", task_type);
        // A task_type of 0 selects /withdraw/getType, and any other value, such as 1, selects the
        // /withdraw/two variant. task_type is also sent in the body.
        String urlTail = task_type == 0 ? "/withdraw/getType" : "/withdraw/two/getType";
        doPost(urlTail, params, listener);
    }

    /**
     * 用户发起提现
     */
    void requestSubmitPay(int task_type, int type, String stage, String withdraw_id, AliPayPoJo aliPayPoJo, long timestamp, HDHttpCallbackStringListener listener) {
        // This token covers channel, vuid, type, withdraw_id and timestamp, with the salt given as
        // md5's second argument. For example, channel c1, vuid v9, type 2, withdraw_id w5 and
        // timestamp 1000 hash "c1v92w51000". A null withdraw_id enters the input as the text null.
        String token = getChannel() + getVuid() + type + withdraw_id + timestamp;
        token = HDBase64Utils.md5(token, "YOUR_SIGN_SALT");

        JSONObject deviceInfo = getDeviceInfoJsonObject();
        Map<String, Object> params = new HashMap<>();

        // Alipay details are attached only when type is 2 and a profile object was given; other
        // types never send alipay_param.
        if (type == 2 && aliPayPoJo != null) {
            JSONObject jsonObject = CentreDataStorage.getInstance().getAliPayProfileByAliPayPoJo(aliPayPoJo);
            // 加密
            String info = jsonObject.toString();
            try {
                // The profile JSON is AES-encrypted with the two fixed strings given to AESUtils.
                // If construction or encryption throws, alipay_param is left out and the
                // withdrawal is still posted.
                AESUtils aesUtils = new AESUtils("YOUR_AES_KEY", "1S0TAPCJ4XJY1ATV");
                String base64Str = aesUtils.encryptData(info);
                params.put("alipay_param", base64Str);
            } catch (Exception ignore) {}
        }
        params.put("task_type", task_type);
        params.put("type", type);
        params.put("stage", stage);
        params.put("withdraw_id", withdraw_id);
        params.put("timestamp", timestamp);
        // The token is added only when md5 returned a non-empty string.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (deviceInfo != null) {
            // 可能存在设备信息缺失的情况
            params.put("device_info", deviceInfo);
        }

        // Same task_type routing as requestDrawMoney: 0 uses the plain path and anything else uses
        // the /two path.
        String urlTail = task_type == 0 ? "/withdraw/usercash" : "/withdraw/two/usercash";
        doPost(urlTail, params, listener);
    }

    /**
     * 上传openId
     *
     * @param open_id openId
     */
    void requestUploadOpenId(String open_id, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("open_id", open_id);

        String urlTail = "/withdraw/uploadOpenId";
        doPost(urlTail, params, listener);
    }

    /**
     * 获取提现、兑换流水
     *
     * @param page 分页
     */
    void requestDealHistory(int task_type, int page, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("task_type", task_type);
        params.put("page", page);

        // Same routing again: 0 uses /withdraw/userCashDetail, and any other value uses
        // /withdraw/two/userCashDetail.
        String urlTail = task_type == 0 ? "/withdraw/userCashDetail" : "/withdraw/two/userCashDetail";
        doPost(urlTail, params, listener);
    }

    /**
     * 获取成语
     */
    void requestIdiomInfo(HDHttpCallbackStringListener listener) {
        String urlTail = "/mall/task/getIdiomInfo";
        doPost(urlTail, null, listener);
    }

    /**
     * 上报猜成语结果
     */
    void requestIdiomSubmitIdiom(long timestamp, int position, String idiomId, String key, HDHttpCallbackStringListener listener) {
        // The token is built from channel, vuid and timestamp only; idiomId and key are forwarded
        // unchanged beside it.
        String token = getChannel() + getVuid() + timestamp + "YOUR_SIGN_SALT";
        token = HDBase64Utils.md5(token, "");

        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        params.put("idiom_id", idiomId);
        params.put("key", key);
        params.put("token", token);

        String urlTail = "/mall/task/reportIdiom";
        doPost(urlTail, params, listener);
    }

    /**
     * 上报猜成语提示
     */
    void requestSubmitRewardIdiom(Long timestamp, int position, String stage, HDHttpCallbackStringListener listener) {
        String token = getChannel() + getVuid() + timestamp + "YOUR_SIGN_SALT";
        token = HDBase64Utils.md5(token, "");

        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        // stage is sent as a String here, while requestLuckDrawTurntable sends an int stage.
        params.put("stage", stage);
        params.put("token", token);

        String urlTail = "/mall/task/stagedIdiom";
        doPost(urlTail, params, listener);
    }

    /**
     * 领取定时红包
     *
     * @param timestamp 时间戳
     * @param open_id openId
     */
    void requestNewDrawRedPackage(long timestamp, String open_id, HDHttpCallbackStringListener listener) {
        String token = getChannel() + getVuid() + timestamp + "YOUR_SIGN_SALT";
        token = HDBase64Utils.md5(token, "");

        Map<String, Object> params = new HashMap<>();
        // open_id is sent only when non-empty, and the token does not depend on it.
        if (!TextUtils.isEmpty(open_id)) {
            params.put("open_id", open_id);
        }
        params.put("token", token);

        String urlTail = "/dztask/timeReward";
        doPost(urlTail, params, listener);
    }

    /**
     * 领取定时红包
     */
    void requestDrawRedPackage(HDHttpCallbackStringListener listener) {
        // Same endpoint as requestNewDrawRedPackage, but posted with no parameters and no token.
        String urlTail = "/dztask/timeReward";
        doPost(urlTail, null, listener);
    }

    /**
     * 签到奖励
     */
    void requestSubmitTaskSignIn(String taskId, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("task_id", taskId);

        // Any exception while building device info is swallowed, leaving device_info absent, and
        // the reward request still goes out.
        try {
            params.put("device_info", getDeviceInfoJsonObject());
        } catch (Exception ignore) {}

        String urlTail = "/task/signInReward";
        doPost(urlTail, params, listener);
    }

    /**
     * 获取钱包余额
     */
    void requestUserBalance(HDHttpCallbackStringListener listener) {
        String urlTail = "/user/getUserBalance";
        doPost(urlTail, null, listener);
    }

    /**
     * 上报曝光
     */
    void requestReportExpose(String marker, HDHttpCallbackStringListener listener) {
        // An empty marker ends the call silently and the listener is not invoked.
        if (TextUtils.isEmpty(marker)) {
            return;
        }
        JSONObject deviceInfo = getDeviceInfoJsonObject();

        Map<String, Object> params = new HashMap<>();
        params.put("marker", marker);
        if (deviceInfo != null) {
            params.put("device_info", deviceInfo);
        }
        String urlTail = "/task/reportExpose";
        doPost(urlTail, params, listener);
    }

    /**
     * 获取积分任务
     */
    void requestCrowdReward(HDHttpCallbackStringListener listener) {
        // When device info is null, this posts an empty map; requestTimeRewardStatus follows the
        // same pattern.
        JSONObject deviceInfo = getDeviceInfoJsonObject();

        Map<String, Object> params = new HashMap<>();
        if (deviceInfo != null) {
            params.put("device_info", deviceInfo);
        }
        String urlTail = "/task/crowdReward";
        doPost(urlTail, params, listener);
    }

    /**
     * 收集福币接口状态
     */
    void requestTimeRewardStatus(HDHttpCallbackStringListener listener) {
        JSONObject deviceInfo = getDeviceInfoJsonObject();

        Map<String, Object> params = new HashMap<>();
        if (deviceInfo != null) {
            params.put("device_info", deviceInfo);
        }
        String urlTail = "/dztask/timeRewardStatus";
        doPost(urlTail, params, listener);
    }

    /**
     * 上报诺亚豹Top活动等级
     */
    void requestTopN(long timestamp, int position, int page, HDHttpCallbackStringListener listener) {
        // page is sent alongside position and token; the token covers neither of them.
        String token = getChannel() + getVuid() + timestamp + "YOUR_SIGN_SALT";
        token = HDBase64Utils.md5(token, "");

        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        params.put("page", page);
        params.put("token", token);

        String urlTail = "/task/getTopnActivity";
        doPost(urlTail, params, listener);
    }

    /**
     * 获取诺亚豹领取页面信息
     */
    void requestTopNPage(int page, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);

        String urlTail = "/task/getTopnPage";
        doPost(urlTail, params, listener);

    }

    /**
     * 领取诺亚豹红包
     */
    void requestReportStagedTopN(Long timestamp, int position, String open_id, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();

        // The token recipe is the common one, and open_id is added only when it is non-empty.
        String token = getChannel() + getVuid() + timestamp + "YOUR_SIGN_SALT";
        token = HDBase64Utils.md5(token, "");
        params.put("token", token);
        params.put("position", position);
        if (!TextUtils.isEmpty(open_id)) {
            params.put("open_id", open_id);
        }
        String urlTail = "/task/stagedTopn";
        doPost(urlTail, params, listener);
    }

    /**
     * 上报鹿瓶子Top活动等级
     */
    void requestReportDrink(Long timestamp, int position, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();

        // Signed with the common recipe; only position accompanies the token.
        String token = getChannel() + getVuid() + timestamp + "YOUR_SIGN_SALT";
        token = HDBase64Utils.md5(token, "");
        params.put("token", token);
        params.put("position", position);

        String urlTail = "/mall/task/stagedDrink";
        doPost(urlTail, params, listener);
    }

    /**
     * 获取鹿瓶子领取页面信息
     */
    void requestDrink(HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();

        String urlTail = "/mall/task/getDrinkActivity";
        doPost(urlTail, params, listener);
    }

    /**
     * 计步初始化接口
     *
     * @param step 上一次保存的步数
     */
    void requestWalk(String step, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        // step is forwarded as a String here, while requestReportStep sends a long.
        params.put("step", step);
        String urlTail = "/mall/task/getWalkActivity";
        doPost(urlTail, params, listener);
    }
    /**
     * 领取计步奖励
     */
    void requestReportWalkReward(Long timestamp, int position, String open_id, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        String token = getChannel() + getVuid() + timestamp + "YOUR_SIGN_SALT";
        token = HDBase64Utils.md5(token, "");
        params.put("position", position);
        // Unlike requestReportStagedTopN, open_id is put even when empty or null.
        params.put("open_id", open_id);
        params.put("token", token);
        String urlTail = "/mall/task/stagedWalk";
        doPost(urlTail, params, listener);
    }

    /**
     * 兑换上报
     */
    void requestReportWalkExchange(int position, Long timestamp, String step, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        // Note the parameter order: position comes before timestamp in this signature, unlike the
        // other signed calls.
        String token = getChannel() + getVuid() + timestamp + "YOUR_SIGN_SALT";
        token = HDBase64Utils.md5(token, "");
        params.put("position", position);
        params.put("step", step);
        params.put("token", token);
        String urlTail = "/mall/task/exchangeWalkReward";
        doPost(urlTail, params, listener);
    }

    /**
     * 计步活动通过新接口获取步数
     */
    void requestGetUserStep(HDHttpCallbackStringListener listener) {
        String urlTail = "/mall/task/getUserStep";
        doPost(urlTail, null, listener);
    }

    /**
     * 同步步数
     * @param step 当前算的新步数
     * @param seconds 秒数
     */
    void requestReportStep(long step, long seconds, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        // step and seconds are sent as long values, and device_info is added only when available.
        params.put("step", step);
        params.put("seconds", seconds);

        JSONObject deviceInfo = getDeviceInfoJsonObject();
        if (deviceInfo != null) {
            params.put("device_info", deviceInfo);
        }
        String urlTail = "/mall/task/reportStep";
        doPost(urlTail, params, listener);
    }
    /**
     * 上报签到提醒
     */
    void requestReportRemind(HDHttpCallbackStringListener listener) {
        String urlTail = "/task/reportCheckInRemind";
        doPost(urlTail, null, listener);
    }

    /**
     * cpa 上报
     */
    void requestReportCpa(String id, String pkgName, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        // The package name is sent under the key type.
        params.put("id", id);
        params.put("type", pkgName);
        JSONObject deviceInfo = getDeviceInfoJsonObject();
        if (deviceInfo != null) {
            params.put("device_info", deviceInfo);
        }
        String urlTail = "/task/reportCpa";
        doPost(urlTail, params, listener);
    }

    /**
     * 获取提现校对信息
     */
    void requestCheckData(String id, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        // The id argument is sent under the name withdraw_id.
        params.put("withdraw_id", id);

        String urlTail = "/withdraw/withdrawCondition";
        doPost(urlTail, params, listener);
    }

    /**
     * 轮播
     */
    void requestCarouse(HDHttpCallbackStringListener listener) {
        String urlTail = "/task/getCarouselData";
        doPost(urlTail, null, listener);
    }

    /**
     * 时间戳
     */
    void requestTs(HDHttpCallbackStringListener listener) {
        // Posts no parameters; the response string is passed to the listener without being read
        // here.
        String urlTail = "/task/getTs";
        doPost(urlTail, null, listener);
    }

    /**
     * 通知服务端下载
     */
    void requestReportDownload(String order_id, String package_name, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("package_name", package_name);

        String urlTail = "/report/download";
        doPost(urlTail, params, listener);
    }

    /**
     * 通知服务端安装
     */
    void requestReportInstall(String order_id, String package_name, HDHttpCallbackStringListener listener) {
        // Same body layout as requestReportDownload; only the path differs.
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("package_name", package_name);

        String urlTail = "/report/install";
        doPost(urlTail, params, listener);
    }

    /**
     * Public, unlike most methods here, which are package-private. It posts type and page to
     * /dztask/getUserBalanceDetail, a different route from the GET-based requestUserBalanceDetail.
     */
    public void requestCashListByType(int type, int page, HDHttpCallbackStringListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);

        String urlTail = "/dztask/getUserBalanceDetail";
        doPost(urlTail, params, listener);
    }

    /**
     * Public parameterless POST with a null map.
     */
    public void requestGetHomeMedia(HDHttpCallbackStringListener listener) {
        String urlTail = "/dztask/getHomeMedia";
        doPost(urlTail, null, listener);
    }

    public void requestHomeReport(long timestamp, HDHttpCallbackStringListener listener) {
        // Public, and signed with the common channel, vuid, timestamp and salt recipe, with the
        // hash sent as token.
        String md5 = getChannel() + getVuid() + timestamp + "YOUR_SIGN_SALT";
        md5 = HDBase64Utils.md5(md5, "");

        Map<String, Object> params = new HashMap<>();
        params.put("token", md5);

        String urlTail = "/dztask/homeReport";
        doPost(urlTail, params, listener);
    }
}
