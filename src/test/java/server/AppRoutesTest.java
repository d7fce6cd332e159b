package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The back end's rules, called in-process with plain-JSON "data". */
public class AppRoutesTest {

    static JsonObject call(String token, String path, String json) {
        StubServer.Request r = new StubServer.Request("POST", "api.example", path);
        r.params.put("data", json);
        if (token != null) {
            r.headers.put("token", token);
        }
        return JsonParser.parseString(new String(AppRoutes.api(r).body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String login(String phone) {
        call(null, "/api/user/sendMessage", "{\"arg1\":\"" + phone + "\"}");
        String code = AppRoutes.smsCode(phone);
        return call(null, "/api/user/smsLogin", "{\"arg1\":\"" + phone + "\",\"arg2\":\"" + code + "\"}")
                .getAsJsonObject("payload").get("token").getAsString();
    }

    static String inviteCode(String token) {
        return call(token, "/api/user/basicInfo", "{}").getAsJsonObject("payload").get("inviteCode").getAsString();
    }

    @Test
    public void smsCodeWorksOnceAndOneKeyFindsTheSameUser() {
        call(null, "/api/user/sendMessage", "{\"arg1\":\"13900000001\"}");
        String code = AppRoutes.smsCode("13900000001");
        String login = "{\"arg1\":\"13900000001\",\"arg2\":\"" + code + "\"}";
        JsonObject first = call(null, "/api/user/smsLogin", login).getAsJsonObject("payload");
        assertEquals(100003, call(null, "/api/user/smsLogin", login).get("errCode").getAsInt());
        JsonObject oneKey = call(null, "/api/user/oneKeyLogin", "{\"arg1\":\"MTM5MDAwMDAwMDE6MTcwMDAwMDAwMDAwMA==\"}").getAsJsonObject("payload");
        assertEquals(first.get("userId"), oneKey.get("userId"));
        assertEquals(false, oneKey.get("newUser").getAsBoolean());
        assertEquals(100002, call(null, "/api/user/oneKeyLogin", "{\"arg1\":\"bad\"}").get("errCode").getAsInt());
    }

    @Test
    public void inviteCodeBindsOnceAndEarningsShowInTheInvitersList() {
        String inviter = login("13900000002");
        String friend = login("13900000003");
        String code = "{\"arg1\":\"" + inviteCode(inviter) + "\"}";
        assertEquals(100005, call(inviter, "/api/user/writeInviteCode", code).get("errCode").getAsInt());
        assertEquals(0, call(friend, "/api/user/writeInviteCode", code).get("errCode").getAsInt());
        assertEquals(100004, call(friend, "/api/user/writeInviteCode", code).get("errCode").getAsInt());
        call(friend, "/api/user/makeMoney", "{\"arg1\":150,\"arg2\":\"o1\"}");
        call(friend, "/api/user/makeMoney", "{\"arg1\":150,\"arg2\":\"o1\"}");
        JsonObject list = call(inviter, "/api/user/makeMoney", "{\"arg1\":0,\"arg2\":\"\"}").getAsJsonObject("payload");
        assertEquals(1, list.get("total").getAsInt());
        assertEquals("1.50", list.getAsJsonArray("userInfoList").get(0).getAsJsonObject().get("cash").getAsString());
    }

    @Test
    public void annulNeedsTheSmsCodeAndDropsTheToken() {
        String token = login("13900000004");
        call(token, "/api/user/sendMessage", "{}");
        assertEquals(100003, call(token, "/api/user/annul", "{\"arg1\":\"r\",\"arg2\":\"x\"}").get("errCode").getAsInt());
        String code = AppRoutes.smsCode("13900000004");
        assertEquals(0, call(token, "/api/user/annul", "{\"arg1\":\"r\",\"arg2\":\"" + code + "\"}").get("errCode").getAsInt());
        assertEquals(105004, call(token, "/api/user/basicInfo", "{}").get("errCode").getAsInt());
        assertEquals(105004, call(null, "/api/message/annul", "{\"arg0\":\"" + token + "\"}").get("errCode").getAsInt());
    }

    @Test
    public void opinionsRepliesAndNoticesArePaged() {
        String token = login("13900000005");
        long id = call(token, "/api/opinion/submit", "{\"arg1\":\"2\",\"arg2\":\"slow\"}").getAsJsonObject("payload").get("id").getAsLong();
        assertEquals(100004, call(token, "/api/opinion/submit", "{\"arg1\":\"9\",\"arg2\":\"x\"}").get("errCode").getAsInt());
        for (int i = 0; i < 3; i++) {
            call(token, "/api/opinion/reply", "{\"arg1\":\"" + id + "\",\"arg2\":\"r" + i + "\"}");
        }
        AppRoutes.staffReply(id, "fixed");
        JsonObject page2 = call(token, "/api/opinion/replies", "{\"arg1\":2,\"arg2\":2,\"arg3\":\"" + id + "\"}").getAsJsonObject("payload");
        assertEquals(4, page2.get("total").getAsInt());
        assertEquals("fixed", page2.getAsJsonArray("list").get(1).getAsJsonObject().get("content").getAsString());
        assertEquals(100005, call(login("13900000006"), "/api/opinion/getOpinion", "{\"arg1\":\"" + id + "\"}").get("errCode").getAsInt());

        long notice = AppRoutes.addNotice("n", "body");
        JsonObject first = call(null, "/api/notice/getNoticeList", "{\"arg0\":0,\"arg1\":1}").getAsJsonObject("payload")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("notice/" + notice + ".html", first.get("url").getAsString());
    }

    @Test
    public void malformedDataIsRejected() {
        assertEquals(100001, call(null, "/api/notice/getNoticeList", "3garbage-that-is-long").get("errCode").getAsInt());
        assertNull(AppRoutes.args("[1]"));
    }
}
