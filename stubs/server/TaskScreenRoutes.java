package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The task centre's screens on service.example: drink (a cup every half hour), walk (golds that
 * spawn each minute, red packets, steps exchanged 100 for 1), luck draw (a turntable with stage
 * chests), idiom (questions with answer chests), TopN ranking and its red packet, deep-link apps,
 * coupons, and the Kuaishou-video completion with its doubling callback. Rewards go to the task
 * centre user's points (TaskRoutes); signed requests carry the token of a handed-out timestamp.
 */
public final class TaskScreenRoutes {
    static final String TOKEN_SALT = "YOUR_TOKEN_SALT";
    static final long DRINK_WAIT = 30 * 60_000L;
    static final int DRINK_CUPS = 8;
    static final int DRINK_REWARD = 20;
    static final long GOLD_WAIT = 60_000L;
    static final int MAX_GOLDS = 3;
    static final int[] TURNTABLE = {5, 10, 20, 50, 8, 15, 30, 100};
    static final int[][] LUCK_STAGES = {{1, 3, 30}, {2, 6, 60}, {3, 10, 100}};
    static final String[][] IDIOMS = {{"一_千金", "诺", "言字若诺"}, {"画龙点_", "睛", "晴精睛请"}, {"守株待_", "兔", "免兔鬼龟"}};
    static final int[][] IDIOM_STAGES = {{1, 1, 20}, {2, 3, 50}};
    static final int KS_VIDEO_REWARD = 30;

    /** A user's state on the screens. */
    static final class Screens {
        int cups;
        long nextCup;
        final List<JsonObject> golds = new ArrayList<>();
        final List<JsonObject> redPackages = new ArrayList<>();
        final Map<String, Integer> openIds = new HashMap<>();
        long nextGold;
        int goldSerial;
        long step;
        long exchangedStep;
        int turns = 10;
        int turned;
        final boolean[] luckStages = new boolean[LUCK_STAGES.length];
        int idiom;
        int rightAnswers;
        final boolean[] idiomStages = new boolean[IDIOM_STAGES.length];
        boolean topNReceived;
        final Map<String, Integer> completions = new LinkedHashMap<>();
        final Map<String, Boolean> doubled = new HashMap<>();
        final List<String> appReports = new ArrayList<>();
    }

    static final Map<String, Screens> SCREENS = new HashMap<>();

    private TaskScreenRoutes() {
    }

    public static void register() {
        Map<String, StubServer.Handler> routes = new LinkedHashMap<>();
        routes.put("/mall/task/getDrinkActivity", r -> TaskRoutes.ok(drink(screens(r))));
        routes.put("/mall/task/stagedDrink", TaskScreenRoutes::drinkCup);
        routes.put("/mall/task/getWalkActivity", TaskScreenRoutes::walk);
        routes.put("/mall/task/stagedWalk", TaskScreenRoutes::walkReward);
        routes.put("/mall/task/exchangeWalkReward", TaskScreenRoutes::walkExchange);
        routes.put("/mall/task/reportStep", TaskScreenRoutes::walk);
        routes.put("/mall/task/getTurntable", r -> TaskRoutes.ok(turntable(screens(r))));
        routes.put("/mall/task/rotateTurntable", TaskScreenRoutes::rotate);
        routes.put("/mall/task/turntable", TaskScreenRoutes::luckStage);
        routes.put("/mall/task/getIdiomInfo", r -> TaskRoutes.ok(idiom(screens(r))));
        routes.put("/mall/task/reportIdiom", TaskScreenRoutes::answer);
        routes.put("/mall/task/stagedIdiom", TaskScreenRoutes::idiomStage);
        routes.put("/task/getTopnActivity", TaskScreenRoutes::topN);
        routes.put("/task/getTopnPage", TaskScreenRoutes::topN);
        routes.put("/task/stagedTopn", TaskScreenRoutes::topNReward);
        routes.put("/task/getDeepApps", r -> TaskRoutes.ok(deepApps()));
        routes.put("/user/getDiscountDetail", TaskScreenRoutes::discounts);
        routes.put("/dztask/ksspcompleted", TaskScreenRoutes::ksCompleted);
        routes.put("/dztask/ksspmultiple", TaskScreenRoutes::ksMultiple);
        routes.put("/channel/task/multiple", TaskScreenRoutes::multiple);
        routes.put("/single/task/getRule", TaskScreenRoutes::rule);
        routes.put("/report/download", r -> appReport(r, "download"));
        routes.put("/report/install", r -> appReport(r, "install"));
        routes.forEach((path, handler) -> StubServer.route(TaskRoutes.HOST, path, handler));
    }

