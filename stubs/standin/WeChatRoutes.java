package standin;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the WeChat part of the maker's SDK server: it exchanges a WeChat sign-in code for a
 * token (asking WeChat's server, here the WeChat app stand-in, whose account the code signs in) and
 * answers that account's user info for a token it issued.
 */
public class WeChatRoutes {
    /** Tokens issued, with the openid each stands for. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    public static void register(SdkServer server) {
        server.route("/wechat/token", params -> {
            String openid = WXAPIFactory.resolveCode(params.get("code"));
            if (openid == null) {
                return SdkServer.answer(40029, "invalid code", null);
            }
            String token = UUID.randomUUID().toString();
            TOKENS.put(token, openid);
            JsonObject result = new JsonObject();
            result.addProperty("token", token);
            result.addProperty("openid", openid);
            return SdkServer.answer(0, "", result);
        });
        server.route("/wechat/userinfo", params -> {
            String openid = params.get("token") == null ? null : TOKENS.get(params.get("token"));
            if (openid == null) {
                return SdkServer.answer(40014, "invalid token", null);
            }
            JsonObject result = new JsonObject();
            result.addProperty("openid", openid);
            result.addProperty("nickname", "wx_" + openid.substring(1, 7));
            result.addProperty("headimgurl", "");
            return SdkServer.answer(0, "", result);
        });
    }
}
