/*
 * Keeps task-centre users in static maps keyed by channel and vuid, creating each on first lookup
 * and changing them under the class lock. Handler replies other than the /page/ HTML are JSON with
 * a code field, 200 with data or a failure code with msg, while the HTTP status stays 200. getTs
 * records a timestamp that check-in, red packets and the check-in video must sign with md5, while
 * withdraw signs its own fields and timestamp. Check-in pays the seven rewards in a cycle once a
 * day, and the video repeats that day's reward once. Completions count toward each task's max,
 * including deep-link apps from TaskScreenRoutes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The task centre (https://service.example): users by channel and vuid with their reward points
 * and cash; the task list with each user's progress; clicks; check-in (a reward a day, doubled by
 * the check-in video); timed red packets; task completion reports; withdraws checked against the
 * cash and the option's condition, with their history. Signed requests carry the md5 token of a
 * timestamp the server handed out (/task/getTs).
 */
public final class TaskRoutes {
    static final String HOST = "service.example";
    static final String SIGN_SALT = "YOUR_SIGN_SALT";
    static final String TOKEN_SALT = "TOKEN_SALT_PLACEHOLDER";
    static final int[] CHECK_IN_REWARDS = {10, 20, 30, 40, 50, 60, 100};
    static final long RED_PACKAGE_WAIT = 60_000;
    static final int RED_PACKAGES = 5;

    /** One task of the catalog. */
    public static final class Task {
        final JsonObject json = new JsonObject();
        final int reward;
        final BigDecimal cashReward;
        final int max;

        public Task(String taskId, int type, String name, int reward, String cashReward, int max, String url) {
            this.reward = reward;
            this.cashReward = new BigDecimal(cashReward);
            this.max = max;
            json.addProperty("taskId", taskId);
            json.addProperty("type", type);
            json.addProperty("name", name);
            json.addProperty("description", name);
            json.addProperty("buttonValue", "去完成");
            json.addProperty("reward", String.valueOf(reward));
            json.addProperty("cashReward", cashReward);
            json.addProperty("maxCompletionNum", max);
            json.addProperty("isShowCompletions", true);
            if (url != null) {
                json.addProperty("url", url);
            }
        }

        /** Adds a field that the task's tap reads. */
        Task with(String key, JsonElement value) {
            json.add(key, value);
            return this;
        }

        Task with(String key, String value) {
            return with(key, new JsonPrimitive(value));
        }
    }

    /** A user of the task centre. */
    static final class User {
        String nickname = "";
        int reward;
        BigDecimal cash = BigDecimal.ZERO;
        int checkInDays;
        LocalDate lastCheckIn;
        boolean checkInDoubled;
        int redPackagesOpened;
        long lastRedPackage;
        final Map<String, Integer> completions = new HashMap<>();
        final Map<String, LocalDate> signIns = new HashMap<>();
        final List<Map<String, String>> clicks = new ArrayList<>();
        final Set<Long> timestamps = new HashSet<>();
        final Map<Integer, List<JsonObject>> history = new HashMap<>();
    }

    static final List<Task> TASKS = new ArrayList<>();
    static final Map<String, User> USERS = new HashMap<>();

    private TaskRoutes() {
    }

    /** One task of each type that a tap sends to a screen or call, with the data that tap reads. */
    static {
        TASKS.add(new Task("t_news", 1, "看资讯", 20, "0.01", 10, null).with("locationId", "ccs_news"));
        TASKS.add(new Task("t_video", 2, "看视频", 50, "0.05", 5, null).with("adPoJo", object("videoMedia", "demo_video")));
        TASKS.add(new Task("t_web", 5, "浏览活动页", 30, "0.02", 3, "https://service.example/page/activity"));
        TASKS.add(new Task("t_luck", 9, "幸运大转盘", 10, "0.00", 10, null));
        TASKS.add(new Task("t_arouse", 10, "唤醒应用", 20, "0.00", 2, null));
        TASKS.add(new Task("t_idiom", 12, "成语闯关", 10, "0.00", 10, null));
        TASKS.add(new Task("t_news_video", 13, "资讯视频", 20, "0.01", 10, null).with("locationId", "ccs_news_video"));
        TASKS.add(new Task("t_topn", 14, "排行榜红包", 88, "0.00", 1, null));
        TASKS.add(new Task("t_drink", 15, "喝水打卡", 10, "0.00", 8, null));
        TASKS.add(new Task("t_walk", 16, "走路赚钱", 10, "0.00", 5, null));
        JsonObject remind = object("title", "除尘师签到提醒", "desc", "记得回来签到领金币");
        remind.addProperty("needDays", 7);
        remind.addProperty("startDate", 1_700_006_400_000L);
        remind.addProperty("endDate", 1_700_008_200_000L);
        TASKS.add(new Task("t_remind", 17, "签到提醒", 10, "0.00", 1, null).with("remindPoJo", remind));
        TASKS.add(new Task("t_open", 18, "打开除尘师", 10, "0.00", 1, null).with("packageName", "com.talberen.dustcatcher"));
        TASKS.add(new Task("t_tz", 20, "试玩任务", 30, "0.00", 5, null));
        TASKS.add(new Task("t_cpa", 21, "应用下载", 50, "0.00", 5, null));
        TASKS.add(new Task("t_draw", 22, "刷短视频", 30, "0.00", 5, null).with("locationId", "9001")
                .with("adPoJo", object("videoMedia", "demo_video")));
        TASKS.add(new Task("t_shanhu", 23, "下载应用领奖励", 50, "0.00", 5, null).with("adPoJo", object("insertMedia", "ccs_shanhu_cpa")));
        Task signIn = new Task("t_sign", 0, "每日打卡", 15, "0.00", 1, null);
        signIn.json.addProperty("isSignIn", true);
        TASKS.add(signIn);
    }

