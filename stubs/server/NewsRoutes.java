package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The news feed back end at https://api.example: categories, news and video pages over an in-memory catalogue,
 * feed tasks, feed ad config, import flow, server time, signed task completion and reward, event statistics and
 * flow clicks (all counted in memory).
 */
public final class NewsRoutes {

    private static final String HOST = "api.example";
    private static final String SALT = "YOUR_SIGN_SALT";
    private static final int PAGE_SIZE = 10;
    private static final int NEWS_PER_CAT = 30;
    private static final int VIDEOS = 40;
    private static final String[][] CATS = {
            {"1001", "推荐", "news"}, {"1002", "娱乐", "news"}, {"1003", "科技", "news"},
            {"1004", "小视频", "yilanhaotu"}, {"1005", "体育", "news"}};
    private static final String[][] VIDEO_CATS = {{"2001", "热门", "video"}, {"2002", "搞笑", "video"}};

    private static final Gson GSON = new Gson();
    private static final Map<String, Integer> STATISTICS = new HashMap<>();
    private static final Map<String, Integer> FLOW_CLICKS = new HashMap<>();
    private static final Map<String, String> ISSUED_TS = new HashMap<>();
    private static final Map<String, Integer> REWARDS = new HashMap<>();
    private static byte[] adImage;

    private NewsRoutes() {
    }

    public static void register() {
        StubServer.route(HOST, "/social/getYdFeedCatIds", r -> cats(r, CATS));
        StubServer.route(HOST, "/social/getVideoCat", r -> cats(r, VIDEO_CATS));
        StubServer.route(HOST, "/social/getYdFeed4", r -> feed(r, false));
        StubServer.route(HOST, "/social/getYdVideoFeed", r -> feed(r, true));
        StubServer.route(HOST, "/social/eventStatistic", NewsRoutes::statistic);
        for (String prefix : new String[]{"/task", "/single/task", "/mall/task", "/dztask"}) {
            StubServer.route(HOST, prefix + "/getFeedTask", NewsRoutes::task);
        }
        StubServer.route(HOST, "/single/task/getFeedAd", NewsRoutes::ad);
        StubServer.route(HOST, "/task/importTraffics", NewsRoutes::importFlow);
        StubServer.route(HOST, "/task/getTs", NewsRoutes::ts);
        for (String path : new String[]{"/single/task/feedCompleted", "/checkin/task/completed", "/prize/task/completed",
                "/smokeprize/task/completed", "/single/task/completed", "/channel/task/completed", "/mall/task/completed"}) {
            StubServer.route(HOST, path, NewsRoutes::complete);
        }
        StubServer.route(HOST, "/flow/click", NewsRoutes::flowClick);
        StubServer.route(HOST, "/static/ad.png", r -> new StubServer.Response(200, "image/png", adImage()));
    }

    /** Statistic events counted for location, category and event type. */
    public static synchronized int statistics(String locationId, String catId, int eventType) {
        Integer n = STATISTICS.get(locationId + "|" + catId + "|" + eventType);
        return n == null ? 0 : n;
    }

    /** Flow clicks counted for a place. */
    public static synchronized int flowClicks(String placeId) {
        Integer n = FLOW_CLICKS.get(placeId);
        return n == null ? 0 : n;
    }

    /** Reward credited to a user by signed task completions. */
    public static synchronized int reward(String vuid) {
        Integer n = REWARDS.get(vuid);
        return n == null ? 0 : n;
    }