    /** Forgets every user's screen state. */
    public static synchronized void reset() {
        SCREENS.clear();
    }

    /** Sets a user's points (the ranking is by points). */
    public static synchronized void setReward(String channel, String vuid, int reward) {
        TaskRoutes.user(channel, vuid).reward = reward;
    }

    static synchronized Screens screens(String channel, String vuid) {
        return SCREENS.computeIfAbsent(channel + "|" + vuid, k -> new Screens());
    }

    static Screens screens(StubServer.Request request) {
        return screens(String.valueOf(request.param("channel")), String.valueOf(request.param("vuid")));
    }

    static boolean signed(StubServer.Request request) throws Exception {
        return TaskRoutes.signed(TaskRoutes.user(request), request.param("token"), request.param("channel") + request.param("vuid"), TaskRoutes.SIGN_SALT);
    }

    static StubServer.Response reward(StubServer.Request request, int reward) {
        TaskRoutes.user(request).reward += reward;
        JsonObject data = new JsonObject();
        data.addProperty("reward", String.valueOf(reward));
        data.addProperty("cashReward", "");
        return TaskRoutes.ok(data);
    }

    // region drink

    static synchronized JsonObject drink(Screens screens) {
        JsonObject data = new JsonObject();
        data.addProperty("time", Math.max(0, screens.nextCup - System.currentTimeMillis()));
        data.addProperty("position", screens.cups);
        data.addProperty("total", DRINK_CUPS);
        data.addProperty("reward", String.valueOf(DRINK_REWARD));
        return data;
    }

    static synchronized StubServer.Response drinkCup(StubServer.Request request) throws Exception {
        if (!signed(request)) {
            return TaskRoutes.fail(403, "签名错误");
        }
        Screens screens = screens(request);
        if (screens.cups >= DRINK_CUPS) {
            return TaskRoutes.fail(400, "今日已喝完");
        }
        if (System.currentTimeMillis() < screens.nextCup) {
            return TaskRoutes.fail(400, "还没到喝水时间");
        }
        screens.cups++;
        screens.nextCup = System.currentTimeMillis() + DRINK_WAIT;
        return reward(request, DRINK_REWARD);
    }

    // endregion

    // region walk

    static JsonObject rewardItem(Screens screens, String prefix, int type, int reward, boolean isShow) {
        JsonObject item = new JsonObject();
        String id = prefix + (++screens.goldSerial);
        item.addProperty("id", id);
        item.addProperty("type", type);
        item.addProperty("reward", String.valueOf(reward));
        item.addProperty("isShow", isShow);
        screens.openIds.put(id, reward);
        return item;
    }

