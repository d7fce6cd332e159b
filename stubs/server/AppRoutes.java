/*
 * Keeps the whole back end in static lists and maps inside one process, so every user, token,
 * code, opinion and upload is lost on restart. api and page are synchronized on the class, so
 * requests run one at a time and the private helpers they call share that lock. One counter,
 * nextId, numbers users, notices, opinions, replies and stored files alike, so ids never repeat
 * across kinds. smsCode, addNotice and publishVersion take the same lock and let callers outside
 * HTTP read codes and seed data.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.network.util.SignUtil;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The app back end (http://api.example:8089/api/...) and the notice pages (http://test.example:8089/),
 * with users, tokens, SMS codes, opinions, replies, notices, invite codes and uploads kept in memory.
 *
 * <p>Requests (OkHttpUtils): POST, one field "data" (form, or a multipart part next to the files) that
 * is either the signed string BaseMethod builds (length digit, 13-digit ts, separator, salt, separator,
 * JSON, separator, sign; split with SignUtil.getParams) or plain JSON. The JSON holds "arg0".."argN".
 * The logged-in user is found by the "token" header; endpoints marked (login) answer errCode 105004
 * without a valid one.
 *
 * <p>Every answer is a ResBean: {"errCode":int (0 = ok), "errMsg":String, "payload":T}. Error codes:
 * 100001 bad "data", 100002 bad phone / one-key token, 100003 wrong or expired SMS code, 100004 bad
 * argument, 100005 not found, 105004 not logged in.
 *
 * <p>Endpoints (all POST, prefix http://api.example:8089):
 * <pre>
 * Login (for LoginModel):
 *  /api/user/sendMessage   arg1 phone (11 digits; may be left out when logged in: then the user's own
 *                          phone, as for the account-cancel code). Issues a 6-digit code valid 5 minutes;
 *                          payload null. The stand-in "delivers" it by printing it; tests read it with
 *                          AppRoutes.smsCode(phone).
 *  /api/user/smsLogin      arg1 phone, arg2 SMS code, arg3 session -> LoginBean. The code works once.
 *  /api/user/oneKeyLogin   arg1 number-auth token, arg2 session -> LoginBean. The token carries the
 *                          verified number: Base64 (URL-safe or plain) of "number" or "number:anything",
 *                          as the carrier stand-in issues it.
 *  /api/version/android    -> payload String: the latest versionName (AppRoutes.publishVersion sets it).
 *  Logging in finds the (not cancelled) user of that phone or creates one, and issues a new token.
 *   LoginBean   {"token","userId":long,"phone","nickName","avatarImg","inviteCode","newUser":bool}
 * Mine (MineImpl):
 *  /api/user/basicInfo       (login) -> MineInfoBean
 *  /api/user/updateNick      (login) arg1 nick (1..16 chars) -> MineInfoBean
 *  /api/user/updateAvatar    (login) multipart part "avatar" -> MineInfoBean (avatarImg = its URL)
 *  /api/user/writeInviteCode (login) arg1 another user's invite code, once -> ShareBean of the inviter
 *  /api/user/share           (login) -> ShareBean
 *  /api/user/makeMoney       (login) arg1 amount in cents, arg2 order no -> ShareListBean. A new order
 *                            no with amount &gt; 0 adds to the user's earnings (what the inviter's list
 *                            shows as cash); the payload lists the users this user invited.
 *  /api/user/statistic/{id}  counts a visit of user id -> AttentionBean
 *  /api/user/annul           (login) arg1 reason, arg2 SMS code -> errMsg; cancels the account and
 *                            drops its tokens.
 *  /api/message/annul        arg0 token -> payload String: the cancel notice for that account.
 *   MineInfoBean  {"userId":long,"phone" (masked),"nickName","avatarImg" ("" = none),"inviteCode",
 *                  "invitedBy" (inviter's code or "")}
 *   ShareBean     {"nickName","avatarImg","inviteCode","shareQrCode" (image URL),"invitedCount":int}
 *   ShareListBean {"total":int,"totalCash" ("0.00" yuan),"userInfoList":[UserInfoListBean]}
 *   UserInfoListBean {"userId":long,"nickName","avatarImg","registerDate" ("yyyy-MM-dd"),"cash" ("0.00")}
 *   AttentionBean {"userId","count":int}
 * Feedback (MineImpl):
 *  /api/opinion/types      (login) -> FeedBackTypeBean with "list"
 *  /api/opinion/submit     (login) arg1 type id, arg2 content, parts opinionImg1.. -> FeedBackTypeBean
 *                          with "id" = new opinion id
 *  /api/opinion/opinions   (login) arg1 page (from 1), arg2 size -> FeedBackListBean (own, newest first)
 *  /api/opinion/getOpinion (login) arg1 opinion id -> FeedBackDetailBean
 *  /api/opinion/replies    (login) arg1 page, arg2 size, arg3 opinion id -> FeedBackDetailListBean
 *                          (oldest first)
 *  /api/opinion/reply      (login) arg1 opinion id, arg2 text, parts opinionImg1.. -> FeedBackTypeBean
 *                          with "id" = new reply id
 *   FeedBackTypeBean {"list":[{"id":int,"name"}],"id":long}
 *   FeedBackListBean {"total":int,"page":int,"list":[{"id","typeId","typeName","content","images":[url],
 *                     "createTime" ("yyyy-MM-dd HH:mm:ss"),"replyCount":int}]}
 *   FeedBackDetailBean {"id","typeId","typeName","content","images":[url],"createTime","nickName",
 *                       "avatarImg"}
 *   FeedBackDetailListBean {"total":int,"page":int,"list":[{"id","content","images":[url],"createTime",
 *                           "staff":bool,"nickName","avatarImg"}]}
 * Notices (HomeModelmpl, anonymous):
 *  /api/notice/getNoticeList arg0 offset, arg1 count -> HomeTopNoticeBean (newest first)
 *   HomeTopNoticeBean {"total":int,"list":[NoticeBean {"id":long,"title","url","summary","createTime"}]}
 *   url is relative to http://test.example:8089/ ("notice/{id}.html"), which serves the page.
 * Files: GET /api/files/{name} serves uploads (avatars, feedback images) and logo.png.
 * </pre>
 */
