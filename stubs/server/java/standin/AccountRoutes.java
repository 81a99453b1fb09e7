// Backend stand-in (not the real server): sign-in by SMS code, guest and WeChat / QQ sign-in,
// profile completion, the nickname change and the user read back, kept in the in-memory store with the
// pre-registered accounts of accounts.json and the users they follow.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Accounts: a phone (or guest id) maps to a uid; logging in issues an access token that the app
 * then sends in the "access_token" header. New accounts answer needComplete=true (the app opens
 * profile completion, and GET v1/users/needComplete answers true) until PUT v1/users/oao gives
 * them a nickname. accounts.json holds pre-registered phones with completed profiles and the users each
 * follows (kept as PeopleRoutes' follows).
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void install(StandInServer s) {
        for (JsonElement e : s.loadJson("accounts.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject user = template(s);
            for (java.util.Map.Entry<String, JsonElement> m : a.getAsJsonObject("user").entrySet()) {
                user.add(m.getKey(), m.getValue());
            }
            String uid = user.get("id").getAsString();
            String phone = a.get("phone").getAsString();
            s.store().put("users", uid, user);
            JsonObject account = new JsonObject();
            account.addProperty("phone", phone);
            account.addProperty("needComplete", a.has("needComplete") && a.get("needComplete").getAsBoolean());
            s.store().put("accounts", uid, account);
            s.store().put("phones", phone, uidRef(uid));
            if (a.has("follows")) for (JsonElement f : a.getAsJsonArray("follows")) s.store().put("follows", uid + ":" + f.getAsString(), new JsonObject());
        }

        // LoginPresenterImpl.requestAuthCode: the code is kept for the phone and reaches the user
        // only by SMS (smsCode()); the answer's data is null, and phone login checks the typed code.
        s.route("POST", "/v1/auth/validateCode", c -> {
            String phone = c.jsonString("phone");
            String code = c.server.smsCode();
            JsonObject issued = new JsonObject();
            issued.addProperty("code", code);
            c.server.store().put("smsCodes", String.valueOf(phone), issued);
            return Reply.ok();
        });

        // LoginRepository.startPhoneLogin: the code must be the one issued for this phone, else
        // code 515 (the code the app counts as a wrong SMS code).
        s.route("POST", "/v1/auth/phoneLogin", c -> {
            String phone = c.jsonString("phone");
            String code = c.jsonString("validateCode");
            JsonObject issued = phone == null ? null : c.server.store().get("smsCodes", phone);
            if (issued == null || !issued.get("code").getAsString().equals(code)) {
                return Reply.fail(515, "验证码错误");
            }
            JsonObject ref = c.server.store().get("phones", phone);
            boolean newUser = ref == null;
            String uid;
            if (newUser) {
                uid = createAccount(c.server, "phone", phone, "");
                JsonObject mobile = new JsonObject();
                mobile.addProperty("mobile", phone);
                c.server.store().merge("users", uid, mobile);
                c.server.store().put("phones", phone, uidRef(uid));
            } else {
                uid = ref.get("uid").getAsString();
            }
            return login(c.server, uid, newUser);
        });

        // LoginRepository.startGuestLogin: one account per guestUniqId.
        s.route("POST", "/v1/auth/guestLogin", c -> {
            String guestId = String.valueOf(c.jsonString("guestUniqId"));
            JsonObject ref = c.server.store().get("guests", guestId);
            boolean newUser = ref == null;
            String uid;
            if (newUser) {
                uid = createAccount(c.server, "guestId", guestId, null);
                JsonObject name = new JsonObject();
                name.addProperty("nickname", "游客" + uid.substring(uid.length() - 4));
                c.server.store().merge("users", uid, name);
                c.server.store().put("guests", guestId, uidRef(uid));
            } else {
                uid = ref.get("uid").getAsString();
            }
            return login(c.server, uid, newUser);
        });

        // LoginRepository.startThirdLogin (WeChat / QQ): one account per channelId and openId, the
        // session answered as phone login answers it.
        s.route("POST", "/v2/auth/pfLogin", c -> {
            String key = c.jsonString("channelId") + ":" + c.jsonString("openId");
            JsonObject ref = c.server.store().get("thirdParties", key);
            boolean newUser = ref == null;
            String uid;
            if (newUser) {
                uid = createAccount(c.server, "thirdParty", key, "");
                c.server.store().put("thirdParties", key, uidRef(uid));
            } else {
                uid = ref.get("uid").getAsString();
            }
            return login(c.server, uid, newUser);
        });

        // ImManager's token (GET v1/rongCloud, POST v1/rongCloud/refresh): Result<String>, the IM user id of the
        // signed-in user in the app's environment form ("prod_" + uid, EnvKeys), which the IM stand-in signs in as.
        s.route("GET", "/v1/rongCloud", c -> Reply.ok(new com.google.gson.JsonPrimitive("prod_" + owner(c))));
        s.route("POST", "/v1/rongCloud/refresh", c -> Reply.ok(new com.google.gson.JsonPrimitive("prod_" + owner(c))));

        // HomePresenter.requestSignInRewardBrief: true while the user has not claimed the day's
        // sign-in reward (mail_signin_list.json has day 3 reached); SignInRewardDialog's claim
        // (SignInRewardReceiveResult) records it, and its list (SignInRewardResult) reads it back.
        s.route("GET", "/v1/loginActivity/brief", c ->
                Reply.ok(new com.google.gson.JsonPrimitive(c.server.store().get("signIns", owner(c)) == null)));
        s.route("GET", "/v1/loginActivityV2", c -> {
            JsonObject list = c.server.loadJson("mail_signin_list.json").getAsJsonObject();
            for (JsonElement day : list.getAsJsonArray("items")) {
                JsonObject d = day.getAsJsonObject();
                if (c.server.store().get("signIns", owner(c)) != null && d.get("finished").getAsBoolean()) d.addProperty("received", true);
            }
            return Reply.ok(list);
        });
        s.route("POST", "/v1/loginActivity/receiveV2", c -> {
            c.server.store().put("signIns", owner(c), new JsonObject());
            return Reply.ok(c.server.loadJson("mail_signin_receive.json"));
        });

        // LoginPresenterImpl.updateProfile: ProfileBody members (avatar, nickname, sex, ...) are
        // merged into the signed-in user; a nickname completes the profile.
        s.route("PUT", "/v1/users/oao", c -> {
            String uid = signedInUid(c);
            if (uid == null) return unauthorized();
            JsonObject user = c.server.store().merge("users", uid, c.json());
            if (user.has("nickname") && !user.get("nickname").isJsonNull() && !user.get("nickname").getAsString().isEmpty()) {
                JsonObject done = new JsonObject();
                done.addProperty("needComplete", false);
                c.server.store().merge("accounts", uid, done);
            }
            return Reply.ok();
        });
        // UserNickModifyActivity (the free change): PUT v1/users/nickname {content} keeps the signed-in user's new
        // nickname, which every answer of the stored user reads; ServerLoot, nothing spent of the kept coins.
        s.route("PUT", "/v1/users/nickname", c -> {
            String uid = signedInUid(c);
            if (uid == null) return unauthorized();
            JsonObject nickname = new JsonObject();
            nickname.add("nickname", c.json().get("content"));
            c.server.store().merge("users", uid, nickname);
            return Reply.ok(StoreRoutes.loot("10001", "currency", 0, StoreRoutes.bag(c).get("oaoCoin").getAsInt()));
        });
        // PrivilegeManager.requestCompleteStatus (after a nickname change): Result<Boolean>, whether the
        // signed-in user's profile still needs completing.
        s.route("GET", "/v1/users/needComplete", c -> {
            String uid = signedInUid(c);
            if (uid == null) return unauthorized();
            JsonObject account = c.server.store().get("accounts", uid);
            return Reply.ok(new com.google.gson.JsonPrimitive(account != null && account.has("needComplete") && account.get("needComplete").getAsBoolean()));
        });

        // ApiService.getUserInfo / userDetail: Result<UserResponse.DetailResponse> of the stored user, its follower and
        // following the sizes of their lists (PeopleRoutes.friends).
        s.route("GET", "/v1/userOao/{uid}", c -> {
            JsonObject user = c.server.store().get("users", c.param("uid"));
            if (user == null) return Reply.fail(500, "用户不存在");
            JsonObject detail = c.server.loadJson("user_detail.json").getAsJsonObject();
            JsonObject detailUser = detail.getAsJsonObject("user");
            for (java.util.Map.Entry<String, JsonElement> m : user.entrySet()) {
                detailUser.add(m.getKey(), m.getValue());
            }
            detail.add("userStat", user.get("userStat"));
            detail.addProperty("follower", PeopleRoutes.friends(c, c.param("uid"), false).size());
            detail.addProperty("following", PeopleRoutes.friends(c, c.param("uid"), true).size());
            detail.add("vip", user.get("vip"));
            detail.add("vipLevel", user.get("vipLevel"));
            detailUser.addProperty("relation", PeopleRoutes.relation(c.server.store(), owner(c), c.param("uid")));
            return Reply.ok(detail);
        });
    }

    /** The uid of the "access_token" header, or null when absent or not issued here. */
    static String signedInUid(Call c) {
        String token = c.header("access_token");
        if (token == null || token.isEmpty()) return null;
        JsonObject ref = c.server.store().get("tokens", token);
        return ref == null ? null : ref.get("uid").getAsString();
    }

    /** The signed-in uid, or "" without a known token: the key of what a user keeps. */
    static String owner(Call c) {
        String uid = signedInUid(c);
        return uid == null ? "" : uid;
    }

    /** HTTP 401, which the app treats as an invalid token. */
    static Reply unauthorized() {
        return Reply.json(401, Reply.envelope(401, "令牌非法", null));
    }

    private static String createAccount(StandInServer s, String idField, String idValue, String nickname) {
        String uid = String.valueOf(20000100 + s.nextId("uid"));
        JsonObject user = template(s);
        user.addProperty("id", uid);
        user.addProperty("username", uid);
        if (nickname != null) user.addProperty("nickname", nickname);
        user.addProperty("createDate", System.currentTimeMillis());
        s.store().put("users", uid, user);
        JsonObject account = new JsonObject();
        account.addProperty(idField, idValue);
        account.addProperty("needComplete", true);
        s.store().put("accounts", uid, account);
        return uid;
    }

    /** LoginResponse: token, keys, flags, user, userStat and bagPack. */
    private static Reply login(StandInServer s, String uid, boolean newUser) {
        String token = "standin-token-" + uid + "-" + s.nextId("token");
        s.store().put("tokens", token, uidRef(uid));
        JsonObject user = s.store().get("users", uid);
        JsonObject account = s.store().get("accounts", uid);
        boolean needComplete = account != null && account.has("needComplete") && account.get("needComplete").getAsBoolean();
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", token);
        data.addProperty("secertKey", "standin-secret-" + uid);
        data.addProperty("agoraToken", "standin-agora-" + uid);
        data.addProperty("newUser", newUser);
        data.addProperty("certStatus", false);
        data.addProperty("needAvatar", !needComplete);
        data.addProperty("needComplete", needComplete);
        data.addProperty("mobileValidate", false);
        data.addProperty("watchVideo", !newUser);
        data.addProperty("hideHomeBar", false);
        // The gateway socket, "host:port", which the app stores and connects to after sign-in.
        data.addProperty("server", "127.0.0.1:" + s.socket().port());
        data.add("user", user);
        data.add("userStat", user.get("userStat"));
        data.add("bagPack", user.get("bagPack"));
        return Reply.ok(data);
    }

    private static JsonObject template(StandInServer s) {
        return s.loadJson("user_template.json").getAsJsonObject();
    }

    private static JsonObject uidRef(String uid) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        return o;
    }
}