    static synchronized StubServer.Response walk(StubServer.Request request) {
        Screens screens = screens(request);
        String step = request.param("step");
        if (step != null && !step.isEmpty()) {
            screens.step = Math.max(screens.step, Long.parseLong(step));
        }
        long now = System.currentTimeMillis();
        if (screens.goldSerial == 0) {
            screens.golds.add(rewardItem(screens, "g", 0, 10, true));
            screens.golds.add(rewardItem(screens, "g", 1, 15, false));
            screens.redPackages.add(rewardItem(screens, "r", 0, 30, true));
            screens.redPackages.add(rewardItem(screens, "r", 2, 50, false));
            screens.nextGold = now + GOLD_WAIT;
        }
        if (now >= screens.nextGold && screens.golds.size() < MAX_GOLDS) {
            screens.golds.add(rewardItem(screens, "g", 0, 10, true));
            screens.nextGold = now + GOLD_WAIT;
        }
        JsonObject data = new JsonObject();
        data.addProperty("time", screens.golds.size() < MAX_GOLDS ? Math.max(0, screens.nextGold - now) : 0);
        data.addProperty("step", screens.step);
        long exchange = (screens.step - screens.exchangedStep) / 100 * 100;
        data.addProperty("exchangeStep", exchange);
        data.addProperty("exchangeReward", String.valueOf(exchange / 100));
        JsonArray golds = new JsonArray();
        screens.golds.forEach(golds::add);
        data.add("golds", golds);
        JsonArray redPackages = new JsonArray();
        screens.redPackages.forEach(redPackages::add);
        data.add("redPackages", redPackages);
        return TaskRoutes.ok(data);
    }

    static synchronized StubServer.Response walkReward(StubServer.Request request) throws Exception {
        if (!signed(request)) {
            return TaskRoutes.fail(403, "签名错误");
        }
        Screens screens = screens(request);
        Integer reward = screens.openIds.remove(String.valueOf(request.param("open_id")));
        if (reward == null) {
            return TaskRoutes.fail(400, "奖励已领取");
        }
        String openId = request.param("open_id");
        screens.golds.removeIf(item -> item.get("id").getAsString().equals(openId));
        screens.redPackages.removeIf(item -> item.get("id").getAsString().equals(openId));
        return reward(request, reward);
    }

    static synchronized StubServer.Response walkExchange(StubServer.Request request) throws Exception {
        if (!signed(request)) {
            return TaskRoutes.fail(403, "签名错误");
        }
        Screens screens = screens(request);
        screens.step = Math.max(screens.step, Long.parseLong(request.param("step")));
        long exchange = (screens.step - screens.exchangedStep) / 100;
        if (exchange <= 0) {
            return TaskRoutes.fail(400, "步数不足");
        }
        screens.exchangedStep += exchange * 100;
        return reward(request, (int) exchange);
    }

    // endregion

    // region luck draw

    static synchronized JsonObject turntable(Screens screens) {
        JsonObject data = new JsonObject();
        data.addProperty("count", screens.turns);
        data.addProperty("openNum", screens.turned);
        JsonArray rewards = new JsonArray();
        for (int reward : TURNTABLE) {
            rewards.add(String.valueOf(reward));
        }
        data.add("rewards", rewards);
        JsonArray stages = new JsonArray();
        for (int i = 0; i < LUCK_STAGES.length; i++) {
            JsonObject stage = new JsonObject();
            stage.addProperty("stage", LUCK_STAGES[i][0]);
            stage.addProperty("openNum", LUCK_STAGES[i][1]);
            stage.addProperty("reward", String.valueOf(LUCK_STAGES[i][2]));
            stage.addProperty("isOpen", screens.luckStages[i]);
            stages.add(stage);
        }
        data.add("stages", stages);
        return data;
    }

    static synchronized StubServer.Response rotate(StubServer.Request request) throws Exception {
        if (!signed(request)) {
            return TaskRoutes.fail(403, "签名错误");
        }
        Screens screens = screens(request);
        if (screens.turns <= 0) {
            return TaskRoutes.fail(400, "今日次数已用完");
        }
        screens.turns--;
        screens.turned++;
        int index = (int) ((System.nanoTime() / 1000) % TURNTABLE.length);
        TaskRoutes.user(request).reward += TURNTABLE[index];
        JsonObject data = new JsonObject();
        data.addProperty("index", index);
        data.addProperty("reward", String.valueOf(TURNTABLE[index]));
        return TaskRoutes.ok(data);
    }