public final class AppRoutes {

    static final String BASE = "http://api.example:8089";
    static final String FILES = BASE + "/api/files/";

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    static final class User {
        long id;
        String phone;
        String nickName;
        String avatarImg = "";
        String inviteCode;
        User invitedBy;
        long registerTime = System.currentTimeMillis();
        long earnedCents;
        final Set<String> orders = new HashSet<>();
        boolean annulled;
        String annulReason;
    }

    static final class Opinion {
        long id;
        User user;
        int typeId;
        String content;
        List<String> images;
        long time = System.currentTimeMillis();
        final List<Reply> replies = new ArrayList<>();
    }

    static final class Reply {
        long id;
        User user;
        boolean staff;
        String content;
        List<String> images;
        long time = System.currentTimeMillis();
    }

    static final class Notice {
        long id;
        String title;
        String content;
        long time = System.currentTimeMillis();
    }

    private static final List<User> USERS = new ArrayList<>();
    private static final Map<String, User> TOKENS = new LinkedHashMap<>();
    private static final Map<String, String[]> SMS = new LinkedHashMap<>();
    private static final Map<String, Integer> VISITS = new LinkedHashMap<>();
    private static final List<Opinion> OPINIONS = new ArrayList<>();
    private static final List<Notice> NOTICES = new ArrayList<>();
    private static final Map<String, byte[]> FILE_DATA = new LinkedHashMap<>();
    private static final Map<String, String> FILE_TYPES = new LinkedHashMap<>();
    private static final Map<Integer, String> TYPES = new LinkedHashMap<>();
    private static long nextId = 1;
    private static final Map<String, Object> VERSION = new LinkedHashMap<>();

