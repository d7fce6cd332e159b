package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's self-served (s2s) ads on static.adhost.example: /s2s/ads answers a media key's
 * creatives from stubs/server/s2s_ads.json as AdInfoPoJo objects with their tracking urls (macros
 * left for the SDK to fill); /s2s/track records each tracking hit, /s2s/tracks lists them by ad id;
 * /s2s/landing, /s2s/video.mp4, /app/*.apk and /appN.apk (the Tz apps) are the pages and files the
 * ads point at.
 */
public final class S2SRoutes {
    static final String HOST = "static.adhost.example";
    static final String BASE = "http://" + HOST;
    static final String DATA = System.getProperty("stub.s2sAds", "stubs/server/s2s_ads.json");
    private static final AtomicInteger NEXT_AD = new AtomicInteger(1);
    private static final List<Map<String, String>> TRACKS = new ArrayList<>();

    private S2SRoutes() {
    }

    public static void register() {
        StubServer.route(HOST, "/s2s/ads", S2SRoutes::ads);
        StubServer.route(HOST, "/s2s/track", S2SRoutes::track);
        StubServer.route(HOST, "/s2s/tracks", S2SRoutes::tracks);
        StubServer.route(HOST, "/s2s/landing", request ->
                StubServer.Response.html("<html><body>ad " + request.param("adid") + "</body></html>"));
        StubServer.route(HOST, "/s2s/video.mp4", request ->
                new StubServer.Response(200, "video/mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}));
        StubServer.route(HOST, "/app", S2SRoutes::apk);
    }

    /** An app's file (512 KiB, starting with its path); a "Range: bytes=from-[to]" request gets that part. */
    static StubServer.Response apk(StubServer.Request request) {
        String type = "application/vnd.android.package-archive";
        // The file is the text "PK" and the request path, padded with zero bytes to 512 KiB. It is
        // not a valid ZIP or APK archive, unlike a real app download, so it can only test transfer
        // and byte ranges, not installing.
        byte[] apk = Arrays.copyOf(("PK" + request.path).getBytes(StandardCharsets.UTF_8), 1 << 19);
        String range = request.header("Range");
        if (range == null || !range.startsWith("bytes=")) {
            return new StubServer.Response(200, type, apk);
        }
        String[] ends = range.substring(6).split("-", -1);
        int from = Integer.parseInt(ends[0]);
        int to = ends[1].isEmpty() ? apk.length - 1 : Math.min(Integer.parseInt(ends[1]), apk.length - 1);
        StubServer.Response part = new StubServer.Response(206, type, Arrays.copyOfRange(apk, from, to + 1));
        part.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
        return part;
    }

    static StubServer.Response ads(StubServer.Request request) throws IOException {
        String key = request.param("key");
        JsonObject keys = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("keys");
        if (key == null || !keys.has(key) || keys.getAsJsonArray(key).size() == 0) {
            return StubServer.Response.json("{\"code\":204,\"msg\":\"no ad for key\"}");
        }
        JsonArray creatives = keys.getAsJsonArray(key);
        int count = Math.max(1, intParam(request, "count", 1));
        String adType = request.param("adType") == null ? "" : request.param("adType");
        JsonArray data = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject creative = creatives.get(i % creatives.size()).getAsJsonObject();
            data.add(ad(key, adType, creative, intParam(request, "width", 0), intParam(request, "height", 0)));
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.add("data", data);
        return StubServer.Response.json(body.toString());
    }

    private static JsonObject ad(String key, String adType, JsonObject creative, int width, int height) {
        String adid = key + "-" + NEXT_AD.getAndIncrement();
        JsonObject ad = new JsonObject();
        for (Map.Entry<String, JsonElement> e : creative.entrySet()) {
            ad.add(e.getKey(), e.getValue());
        }
        ad.addProperty("adid", adid);
        ad.addProperty("mid", key);
        ad.addProperty("adtype", adType);
        ad.addProperty("width", width);
        ad.addProperty("height", height);
        ad.addProperty("inventory_source", 2);
        ad.addProperty("img_url", BASE + "/ad.png");
        ad.addProperty("logo_icon", BASE + "/ad.png");
        ad.addProperty("click_url", BASE + "/s2s/landing?adid=" + adid);
        if ("5".equals(adType)) {
            ad.addProperty("video_url", BASE + "/s2s/video.mp4?adid=" + adid);
        }
        String track = BASE + "/s2s/track?adid=" + adid + "&event=";
        ad.add("impress_notice_urls", urls(track + "impress"));
        ad.add("click_notice_urls", urls(track + "click&x=__A__CLICK__DOWN__X__&y=__A__CLICK__DOWN__Y__"
                + "&rx=__R__CLICK__UP__X__&ry=__R__CLICK__UP__Y__"));
        ad.add("playing_start_notice_urls", urls(track + "start&ts=__TS__"));
        ad.add("playing_end_notice_urls", urls(track + "end&vd=__VD__&ts=__TS__"));
        ad.add("playing_skip_notice_urls", urls(track + "skip&ts=__TS__"));
        ad.add("playing_close_notice_urls", urls(track + "close&ts=__TS__"));
        ad.add("install_notice_urls", urls(track + "install"));
        return ad;
    }

    private static JsonArray urls(String url) {
        JsonArray array = new JsonArray();
        array.add(url);
        return array;
    }

    private static int intParam(StubServer.Request request, String name, int def) {
        try {
            return Integer.parseInt(request.param(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Records one tracking hit; an unfilled macro (__X__) is refused. */
    static StubServer.Response track(StubServer.Request request) {
        if (request.param("adid") == null || request.param("event") == null) {
            return StubServer.Response.json("{\"code\":400,\"msg\":\"adid and event are required\"}");
        }
        for (String value : request.params.values()) {
            if (value.matches(".*__[A-Z_]+__.*")) {
                return StubServer.Response.json("{\"code\":400,\"msg\":\"macro not replaced: " + value + "\"}");
            }
        }
        synchronized (TRACKS) {
            TRACKS.add(new LinkedHashMap<>(request.params));
        }
        return StubServer.Response.json("{\"code\":200}");
    }

    static StubServer.Response tracks(StubServer.Request request) {
        JsonArray list = new JsonArray();
        synchronized (TRACKS) {
            for (Map<String, String> hit : TRACKS) {
                if (hit.get("adid").equals(request.param("adid"))) {
                    JsonObject item = new JsonObject();
                    hit.forEach(item::addProperty);
                    list.add(item);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.add("data", list);
        return StubServer.Response.json(body.toString());
    }
}
