/*
 * Answers the ad SDK and DAU requests from local data. The config reply is rebuilt from the JSON
 * file on every call, so edits to that file apply without a restart. Reports and uploads live only
 * in process memory and are gone when the process exits. /ad.png is always the same generated
 * solid-colour image.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The ad host (static.adhost.example): the ad config of a key with its rations from
 * stubs/server/ad_rations.json (read on each request), the SDK's reports (kept in memory and
 * listed by key) and the ad image /ad.png; on www.report.example:8082 the daily DAU upload.
 */
public final class AdRoutes {
    static final String HOST = "static.adhost.example";
    static final String DATA = System.getProperty("stub.adRations", "stubs/server/ad_rations.json");
    private static final List<Map<String, String>> REPORTS = new ArrayList<>();
    private static final List<String> DAU = new ArrayList<>();

    private AdRoutes() {
    }

    public static void register() {
        StubServer.route(HOST, "/sdk/config", AdRoutes::config);
        StubServer.route(HOST, "/sdk/report", AdRoutes::report);
        StubServer.route(HOST, "/ad.png", request -> new StubServer.Response(200, "image/png", png()));
        StubServer.route("www.report.example", "/log/newDau", AdRoutes::dau);
    }

    static StubServer.Response config(StubServer.Request request) throws IOException {
        String key = request.param("key");
        if (key == null || key.isEmpty()) {
            return StubServer.Response.json("{\"code\":400,\"msg\":\"key is required\"}");
        }
        JsonObject file = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject keys = file.getAsJsonObject("keys");
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        data.addProperty("timeout", file.get("timeout").getAsInt());
        data.add("rations", keys.has(key) ? keys.getAsJsonArray(key) : new JsonArray());
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.add("data", data);
        return StubServer.Response.json(body.toString());
    }

    /** A POST records one report; a GET lists the reports of a key, oldest first. */
    static StubServer.Response report(StubServer.Request request) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        synchronized (REPORTS) {
            if ("POST".equals(request.method)) {
                if (request.param("event") == null) {
                    return StubServer.Response.json("{\"code\":400,\"msg\":\"event is required\"}");
                }
                REPORTS.add(new java.util.LinkedHashMap<>(request.params));
                return StubServer.Response.json(body.toString());
            }
            JsonArray list = new JsonArray();
            for (Map<String, String> report : REPORTS) {
                if (report.getOrDefault("key", "").equals(request.param("key"))) {
                    JsonObject item = new JsonObject();
                    report.forEach(item::addProperty);
                    list.add(item);
                }
            }
            body.add("data", list);
        }
        return StubServer.Response.json(body.toString());
    }

    /** Records one day's upload of the encrypted device data; an empty upload is refused. */
    static StubServer.Response dau(StubServer.Request request) {
        String data = request.param("data");
        if (data == null || data.isEmpty()) {
            return StubServer.Response.json("{\"code\":400,\"msg\":\"data is required\"}");
        }
        synchronized (DAU) {
            DAU.add(data);
            return StubServer.Response.json("{\"code\":200,\"count\":" + DAU.size() + "}");
        }
    }

    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xFF8800));
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
