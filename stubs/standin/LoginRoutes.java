package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK server's account part: guest login (one user per device id), channel (sns)
 * login (one user per sns id) and the channel's anti-addiction sync. Users are kept in memory,
 * numbered from 10001; each login issues a new token and jwttoken.
 */
public class LoginRoutes {
    private static final Map<String, JsonObject> usersByKey = new ConcurrentHashMap<>();
    private static final Map<Integer, JsonObject> usersById = new ConcurrentHashMap<>();

    public static void register(SdkServer server) {
        server.route("/login/guest", params -> login("device:", params.get("deviceId"), "guest"));
        server.route("/login/sns", params -> login("sns:", params.get("snsId"), "sns"));
        server.route("/third/sync", LoginRoutes::sync);
    }

    /**
     * Whether jwt is the one issued at the user's last login.
     */
    public static boolean jwtValid(int userId, String jwt) {
        JsonObject user = usersById.get(userId);
        return user != null && jwt != null && jwt.equals(user.get("jwttoken").getAsString());
    }

    /**
     * The user of an sns id (with the channel_age the channel synced), null when unknown.
     */
    public static JsonObject userBySnsId(String snsId) {
        return usersByKey.get("sns:" + snsId);
    }

    private static synchronized JsonObject login(String kind, String id, String name) {
        if (id == null || id.isEmpty()) {
            return SdkServer.answer(1, "no " + (kind.equals("sns:") ? "snsId" : "deviceId"), null);
        }
        JsonObject user = usersByKey.get(kind + id);
        boolean created = user == null;
        if (created) {
            int userId = 10001 + usersById.size();
            user = new JsonObject();
            user.addProperty("userId", String.valueOf(userId));
            user.addProperty("userName", name + userId);
            user.addProperty("snsPic", "");
            user.addProperty("mobile", "");
            user.addProperty("snsId", kind.equals("sns:") ? id : "");
            usersByKey.put(kind + id, user);
            usersById.put(userId, user);
        }
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("jwttoken", "jwt." + user.get("userId").getAsString() + "." + UUID.randomUUID());
        JsonObject result = new JsonObject();
        for (String key : new String[]{"userId", "userName", "snsPic", "mobile", "snsId", "token", "jwttoken"}) {
            result.add(key, user.get(key));
        }
        result.addProperty("authorCode", UUID.randomUUID().toString().substring(0, 8));
        result.addProperty("isCreate", created ? "1" : "0");
        return SdkServer.answer(0, "", result);
    }

    private static JsonObject sync(Map<String, String> params) {
        JsonObject user = userBySnsId(params.get("snsId"));
        if (user == null || !user.get("userId").getAsString().equals(params.get("userId"))) {
            return SdkServer.answer(2, "unknown user", null);
        }
        user.addProperty("channel_age", params.get("channel_age"));
        return SdkServer.answer(0, "", null);
    }
}