    static {
        TYPES.put(1, "功能异常");
        TYPES.put(2, "产品建议");
        TYPES.put(3, "广告问题");
        TYPES.put(4, "其他");
        publishVersion(1, "1.0");
        addNotice("欢迎使用", "清理手机垃圾、加速和降温，都在首页一键完成。");
        addNotice("邀请好友得奖励", "在“我的-邀请好友”分享邀请码，好友填写后双方都可获得奖励。");
        FILE_DATA.put("logo.png", solidPng(64, 64, 0x2E7DF6));
        FILE_TYPES.put("logo.png", "image/png");
    }

    private AppRoutes() {
    }

    public static void register() {
        StubServer.route("api.example", "/api/", AppRoutes::api);
        StubServer.route("test.example", "/", AppRoutes::page);
    }

    /** The last SMS code sent to phone (the stand-in's inbox), or null. */
    public static synchronized String smsCode(String phone) {
        String[] sms = SMS.get(phone);
        return sms == null ? null : sms[0];
    }

    /** Adds a notice (newest first in the list); returns its id. */
    public static synchronized long addNotice(String title, String content) {
        Notice notice = new Notice();
        notice.id = nextId++;
        notice.title = title;
        notice.content = content;
        NOTICES.add(0, notice);
        return notice.id;
    }

    /** Sets the version /api/version/android reports. */
    public static synchronized void publishVersion(int versionCode, String versionName) {
        VERSION.put("versionCode", versionCode);
        VERSION.put("versionName", versionName);
    }

    // ---- dispatch ----