    private static StubServer.Response error(String message) {
        return new StubServer.Response(400, "application/json; charset=utf-8",
                ("{\"code\":1,\"msg\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject body(StubServer.Request r) {
        String text = r.bodyText();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String field(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** A location without id has no categories. */
    private static StubServer.Response cats(StubServer.Request r, String[][] cats) {
        List<Map<String, Object>> data = new ArrayList<>();
        if (!empty(r.param("mLocationId"))) {
            for (String[] cat : cats) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("catId", cat[0]);
                item.put("catName", cat[1]);
                item.put("channel", cat[2]);
                data.add(item);
            }
        }
        return StubServer.Response.json(GSON.toJson(Map.of("data", data)));
    }

    private static String catName(String catId) {
        for (String[] cat : CATS) {
            if (cat[0].equals(catId)) {
                return cat[1];
            }
        }
        return null;
    }

    /** One page from startKey (the index of the next item; empty from the start), PAGE_SIZE items. */
    private static StubServer.Response feed(StubServer.Request r, boolean video) {
        String catId = r.param("catId");
        String name = video ? "视频" : catName(catId);
        if (empty(r.param("mLocationId")) || name == null) {
            return error("unknown category");
        }
        int start = empty(r.param("startKey")) ? 0 : Integer.parseInt(r.param("startKey"));
        int total = video ? VIDEOS : NEWS_PER_CAT;
        List<Map<String, Object>> data = new ArrayList<>();
        int end = Math.min(total, start + PAGE_SIZE);
        for (int i = start; i < end; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            if (video && i % 4 == 3) {
                // every fourth page is an ad slot, images and videos in turn
                item.put("id", "ad-" + i);
                item.put("type", "videoads");
                item.put("title", "广告");
                item.put("mediaType", (i / 4) % 2 == 0 ? 3 : 1);
            } else if (video) {
                item.put("id", "v-" + i);
                item.put("type", "videoStream");
                item.put("title", name + " #" + (i + 1));
                item.put("detailUrl", "https://api.example/static/video/" + i + ".mp4");
            } else {
                item.put("id", catId + "-" + i);
                item.put("type", "news");
                item.put("title", name + "资讯 #" + (i + 1));
                item.put("source", name);
                item.put("detailUrl", "https://api.example/news/" + catId + "/" + i + ".html");
            }
            data.add(item);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("data", data);
        page.put("startKey", String.valueOf(end));
        return StubServer.Response.json(GSON.toJson(page));
    }

    private static synchronized StubServer.Response statistic(StubServer.Request r) {
        String key = r.param("mLocationId") + "|" + r.param("catId") + "|" + r.param("eventType");
        STATISTICS.merge(key, 1, Integer::sum);
        return StubServer.Response.json("{\"code\":0}");
    }

    /** The feed task of a place; its completion goes to the matching completed path. */
    private static StubServer.Response task(StubServer.Request r) {
        if (empty(r.param("vuid")) || empty(r.param("place_id"))) {
            return error("no task");
        }
        String base = r.path.substring(0, r.path.length() - "/getFeedTask".length());
        String complete = base.equals("/task") || base.equals("/single/task") ? "/single/task/feedCompleted" : base + "/completed";
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("taskId", "feed-" + r.param("place_id"));
        task.put("completeUrl", "https://api.example" + complete);
        task.put("finishNum", empty(r.param("total_num")) ? 0 : Integer.parseInt(r.param("total_num")));
        return StubServer.Response.json(GSON.toJson(task));
    }

    private static StubServer.Response ad(StubServer.Request r) {
        String placeId = field(body(r), "place_id");
        if (empty(placeId)) {
            return error("no ad");
        }
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("imageUrl", "https://api.example/static/ad.png");
        ad.put("videoUrl", "https://api.example/static/video/" + placeId + ".mp4");
        ad.put("clickUrl", "https://api.example/ad/click?place_id=" + placeId);
        return StubServer.Response.json(GSON.toJson(ad));
    }

    private static StubServer.Response importFlow(StubServer.Request r) {
        if (empty(r.param("vuid")) || empty(r.param("place_id"))) {
            return error("no flow");
        }
        Map<String, Object> flow = new LinkedHashMap<>();
        flow.put("title", "导流任务 " + r.param("place_id"));
        flow.put("url", "https://api.example/flow/" + r.param("place_id") + ".html");
        return StubServer.Response.json(GSON.toJson(flow));
    }

    private static synchronized StubServer.Response ts(StubServer.Request r) {
        JsonObject body = body(r);
        String ts = String.valueOf(System.nanoTime());
        ISSUED_TS.put(field(body, "channel") + "|" + field(body, "vuid"), ts);
        return StubServer.Response.json("{\"ts\":\"" + ts + "\"}");
    }

    /** Accepts a token signed with the last time stamp issued to the channel and user; each stamp once. */
    private static synchronized StubServer.Response complete(StubServer.Request r) throws Exception {
        JsonObject body = body(r);
        String channel = field(body, "channel");
        String vuid = field(body, "vuid");
        String ts = ISSUED_TS.remove(channel + "|" + vuid);
        if (ts == null || !md5(channel + vuid + ts + SALT).equals(field(body, "token"))) {
            return StubServer.Response.json("{\"code\":1,\"msg\":\"sign error\"}");
        }
        int total = REWARDS.merge(vuid, 10, Integer::sum);
        return StubServer.Response.json("{\"code\":0,\"reward\":10,\"total\":" + total + "}");
    }

    private static synchronized StubServer.Response flowClick(StubServer.Request r) {
        FLOW_CLICKS.merge(field(body(r), "place_id"), 1, Integer::sum);
        return StubServer.Response.json("{\"code\":0}");
    }

    private static String md5(String text) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    private static synchronized byte[] adImage() throws Exception {
        if (adImage == null) {
            // The ad image is a single-colour 16 by 16 PNG, built once and then reused. A real ad
            // host serves actual creative artwork instead.
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    image.setRGB(x, y, 0x3877D0);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            adImage = out.toByteArray();
        }
        return adImage;
    }
}