    static synchronized StubServer.Response luckStage(StubServer.Request request) throws Exception {
        if (!signed(request)) {
            return TaskRoutes.fail(403, "签名错误");
        }
        Screens screens = screens(request);
        int stage = Integer.parseInt(request.param("stage"));
        for (int i = 0; i < LUCK_STAGES.length; i++) {
            if (LUCK_STAGES[i][0] == stage) {
                if (screens.luckStages[i] || screens.turned < LUCK_STAGES[i][1]) {
                    return TaskRoutes.fail(400, screens.luckStages[i] ? "宝箱已领取" : "次数未达到");
                }
                screens.luckStages[i] = true;
                return reward(request, LUCK_STAGES[i][2]);
            }
        }
        return TaskRoutes.fail(400, "没有这个宝箱");
    }

    // endregion

    // region idiom

    static synchronized JsonObject idiom(Screens screens) {
        String[] idiom = IDIOMS[screens.idiom % IDIOMS.length];
        JsonObject data = new JsonObject();
        data.addProperty("idiomId", String.valueOf(screens.idiom));
        data.addProperty("question", idiom[0]);
        JsonArray keys = new JsonArray();
        for (char key : idiom[2].toCharArray()) {
            keys.add(String.valueOf(key));
        }
        data.add("keys", keys);
        data.addProperty("progress", screens.rightAnswers);
        data.addProperty("reward", "10");
        JsonArray rewards = new JsonArray();
        for (int i = 0; i < IDIOM_STAGES.length; i++) {
            JsonObject stage = new JsonObject();
            stage.addProperty("stage", String.valueOf(IDIOM_STAGES[i][0]));
            stage.addProperty("openNumber", IDIOM_STAGES[i][1]);
            stage.addProperty("progress", Math.min(screens.rightAnswers, IDIOM_STAGES[i][1]));
            stage.addProperty("reward", String.valueOf(IDIOM_STAGES[i][2]));
            stage.addProperty("isOpen", screens.idiomStages[i]);
            rewards.add(stage);
        }
        data.add("rewards", rewards);
        return data;
    }

    static synchronized StubServer.Response answer(StubServer.Request request) throws Exception {
        if (!signed(request)) {
            return TaskRoutes.fail(403, "签名错误");
        }
        Screens screens = screens(request);
        if (!String.valueOf(screens.idiom).equals(request.param("idiom_id"))) {
            return TaskRoutes.fail(400, "题目已过期");
        }
        String[] idiom = IDIOMS[screens.idiom % IDIOMS.length];
        boolean right = idiom[1].equals(request.param("key"));
        screens.idiom++;
        JsonObject data = new JsonObject();
        data.addProperty("isRight", right);
        data.addProperty("answer", idiom[0].replace("_", idiom[1]));
        data.addProperty("reward", right ? "10" : "0");
        if (right) {
            screens.rightAnswers++;
            TaskRoutes.user(request).reward += 10;
        }
        return TaskRoutes.ok(data);
    }

    static synchronized StubServer.Response idiomStage(StubServer.Request request) throws Exception {
        if (!signed(request)) {
            return TaskRoutes.fail(403, "签名错误");
        }
        Screens screens = screens(request);
        for (int i = 0; i < IDIOM_STAGES.length; i++) {
            if (String.valueOf(IDIOM_STAGES[i][0]).equals(request.param("stage"))) {
                if (screens.idiomStages[i] || screens.rightAnswers < IDIOM_STAGES[i][1]) {
                    return TaskRoutes.fail(400, screens.idiomStages[i] ? "宝箱已领取" : "答对题数不够");
                }
                screens.idiomStages[i] = true;
                return reward(request, IDIOM_STAGES[i][2]);
            }
        }
        return TaskRoutes.fail(400, "没有这个宝箱");
    }