    /** A JSON object of the given key and value pairs. */
    static JsonObject object(String... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.addProperty(pairs[i], pairs[i + 1]);
        }
        return json;
    }

    public static void register() {
        Map<String, StubServer.Handler> routes = new LinkedHashMap<>();
        routes.put("/task/getTs", TaskRoutes::ts);
        routes.put("/dztask/getUserInfo", r -> ok(userInfo(user(r))));
        routes.put("/dztask/updateUser", TaskRoutes::updateUser);
        routes.put("/dztask/getTasks", r -> ok(home(r.param("channel"), r.param("vuid"))));
        routes.put("/dztask/taskDetail", TaskRoutes::taskDetail);
        routes.put("/task/taskDetail", TaskRoutes::taskDetail);
        routes.put("/task/click", TaskRoutes::click);
        routes.put("/report/click", TaskRoutes::click);
        routes.put("/dztask/checkIn", TaskRoutes::checkIn);
        routes.put("/task/checkIn", TaskRoutes::checkIn);
        routes.put("/dztask/checkInVideo", TaskRoutes::checkInVideo);
        routes.put("/task/signInReward", TaskRoutes::signInReward);
        routes.put("/task/reportCheckInRemind", r -> ok(new JsonObject()));
        routes.put("/dztask/completed", TaskRoutes::completed);
        routes.put("/dztask/timeRewardStatus", r -> ok(timeReward(user(r))));
        routes.put("/dztask/timeReward", TaskRoutes::openRedPackage);
        routes.put("/user/getUserBalance", r -> ok(balance(user(r))));
        routes.put("/withdraw/getType", r -> ok(withdrawTypes(user(r), 0)));
        routes.put("/withdraw/two/getType", r -> ok(withdrawTypes(user(r), 1)));
        routes.put("/withdraw/usercash", r -> withdraw(r, 0));
        routes.put("/withdraw/two/usercash", r -> withdraw(r, 1));
        routes.put("/withdraw/userCashDetail", r -> ok(history(user(r), 0, r.param("page"))));
        routes.put("/withdraw/two/userCashDetail", r -> ok(history(user(r), 1, r.param("page"))));
        routes.put("/withdraw/withdrawCondition", TaskRoutes::condition);
        routes.put("/page/", r -> StubServer.Response.html("<html><head><title>" + r.path + "</title></head><body></body></html>"));
        routes.forEach((path, handler) -> StubServer.route(HOST, path, handler));
    }

    // region state helpers for the tests' set-up

    /** The user's cash, set as given (yuan). */
    public static synchronized void setCash(String channel, String vuid, String cash) {
        user(channel, vuid).cash = new BigDecimal(cash);
    }

    public static synchronized String cash(String channel, String vuid) {
        return user(channel, vuid).cash.setScale(2).toPlainString();
    }

    public static synchronized int reward(String channel, String vuid) {
        return user(channel, vuid).reward;
    }

    public static synchronized String nickname(String channel, String vuid) {
        return user(channel, vuid).nickname;
    }

    /** The task ids this user clicked, oldest first. */
    public static synchronized List<String> clicks(String channel, String vuid) {
        List<String> ids = new ArrayList<>();
        for (Map<String, String> click : user(channel, vuid).clicks) {
            ids.add(click.get("task_id"));
        }
        return ids;
    }

    /** Forgets every user. */
    public static synchronized void reset() {
        USERS.clear();
    }

    // endregion

    static synchronized User user(String channel, String vuid) {
        return USERS.computeIfAbsent(channel + "|" + vuid, k -> new User());
    }

    static User user(StubServer.Request request) {
        return user(String.valueOf(request.param("channel")), String.valueOf(request.param("vuid")));
    }

    static StubServer.Response ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("msg", "success");
        body.add("data", data);
        return StubServer.Response.json(body.toString());
    }

    static StubServer.Response fail(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return StubServer.Response.json(body.toString());
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** Whether token is md5(prefix + ts + suffix) for a timestamp handed to this user. */
    static boolean signed(User user, String token, String prefix, String suffix) throws Exception {
        if (token == null) {
            return false;
        }
        for (long ts : user.timestamps) {
            if (md5(prefix + ts + suffix).equals(token)) {
                return true;
            }
        }
        return false;
    }

    static StubServer.Response ts(StubServer.Request request) {
        long ts = System.currentTimeMillis();
        synchronized (TaskRoutes.class) {
            user(request).timestamps.add(ts);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ts", ts);
        return ok(data);
    }

    static synchronized StubServer.Response updateUser(StubServer.Request request) {
        String nickname = request.param("nickname");
        if (nickname == null || nickname.isEmpty()) {
            return fail(400, "nickname is required");
        }
        user(request).nickname = nickname;
        return ok(new JsonObject());
    }

    static JsonObject userInfo(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("nickname", user.nickname);
        data.addProperty("rewardUnit", "金币");
        data.addProperty("cashUnit", "元");
        data.addProperty("incomeReward", String.valueOf(user.reward));
        data.addProperty("incomeCash", user.cash.setScale(2).toPlainString());
        data.addProperty("tipsOne", "提现说明");
        data.addProperty("tipsTwo", "余额满0.3元可提现，1元需连续签到3天");
        return data;
    }

    static JsonObject balance(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("reward", String.valueOf(user.reward));
        data.addProperty("cash", user.cash.setScale(2).toPlainString());
        return data;
    }

    static JsonObject task(User user, Task task) {
        JsonObject json = task.json.deepCopy();
        int done = user.completions.getOrDefault(task.json.get("taskId").getAsString(), 0);
        json.addProperty("completionNum", done);
        json.addProperty("isDone", done >= task.max);
        return json;
    }

    static synchronized JsonObject home(String channel, String vuid) {
        User user = user(channel, vuid);
        JsonObject data = new JsonObject();
        data.add("checkInPoJo", checkIn(user, channel, vuid));
        data.add("timeRewardPoJo", timeReward(user));
        JsonArray banners = new JsonArray();
        JsonArray icons = new JsonArray();
        JsonArray tasks = new JsonArray();
        for (Task task : TASKS) {
            tasks.add(task(user, task));
            if (task.json.get("type").getAsInt() == 5) {
                banners.add(task(user, task));
            }
            if (task.json.get("type").getAsInt() == 9) {
                icons.add(task(user, task));
            }
        }
        data.add("bannerPoJos", banners);
        data.add("iconTaskPoJos", icons);
        JsonObject team = new JsonObject();
        team.addProperty("name", "日常任务");
        team.add("tasks", tasks);
        JsonArray teams = new JsonArray();
        teams.add(team);
        data.add("taskTeamPoJos", teams);
        JsonArray exit = new JsonArray();
        for (JsonElement task : tasks) {
            if (!task.getAsJsonObject().get("isDone").getAsBoolean() && exit.size() < 2) {
                exit.add(task);
            }
        }
        data.add("exitTaskPoJos", exit);
        return data;
    }

    static JsonObject checkIn(User user, String channel, String vuid) {
        JsonObject checkIn = new JsonObject();
        boolean today = LocalDate.now().equals(user.lastCheckIn);
        checkIn.addProperty("days", user.checkInDays);
        checkIn.addProperty("isCheckIn", today);
        JsonArray rewards = new JsonArray();
        for (int reward : CHECK_IN_REWARDS) {
            rewards.add(String.valueOf(reward));
        }
        checkIn.add("rewards", rewards);
        checkIn.addProperty("uuid", "check_in");
        checkIn.addProperty("callback", "https://" + HOST + "/dztask/checkInVideo?channel=" + channel + "&vuid=" + vuid
                + "&uuid=check_in&multi=__ISMULTI__");
        return checkIn;
    }

    static synchronized StubServer.Response taskDetail(StubServer.Request request) {
        for (Task task : TASKS) {
            if (task.json.get("taskId").getAsString().equals(request.param("task_id"))) {
                return ok(task(user(request), task));
            }
        }
        return fail(404, "task not found");
    }

    static synchronized StubServer.Response click(StubServer.Request request) {
        String taskId = request.param("task_id");
        if (taskId == null && request.param("click_type") == null) {
            return fail(400, "task_id is required");
        }
        user(request).clicks.add(new LinkedHashMap<>(request.params));
        JsonObject data = new JsonObject();
        data.addProperty("taskId", taskId);
        return ok(data);
    }

    /** The day's check-in: the next day's reward, once a day, signed with a handed-out timestamp. */
    static synchronized StubServer.Response checkIn(StubServer.Request request) throws Exception {
        User user = user(request);
        if (!signed(user, request.param("token"), request.param("channel") + request.param("vuid"), SIGN_SALT)) {
            return fail(403, "签名错误");
        }
        LocalDate today = LocalDate.now();
        if (today.equals(user.lastCheckIn)) {
            return fail(400, "今日已签到");
        }
        int reward = CHECK_IN_REWARDS[user.checkInDays % CHECK_IN_REWARDS.length];
        user.checkInDays++;
        user.lastCheckIn = today;
        user.checkInDoubled = false;
        user.reward += reward;
        JsonObject data = new JsonObject();
        data.addProperty("reward", String.valueOf(reward));
        data.addProperty("cashReward", "");
        return ok(data);
    }

    /** A sign-in task's reward: its reward once a day. */
    static synchronized StubServer.Response signInReward(StubServer.Request request) {
        User user = user(request);
        String taskId = request.param("task_id");
        for (Task task : TASKS) {
            if (task.json.get("taskId").getAsString().equals(taskId) && task.json.has("isSignIn")) {
                if (LocalDate.now().equals(user.signIns.get(taskId))) {
                    return fail(400, "今日已领取");
                }
                user.signIns.put(taskId, LocalDate.now());
                user.reward += task.reward;
                JsonObject data = new JsonObject();
                data.addProperty("reward", String.valueOf(task.reward));
                return ok(data);
            }
        }
        return fail(404, "task not found");
    }

    /** The check-in video's report (GET with vuid, uuid, multi and token): the day's reward again. */
    static synchronized StubServer.Response checkInVideo(StubServer.Request request) throws Exception {
        User user = user(request);
        String uuid = request.param("uuid");
        if (!signed(user, request.param("token"), request.param("vuid") + uuid + request.param("multi"), TOKEN_SALT)) {
            return fail(403, "签名错误");
        }
        if (!LocalDate.now().equals(user.lastCheckIn) || user.checkInDoubled) {
            return fail(400, "今日未签到或已翻倍");
        }
        int reward = CHECK_IN_REWARDS[(user.checkInDays - 1) % CHECK_IN_REWARDS.length];
        user.reward += reward;
        user.checkInDoubled = true;
        JsonObject data = new JsonObject();
        data.addProperty("reward", String.valueOf(reward));
        return ok(data);
    }

    /**
     * A task completion report: info is base64 JSON of page, task, channel and vuid. The deep-link
     * apps that the wake-up list hands out are tasks too, each paying its reward once.
     */
    static synchronized StubServer.Response completed(StubServer.Request request) {
        String info = request.param("info");
        if (info == null) {
            return fail(400, "info is required");
        }
        JsonObject json = JsonParser.parseString(new String(Base64.getDecoder().decode(info), StandardCharsets.UTF_8)).getAsJsonObject();
        User user = user(json.get("channel").getAsString(), json.get("vuid").getAsString());
        String taskId = json.get("task_id").getAsString();
        List<Task> tasks = new ArrayList<>(TASKS);
        for (JsonElement app : TaskScreenRoutes.deepApps()) {
            JsonObject deep = app.getAsJsonObject();
            tasks.add(new Task(deep.get("taskId").getAsString(), 10, deep.get("name").getAsString(),
                    deep.get("reward").getAsInt(), "0.00", 1, null));
        }
        for (Task task : tasks) {
            if (task.json.get("taskId").getAsString().equals(taskId)) {
                int done = user.completions.getOrDefault(taskId, 0);
                if (done >= task.max) {
                    return fail(400, "任务已完成");
                }
                user.completions.put(taskId, done + 1);
                user.reward += task.reward;
                user.cash = user.cash.add(task.cashReward);
                JsonObject data = new JsonObject();
                data.addProperty("reward", String.valueOf(task.reward));
                data.addProperty("cashReward", task.cashReward.toPlainString());
                return ok(data);
            }
        }
        return fail(404, "task not found");
    }

    static JsonObject timeReward(User user) {
        JsonObject data = new JsonObject();
        long wait = user.redPackagesOpened == 0 ? 0 : Math.max(0, user.lastRedPackage + RED_PACKAGE_WAIT - System.currentTimeMillis());
        data.addProperty("time", user.redPackagesOpened >= RED_PACKAGES ? 0 : wait);
        JsonArray packages = new JsonArray();
        for (int i = 0; i < RED_PACKAGES; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("reward", "10");
            item.addProperty("isOpen", i < user.redPackagesOpened);
            item.addProperty("isNext", i == user.redPackagesOpened && wait == 0);
            packages.add(item);
        }
        data.add("redPackagePoJos", packages);
        return data;
    }

    static synchronized StubServer.Response openRedPackage(StubServer.Request request) throws Exception {
        User user = user(request);
        if (!signed(user, request.param("token"), request.param("channel") + request.param("vuid"), SIGN_SALT)) {
            return fail(403, "签名错误");
        }
        if (user.redPackagesOpened >= RED_PACKAGES) {
            return fail(400, "今日红包已领完");
        }
        if (user.redPackagesOpened > 0 && System.currentTimeMillis() < user.lastRedPackage + RED_PACKAGE_WAIT) {
            return fail(400, "红包还未到时间");
        }
        user.redPackagesOpened++;
        user.lastRedPackage = System.currentTimeMillis();
        user.reward += 10;
        JsonObject data = new JsonObject();
        data.addProperty("reward", "10");
        return ok(data);
    }

    /** The withdraw options: 0.3 yuan, 1 yuan after 3 check-in days, 5 yuan. */
    static synchronized JsonObject withdrawTypes(User user, int taskType) {
        JsonObject data = new JsonObject();
        data.addProperty("balance", user.cash.setScale(2).toPlainString());
        JsonArray list = new JsonArray();
        list.add(option("w03", "0.3", 0, user, "新人专享"));
        list.add(option("w1", "1", 1, user, ""));
        list.add(option("w5", "5", 0, user, ""));
        data.add("list", list);
        return data;
    }

    static JsonObject option(String id, String num, int type, User user, String tag) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("num", num);
        item.addProperty("tag", tag);
        item.addProperty("goldNum", new BigDecimal(num).multiply(BigDecimal.valueOf(10000)).intValue());
        item.addProperty("type", type);
        if (type == 1) {
            item.addProperty("checkInDays", user.checkInDays);
            item.addProperty("days", 3);
            item.addProperty("rule", "连续签到3天可提现");
            item.addProperty("buttonValue", "去签到");
            item.addProperty("conditionRule", "需连续签到3天");
        }
        return item;
    }

    static synchronized StubServer.Response withdraw(StubServer.Request request, int taskType) throws Exception {
        User user = user(request);
        String id = request.param("withdraw_id");
        String expected = md5(request.param("channel") + request.param("vuid") + request.param("type") + id
                + request.param("timestamp") + SIGN_SALT);
        if (!expected.equals(request.param("token"))) {
            return fail(403, "签名错误");
        }
        JsonObject option = null;
        for (JsonElement element : withdrawTypes(user, taskType).getAsJsonArray("list")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                option = element.getAsJsonObject();
            }
        }
        if (option == null) {
            return fail(404, "提现档位不存在");
        }
        if (option.get("type").getAsInt() == 1 && user.checkInDays < option.get("days").getAsInt()) {
            return fail(400, option.get("rule").getAsString());
        }
        BigDecimal amount = new BigDecimal(option.get("num").getAsString());
        if (amount.compareTo(user.cash) > 0) {
            return fail(400, "余额不足");
        }
        user.cash = user.cash.subtract(amount);
        JsonObject record = new JsonObject();
        record.addProperty("num", amount.toPlainString());
        record.addProperty("sts", "审核中");
        record.addProperty("reason", "提现到微信");
        record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        user.history.computeIfAbsent(taskType, k -> new ArrayList<>()).add(0, record);
        return ok(new JsonObject());
    }

    static synchronized JsonArray history(User user, int taskType, String page) {
        int index = page == null ? 1 : Math.max(1, Integer.parseInt(page));
        List<JsonObject> records = user.history.getOrDefault(taskType, new ArrayList<>());
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * 20; i < Math.min(records.size(), index * 20); i++) {
            list.add(records.get(i));
        }
        return list;
    }

    static synchronized StubServer.Response condition(StubServer.Request request) {
        JsonObject option = null;
        for (JsonElement element : withdrawTypes(user(request), 0).getAsJsonArray("list")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(request.param("withdraw_id"))) {
                option = element.getAsJsonObject();
            }
        }
        return option == null ? fail(404, "提现档位不存在") : ok(option);
    }
}