    static synchronized StubServer.Response api(StubServer.Request r) {
        String path = r.path;
        if (path.startsWith("/api/files/")) {
            byte[] data = FILE_DATA.get(path.substring("/api/files/".length()));
            return data == null ? new StubServer.Response(404, "text/plain", new byte[0])
                    : new StubServer.Response(200, FILE_TYPES.get(path.substring("/api/files/".length())), data);
        }
        Multipart multipart = Multipart.parse(r);
        String data = multipart != null ? multipart.field("data") : r.param("data");
        JsonObject args = args(data);
        if (args == null) {
            return fail(100001, "参数错误");
        }
        if (path.startsWith("/api/user/statistic/")) {
            return statistic(path.substring("/api/user/statistic/".length()));
        }
        switch (path) {
            case "/api/user/sendMessage":
                return sendMessage(r, args);
            case "/api/user/smsLogin":
                return smsLogin(args);
            case "/api/user/oneKeyLogin":
                return oneKeyLogin(args);
            case "/api/version/android":
                return version();
            case "/api/notice/getNoticeList":
                return notices(args);
            case "/api/message/annul":
                return annulMessage(r, args);
            default:
                break;
        }
        User user = TOKENS.get(r.header("token"));
        if (user == null) {
            return fail(105004, "请先登录");
        }
        switch (path) {
            case "/api/user/basicInfo":
                return ok(mineInfo(user));
            case "/api/user/updateNick":
                return updateNick(user, args);
            case "/api/user/updateAvatar":
                return updateAvatar(user, multipart);
            case "/api/user/writeInviteCode":
                return writeInviteCode(user, args);
            case "/api/user/share":
                return ok(share(user));
            case "/api/user/makeMoney":
                return makeMoney(user, args);
            case "/api/user/annul":
                return annul(user, args);
            case "/api/opinion/types":
                return ok(types(null));
            case "/api/opinion/submit":
                return submit(user, args, multipart);
            case "/api/opinion/opinions":
                return opinions(user, args);
            case "/api/opinion/getOpinion":
                return getOpinion(user, args);
            case "/api/opinion/replies":
                return replies(user, args);
            case "/api/opinion/reply":
                return reply(user, args, multipart);
            default:
                return new StubServer.Response(404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The notice pages: /notice/{id}.html. */
    static synchronized StubServer.Response page(StubServer.Request r) {
        if (r.path.startsWith("/notice/") && r.path.endsWith(".html")) {
            try {
                Notice notice = notice(Long.parseLong(r.path.substring(8, r.path.length() - 5)));
                if (notice != null) {
                    return StubServer.Response.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                            + escape(notice.title) + "</title></head><body><h1>" + escape(notice.title) + "</h1><p>"
                            + time(notice.time) + "</p><p>" + escape(notice.content) + "</p></body></html>");
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return new StubServer.Response(404, "text/html; charset=utf-8", "<h1>404</h1>".getBytes(StandardCharsets.UTF_8));
    }

    /** The JSON inside "data": plain JSON, or the signed form split by SignUtil.getParams; null if neither. */
    static JsonObject args(String data) {
        if (data == null || data.isEmpty()) {
            return new JsonObject();
        }
        String json = data;
        if (!data.startsWith("{")) {
            String[] params = data.length() > 14 ? SignUtil.getParams(data) : null;
            if (params == null || params.length != 4) {
                return null;
            }
            json = params[2];
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- login ----

    private static StubServer.Response sendMessage(StubServer.Request r, JsonObject args) {
        String phone = str(args, "arg1");
        User user = TOKENS.get(r.header("token"));
        if (phone.isEmpty() && user != null) {
            phone = user.phone;
        }
        if (!isPhone(phone)) {
            return fail(100002, "手机号格式错误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        SMS.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60_000)});
        System.out.println("[AppRoutes] SMS to " + phone + ": " + code);
        return ok(null, "验证码已发送");
    }

    private static boolean checkCode(String phone, String code) {
        String[] sms = SMS.get(phone);
        if (sms == null || !sms[0].equals(code) || Long.parseLong(sms[1]) < System.currentTimeMillis()) {
            return false;
        }
        SMS.remove(phone);
        return true;
    }

    private static StubServer.Response smsLogin(JsonObject args) {
        String phone = str(args, "arg1");
        if (!isPhone(phone)) {
            return fail(100002, "手机号格式错误");
        }
        if (!checkCode(phone, str(args, "arg2"))) {
            return fail(100003, "验证码错误或已过期");
        }
        return login(phone);
    }

    private static StubServer.Response oneKeyLogin(JsonObject args) {
        String token = str(args, "arg1");
        String phone;
        try {
            phone = new String(token.contains("-") || token.contains("_") ? Base64.getUrlDecoder().decode(token)
                    : Base64.getDecoder().decode(token), StandardCharsets.UTF_8).split(":")[0];
        } catch (IllegalArgumentException e) {
            phone = "";
        }
        if (!isPhone(phone)) {
            return fail(100002, "一键登录失败");
        }
        return login(phone);
    }

    private static StubServer.Response login(String phone) {
        User user = null;
        for (User u : USERS) {
            if (u.phone.equals(phone) && !u.annulled) {
                user = u;
            }
        }
        boolean created = user == null;
        if (created) {
            user = new User();
            user.id = nextId++;
            user.phone = phone;
            user.nickName = "用户" + phone.substring(7);
            user.inviteCode = newInviteCode();
            USERS.add(user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("token", token);
        bean.put("userId", user.id);
        bean.put("phone", mask(phone));
        bean.put("nickName", user.nickName);
        bean.put("avatarImg", user.avatarImg);
        bean.put("inviteCode", user.inviteCode);
        bean.put("newUser", created);
        return ok(bean);
    }

    private static StubServer.Response version() {
        return ok(VERSION.get("versionName"), "versionCode " + VERSION.get("versionCode"));
    }

    // ---- mine ----

    private static Map<String, Object> mineInfo(User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", user.id);
        bean.put("phone", mask(user.phone));
        bean.put("nickName", user.nickName);
        bean.put("avatarImg", user.avatarImg);
        bean.put("inviteCode", user.inviteCode);
        bean.put("invitedBy", user.invitedBy == null ? "" : user.invitedBy.inviteCode);
        return bean;
    }

    private static StubServer.Response updateNick(User user, JsonObject args) {
        String nick = str(args, "arg1").trim();
        if (nick.isEmpty() || nick.length() > 16) {
            return fail(100004, "昵称需为1到16个字");
        }
        user.nickName = nick;
        return ok(mineInfo(user));
    }

    private static StubServer.Response updateAvatar(User user, Multipart multipart) {
        Multipart.Part part = multipart == null ? null : multipart.part("avatar");
        if (part == null || part.data.length == 0) {
            return fail(100004, "请选择头像");
        }
        user.avatarImg = store("avatar-" + user.id, part);
        return ok(mineInfo(user));
    }

    private static StubServer.Response writeInviteCode(User user, JsonObject args) {
        String code = str(args, "arg1").trim();
        if (user.invitedBy != null) {
            return fail(100004, "已填写过邀请码");
        }
        User inviter = null;
        for (User u : USERS) {
            if (!u.annulled && u.inviteCode.equalsIgnoreCase(code)) {
                inviter = u;
            }
        }
        if (inviter == null || inviter == user) {
            return fail(100005, "邀请码无效");
        }
        user.invitedBy = inviter;
        return ok(share(inviter));
    }

    private static Map<String, Object> share(User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("nickName", user.nickName);
        bean.put("avatarImg", user.avatarImg);
        bean.put("inviteCode", user.inviteCode);
        bean.put("shareQrCode", user.avatarImg.isEmpty() ? FILES + "logo.png" : user.avatarImg);
        bean.put("invitedCount", invited(user).size());
        return bean;
    }

    private static List<User> invited(User user) {
        List<User> list = new ArrayList<>();
        for (User u : USERS) {
            if (u.invitedBy == user && !u.annulled) {
                list.add(u);
            }
        }
        return list;
    }

    private static StubServer.Response makeMoney(User user, JsonObject args) {
        int amount = num(args, "arg1", 0);
        String order = str(args, "arg2");
        if (amount < 0) {
            return fail(100004, "金额错误");
        }
        if (amount > 0 && !order.isEmpty() && user.orders.add(order)) {
            user.earnedCents += amount;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        long total = 0;
        for (User u : invited(user)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", u.id);
            item.put("nickName", u.nickName);
            item.put("avatarImg", u.avatarImg);
            item.put("registerDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.registerTime)));
            item.put("cash", yuan(u.earnedCents));
            total += u.earnedCents;
            list.add(item);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("total", list.size());
        bean.put("totalCash", yuan(total));
        bean.put("userInfoList", list);
        return ok(bean);
    }

    private static StubServer.Response statistic(String userId) {
        int count = VISITS.merge(userId, 1, Integer::sum);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", userId);
        bean.put("count", count);
        return ok(bean);
    }

    private static StubServer.Response annulMessage(StubServer.Request r, JsonObject args) {
        String token = str(args, "arg0");
        User user = TOKENS.get(token.isEmpty() ? r.header("token") : token);
        if (user == null) {
            return fail(105004, "请先登录");
        }
        return ok("注销后，账号" + mask(user.phone) + "的资料、邀请关系和收益将被清除且无法恢复。注销需验证发送到该手机号的验证码。");
    }

    private static StubServer.Response annul(User user, JsonObject args) {
        if (!checkCode(user.phone, str(args, "arg2"))) {
            return fail(100003, "验证码错误或已过期");
        }
        user.annulled = true;
        user.annulReason = str(args, "arg1");
        TOKENS.values().removeIf(u -> u == user);
        return ok(null, "账号已注销");
    }

    // ---- feedback ----

    private static Map<String, Object> types(Long id) {
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : TYPES.entrySet()) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("id", entry.getKey());
            type.put("name", entry.getValue());
            types.add(type);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", types);
        if (id != null) {
            bean.put("id", id);
        }
        return bean;
    }

    private static StubServer.Response submit(User user, JsonObject args, Multipart multipart) {
        int type = num(args, "arg1", 0);
        String content = str(args, "arg2").trim();
        if (!TYPES.containsKey(type)) {
            return fail(100004, "请选择反馈类型");
        }
        if (content.isEmpty()) {
            return fail(100004, "请填写反馈内容");
        }
        Opinion opinion = new Opinion();
        opinion.id = nextId++;
        opinion.user = user;
        opinion.typeId = type;
        opinion.content = content;
        opinion.images = images(opinion.id, multipart);
        OPINIONS.add(opinion);
        return ok(types(opinion.id));
    }

    private static StubServer.Response opinions(User user, JsonObject args) {
        List<Object> mine = new ArrayList<>();
        for (int i = OPINIONS.size() - 1; i >= 0; i--) {
            Opinion o = OPINIONS.get(i);
            if (o.user == user) {
                Map<String, Object> item = opinionBean(o);
                item.put("replyCount", o.replies.size());
                mine.add(item);
            }
        }
        return ok(page(mine, num(args, "arg1", 1), num(args, "arg2", 20)));
    }

    private static Map<String, Object> opinionBean(Opinion o) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", o.id);
        item.put("typeId", o.typeId);
        item.put("typeName", TYPES.get(o.typeId));
        item.put("content", o.content);
        item.put("images", o.images);
        item.put("createTime", time(o.time));
        return item;
    }

    private static StubServer.Response getOpinion(User user, JsonObject args) {
        Opinion o = opinion(num(args, "arg1", 0));
        if (o == null || o.user != user) {
            return fail(100005, "反馈不存在");
        }
        Map<String, Object> bean = opinionBean(o);
        bean.put("nickName", user.nickName);
        bean.put("avatarImg", user.avatarImg);
        return ok(bean);
    }

    private static StubServer.Response replies(User user, JsonObject args) {
        Opinion o = opinion(num(args, "arg3", 0));
        if (o == null || o.user != user) {
            return fail(100005, "反馈不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Reply reply : o.replies) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", reply.id);
            item.put("content", reply.content);
            item.put("images", reply.images);
            item.put("createTime", time(reply.time));
            item.put("staff", reply.staff);
            item.put("nickName", reply.staff ? "客服" : reply.user.nickName);
            item.put("avatarImg", reply.staff ? FILES + "logo.png" : reply.user.avatarImg);
            list.add(item);
        }
        return ok(page(list, num(args, "arg1", 1), num(args, "arg2", 20)));
    }

    private static StubServer.Response reply(User user, JsonObject args, Multipart multipart) {
        Opinion o = opinion(num(args, "arg1", 0));
        if (o == null || o.user != user) {
            return fail(100005, "反馈不存在");
        }
        String content = str(args, "arg2").trim();
        List<String> images = images(o.id, multipart);
        if (content.isEmpty() && images.isEmpty()) {
            return fail(100004, "请填写回复内容");
        }
        Reply reply = new Reply();
        reply.id = nextId++;
        reply.user = user;
        reply.content = content;
        reply.images = images;
        o.replies.add(reply);
        return ok(types(reply.id));
    }

    private static Opinion opinion(long id) {
        for (Opinion o : OPINIONS) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    private static List<String> images(long ownerId, Multipart multipart) {
        List<String> urls = new ArrayList<>();
        if (multipart != null) {
            for (Multipart.Part part : multipart.parts) {
                if (part.name.startsWith("opinionImg") && part.fileName != null && part.data.length > 0) {
                    urls.add(store("opinion-" + ownerId, part));
                }
            }
        }
        return urls;
    }

    // ---- notices ----

    private static StubServer.Response notices(JsonObject args) {
        int offset = Math.max(0, num(args, "arg0", 0));
        int count = Math.max(0, num(args, "arg1", 20));
        List<Object> list = new ArrayList<>();
        for (int i = offset; i < NOTICES.size() && i < offset + count; i++) {
            Notice notice = NOTICES.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", notice.id);
            item.put("title", notice.title);
            item.put("url", "notice/" + notice.id + ".html");
            item.put("summary", notice.content.length() > 30 ? notice.content.substring(0, 30) : notice.content);
            item.put("createTime", time(notice.time));
            list.add(item);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("total", NOTICES.size());
        bean.put("list", list);
        return ok(bean);
    }

    private static Notice notice(long id) {
        for (Notice notice : NOTICES) {
            if (notice.id == id) {
                return notice;
            }
        }
        return null;
    }

    // ---- helpers ----

    private static Map<String, Object> page(List<Object> all, int page, int size) {
        page = Math.max(1, page);
        size = size < 1 ? 20 : size;
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("total", all.size());
        bean.put("page", page);
        bean.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return bean;
    }

    private static String store(String prefix, Multipart.Part part) {
        String ext = part.fileName != null && part.fileName.lastIndexOf('.') > 0
                ? part.fileName.substring(part.fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        String name = prefix + "-" + (nextId++) + ext;
        FILE_DATA.put(name, part.data);
        FILE_TYPES.put(name, part.contentType == null ? "application/octet-stream" : part.contentType);
        return FILES + name;
    }

    private static String newInviteCode() {
        while (true) {
            String code = Integer.toString(100000 + RANDOM.nextInt(900000), 36).toUpperCase();
            boolean used = false;
            for (User u : USERS) {
                used |= u.inviteCode.equals(code);
            }
            if (!used) {
                return code;
            }
        }
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static String mask(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String str(JsonObject args, String key) {
        JsonElement e = args.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject args, String key, int def) {
        try {
            return (int) Double.parseDouble(str(args, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static StubServer.Response ok(Object payload) {
        return ok(payload, "ok");
    }

    private static StubServer.Response ok(Object payload, String msg) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("errCode", 0);
        res.put("errMsg", msg);
        res.put("payload", payload);
        return StubServer.Response.json(GSON.toJson(res));
    }

    private static StubServer.Response fail(int code, String msg) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("errCode", code);
        res.put("errMsg", msg);
        return StubServer.Response.json(GSON.toJson(res));
    }
    /** A PNG of one colour (rgb), built by hand: signature, IHDR, IDAT (deflated rows), IEND. */
    static byte[] solidPng(int width, int height, int rgb) {
        java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        java.io.ByteArrayOutputStream idat = new java.io.ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream deflate = new java.util.zip.DeflaterOutputStream(idat)) {
            deflate.write(raw.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A multipart/form-data body split into its parts. */
    static final class Multipart {
        static final class Part {
            String name;
            String fileName;
            String contentType;
            byte[] data;
        }

        final List<Part> parts = new ArrayList<>();

        /** The request's parts, or null when it is not multipart. */
        static Multipart parse(StubServer.Request r) {
            String type = r.header("Content-Type");
            if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
                return null;
            }
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] body = r.body;
            Multipart multipart = new Multipart();
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headerStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headerStart);
                if (next < 0 || headerStart > body.length) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
                if (headerEnd < 0 || headerEnd > next) {
                    break;
                }
                Part part = new Part();
                for (String line : new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attribute(line, "name");
                        part.fileName = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.contentType = line.substring(13).trim();
                    }
                }
                part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                multipart.parts.add(part);
                start = next;
            }
            return multipart;
        }

        Part part(String name) {
            for (Part part : parts) {
                if (name.equals(part.name)) {
                    return part;
                }
            }
            return null;
        }

        String field(String name) {
            Part part = part(name);
            return part == null ? null : new String(part.data, StandardCharsets.UTF_8);
        }

        private static String attribute(String line, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