    // endregion

    // region TopN, deep-link apps, coupons

    /** The ranking of every task-centre user by points; a page is 10 rows. */
    static synchronized StubServer.Response topN(StubServer.Request request) throws Exception {
        if (request.path.endsWith("Activity") && !signed(request)) {
            return TaskRoutes.fail(403, "签名错误");
        }
        String me = request.param("channel") + "|" + request.param("vuid");
        TaskRoutes.user(request);
        List<Map.Entry<String, TaskRoutes.User>> users = new ArrayList<>(TaskRoutes.USERS.entrySet());
        users.sort((a, b) -> b.getValue().reward - a.getValue().reward);
        int page = request.param("page") == null ? 1 : Math.max(1, Integer.parseInt(request.param("page")));
        JsonObject data = new JsonObject();
        JsonArray ranks = new JsonArray();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getKey().equals(me)) {
                data.addProperty("rank", i + 1);
            }
            if (i >= (page - 1) * 10 && i < page * 10) {
                JsonObject row = new JsonObject();
                row.addProperty("icon", "http://static.adhost.example/ad.png");
                row.addProperty("userId", users.get(i).getKey().substring(users.get(i).getKey().indexOf('|') + 1));
                row.addProperty("reward", String.valueOf(users.get(i).getValue().reward));
                ranks.add(row);
            }
        }
        Screens screens = screens(request);
        data.addProperty("page", page);
        data.addProperty("hasMore", users.size() > page * 10);
        data.addProperty("reward", "88");
        data.addProperty("openId", screens.topNReceived ? "" : "topn");
        data.add("ranks", ranks);
        return TaskRoutes.ok(data);
    }

    static synchronized StubServer.Response topNReward(StubServer.Request request) throws Exception {
        if (!signed(request)) {
            return TaskRoutes.fail(403, "签名错误");
        }
        Screens screens = screens(request);
        if (screens.topNReceived || !"topn".equals(request.param("open_id"))) {
            return TaskRoutes.fail(400, "红包已领取");
        }
        screens.topNReceived = true;
        return reward(request, 88);
    }

    static JsonArray deepApps() {
        JsonArray apps = new JsonArray();
        String[][] rows = {{"deep_1", "com.talberen.dustcatcher", "除尘师", "打开除尘师领奖励", "20", "dustcatcher://home"},
                {"deep_2", "com.example.notinstalled", "示例应用", "打开示例应用领奖励", "20", "example://home"}};
        for (String[] row : rows) {
            JsonObject app = new JsonObject();
            app.addProperty("taskId", row[0]);
            app.addProperty("packageName", row[1]);
            app.addProperty("name", row[2]);
            app.addProperty("desc", row[3]);
            app.addProperty("reward", row[4]);
            app.addProperty("deepLink", row[5]);
            app.addProperty("mediaId", "deep_native");
            apps.add(app);
        }
        return apps;
    }

    /** Coupons earned by points: one per 100 points, ten to a page. */
    static synchronized StubServer.Response discounts(StubServer.Request request) {
        int count = TaskRoutes.user(request).reward / 100;
        int page = Integer.parseInt(request.param("page_index") == null ? "1" : request.param("page_index"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(count, page * 10); i++) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("name", "满减券 #" + (i + 1));
            coupon.addProperty("price", String.valueOf(5));
            coupon.addProperty("expireTime", java.time.LocalDate.now().plusDays(7).toString());
            list.add(coupon);
        }
        return TaskRoutes.ok(list);
    }

    // endregion

    /** The download task's reports: "download:order" then "install:order", each order once. */
    static synchronized StubServer.Response appReport(StubServer.Request request, String kind) {
        String order = request.param("order_id");
        if (order == null || request.param("package_name") == null) {
            return TaskRoutes.fail(400, "order_id and package_name are required");
        }
        List<String> reports = screens(request).appReports;
        if (reports.contains(kind + ":" + order)) {
            return TaskRoutes.fail(400, "已上报");
        }
        reports.add(kind + ":" + order);
        return TaskRoutes.ok(new JsonObject());
    }

    /** A user's download-task reports, oldest first. */
    public static synchronized List<String> appReports(String channel, String vuid) {
        return new ArrayList<>(screens(channel, vuid).appReports);
    }

    /** The rule page of a task kind (type 18: the task centre), as HTML. */
    static StubServer.Response rule(StubServer.Request request) {
        String type = String.valueOf(request.param("type"));
        if (!"18".equals(type)) {
            return new StubServer.Response(404, "text/plain", ("no rule for type " + type).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return StubServer.Response.html("<html><body><h3>任务规则</h3><p>每日签到、看视频、喝水、走路可得" + "金币，金币可兑换现金。</p></body></html>");
    }

    // region video completion and doubling

    /** A Kuaishou-video task done: the reward, and the callback that doubles it once. */
    static synchronized StubServer.Response ksCompleted(StubServer.Request request) throws Exception {
        String channel = request.param("channel");
        String vuid = request.param("vuid");
        TaskRoutes.User user = TaskRoutes.user(request);
        if (!TaskRoutes.signed(user, request.param("token"), channel + vuid, TaskRoutes.TOKEN_SALT)) {
            return TaskRoutes.fail(403, "签名错误");
        }
        Screens screens = screens(request);
        String taskId = String.valueOf(request.param("task_id"));
        int done = screens.completions.merge(taskId, 1, Integer::sum);
        String uuid = taskId + "-" + done;
        screens.doubled.put(uuid, false);
        user.reward += KS_VIDEO_REWARD;
        JsonObject data = new JsonObject();
        data.addProperty("reward", String.valueOf(KS_VIDEO_REWARD));
        data.addProperty("uuid", uuid);
        data.addProperty("videoMedia", "demo_video");
        data.addProperty("callback", "https://" + TaskRoutes.HOST + "/dztask/ksspmultiple?channel=" + channel + "&vuid=" + vuid + "&uuid=" + uuid + "&is_multi=__ISMULTI__");
        return TaskRoutes.ok(data);
    }

    /**
     * The doubling callback: token = md5(vuid + uuid + "1" + ts + salt), the video tasks signing
     * with the task salt and the exchange dialog with the reward salt.
     */
    static synchronized StubServer.Response ksMultiple(StubServer.Request request) throws Exception {
        TaskRoutes.User user = TaskRoutes.user(request);
        String uuid = request.param("uuid");
        String prefix = request.param("vuid") + uuid + request.param("is_multi");
        if (!TaskRoutes.signed(user, request.param("token"), prefix, TaskRoutes.TOKEN_SALT) && !TaskRoutes.signed(user, request.param("token"), prefix, TOKEN_SALT)) {
            return TaskRoutes.fail(403, "签名错误");
        }
        return doubleOnce(request, uuid);
    }

    /** The reward dialog's doubling: token = md5(channel + vuid + ts + "YOUR_TOKEN_SALT"). */
    static synchronized StubServer.Response multiple(StubServer.Request request) throws Exception {
        if (!TaskRoutes.signed(TaskRoutes.user(request), request.param("token"), request.param("channel") + request.param("vuid"), TOKEN_SALT)) {
            return TaskRoutes.fail(403, "签名错误");
        }
        return doubleOnce(request, request.param("uuid"));
    }

    static StubServer.Response doubleOnce(StubServer.Request request, String uuid) {
        Screens screens = screens(request);
        Boolean doubled = screens.doubled.get(uuid);
        if (doubled == null || doubled) {
            return TaskRoutes.fail(400, doubled == null ? "没有这个奖励" : "奖励已翻倍");
        }
        screens.doubled.put(uuid, true);
        return reward(request, KS_VIDEO_REWARD);
    }

    // endregion
}
