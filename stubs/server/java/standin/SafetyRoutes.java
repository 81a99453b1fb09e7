// Backend stand-in (not the real server): phone binding, teenager mode and real-name certification,
// kept per signed-in user in the in-memory store.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * bindMobile stores the new number on the user (read back by GET v1/userOao/{uid}); the teenager
 * switch and its password are kept so GET /v1/teenager and the password checks read them back; the
 * certification submitted is kept so GET /v1/cert reads it back.
 */
final class SafetyRoutes {
    private SafetyRoutes() {
    }

    static void install(StandInServer s) {
        // UserApi.bindMobile: form fields mobile, code, oldMob.
        s.route("POST", "/v1/userInfo/bindMobile", c -> {
            String uid = AccountRoutes.signedInUid(c);
            if (uid == null) return AccountRoutes.unauthorized();
            JsonObject mobile = new JsonObject();
            mobile.addProperty("mobile", formField(c.body, "mobile"));
            c.server.store().merge("users", uid, mobile);
            return Reply.ok();
        });

        // CertificationActivity / HomePresenter: the signed-in user's kept certification, or not certified.
        s.route("GET", "/v1/cert", c -> {
            JsonObject kept = c.server.store().get("certs", AccountRoutes.owner(c));
            if (kept != null) return Reply.ok(kept);
            JsonObject none = new JsonObject();
            none.addProperty("certification", false);
            return Reply.ok(none);
        });

        // CertificationBody {cardNo, realName}: the user certified, kept for the signed-in user and answered with the
        // number masked but for its first and last four characters.
        s.route("POST", "/v1/cert", c -> {
            String uid = AccountRoutes.signedInUid(c);
            if (uid == null) return AccountRoutes.unauthorized();
            String no = String.valueOf(c.jsonString("cardNo"));
            JsonObject cert = new JsonObject();
            cert.addProperty("certification", true);
            cert.addProperty("idCardNo", no.length() <= 8 ? no : no.substring(0, 4) + "*".repeat(no.length() - 8) + no.substring(no.length() - 4));
            c.server.store().put("certs", uid, cert);
            return Reply.ok(cert);
        });

        // LanlavoApi.getLanlavoConfig: the mode offered (teeSwitch) and off until the user turns it on.
        s.route("GET", "/v1/teenager", c -> {
            JsonObject stored = c.server.store().get("teenager", String.valueOf(AccountRoutes.signedInUid(c)));
            boolean open = stored != null && stored.get("open").getAsBoolean();
            JsonObject config = new JsonObject();
            config.addProperty("open", open);
            config.addProperty("teeSwitch", true);
            config.addProperty("nightOffTs", stored != null && stored.has("nightOffTs") ? stored.get("nightOffTs").getAsLong() : 0);
            return Reply.ok(config);
        });

        // LanlavoApi.turnOnLanlavo: {"on", "pwd"}; turning it off needs the stored password.
        s.route("POST", "/v1/teenager", c -> {
            String key = String.valueOf(AccountRoutes.signedInUid(c));
            JsonObject stored = c.server.store().get("teenager", key);
            boolean on = c.json().get("on").getAsBoolean();
            String pwd = c.jsonString("pwd");
            if (!on && (stored == null || !stored.get("pwd").getAsString().equals(pwd))) return Reply.fail(500, "密码错误");
            JsonObject next = new JsonObject();
            next.addProperty("open", on);
            next.addProperty("pwd", on ? pwd : "");
            c.server.store().put("teenager", key, next);
            return Reply.ok();
        });

        // LanlavoApi.verifyLanlavoPassword: {"content"} against the stored password.
        s.route("POST", "/v1/teenager/pwd", c -> {
            JsonObject stored = c.server.store().get("teenager", String.valueOf(AccountRoutes.signedInUid(c)));
            return Reply.ok(new JsonPrimitive(stored != null && stored.get("pwd").getAsString().equals(c.jsonString("content"))));
        });

        // LanlavoApi.checkNightMode: {"content"} against the stored password; let through until this night's 06:00 (seconds,
        // kept for GET v1/teenager).
        s.route("POST", "/v1/teenager/night", c -> {
            String key = String.valueOf(AccountRoutes.signedInUid(c));
            JsonObject stored = c.server.store().get("teenager", key);
            if (stored == null || !stored.get("pwd").getAsString().equals(c.jsonString("content"))) return Reply.fail(500, "密码错误");
            ZonedDateTime now = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault());
            stored.addProperty("nightOffTs", now.toLocalDate().plusDays(now.getHour() < 6 ? 0 : 1).atTime(6, 0).atZone(now.getZone()).toEpochSecond());
            c.server.store().put("teenager", key, stored);
            return Reply.ok(stored.get("nightOffTs"));
        });

        // LanlavoApi.modifyLanlavoPassword: {"oldPwd", "newPwd"}.
        s.route("PUT", "/v1/teenager/pwd", c -> {
            String key = String.valueOf(AccountRoutes.signedInUid(c));
            JsonObject stored = c.server.store().get("teenager", key);
            if (stored == null || !stored.get("pwd").getAsString().equals(c.jsonString("oldPwd"))) return Reply.ok(new JsonPrimitive(false));
            stored.addProperty("pwd", c.jsonString("newPwd"));
            c.server.store().put("teenager", key, stored);
            return Reply.ok(new JsonPrimitive(true));
        });
    }

    private static String formField(String body, String name) {
        if (body == null) return null;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }
}
