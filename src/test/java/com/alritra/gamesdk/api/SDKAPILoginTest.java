/*
 * Drives the guest, token and logout logins through GameHost bridge calls and reads each answer
 * back from the JavaScript the host queued for the game. loginResult, which other tests also use,
 * pulls the quoted arguments out of the last hoolai.SDK.onLoginResult script. The tests read index
 * 0 as the user id, index 4 as 1 on a first login and 0 on a repeat, and index 7 as a value the
 * token login fills.
 */
package com.alritra.gamesdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.GameHost;

/**
 * The SDK's own logins through the game's bridge: guest, token (the kept session), logout.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKAPILoginTest {

    /**
     * The arguments of the last onLoginResult the game got since the last take, or null.
     */
    public static List<String> loginResult(GameHost host) {
        // Takes, and so clears, every queued script. Each onLoginResult found resets args, so the
        // last one wins. The regex collects each double-quoted run, so an unquoted or
        // escaped-quote argument would shift the positions that follow.
        List<String> args = null;
        for (String script : host.takeScripts()) {
            if (script.startsWith("hoolai.SDK.onLoginResult(")) {
                args = new ArrayList<>();
                Matcher m = Pattern.compile("\"([^\"]*)\"").matcher(script);
                while (m.find()) {
                    args.add(m.group(1));
                }
            }
        }
        return args;
    }

    @Test
    public void guestLoginAnswersTheDevicesUserEachTime() throws Exception {
        GameHost host = GameHost.launch();
        // Clears the launch scripts so the first result seen belongs to this login.
        host.takeScripts();
        host.call("BridgeJS.loginByGuest()");
        List<String> first = loginResult(host);
        assertTrue(Integer.parseInt(first.get(0)) >= 10001);
        // Index 4 is 1 on the device's first guest login and 0 on the repeat.
        assertEquals("1", first.get(4));

        host.call("BridgeJS.loginByGuest()");
        List<String> again = loginResult(host);
        assertEquals(first.get(0), again.get(0));
        assertEquals("0", again.get(4));
        assertEquals(first.get(0), SDKWrapper.getInstance().getUid());
    }

    @Test
    public void tokenLoginNeedsAKeptSessionAndSurvivesARestart() throws Exception {
        GameHost host = GameHost.launch();
        host.takeScripts();
        host.call("BridgeJS.loginByToken()");
        // With no kept session, the token login answers user id 0.
        assertEquals("0", loginResult(host).get(0));

        host.call("BridgeJS.loginByGuest()");
        String userId = loginResult(host).get(0);
        host.call("BridgeJS.loginByToken()");
        List<String> byToken = loginResult(host);
        assertEquals(userId, byToken.get(0));
        // Index 7 holds a value from the kept session, not the literal text null.
        assertNotEquals("null", byToken.get(7));

        // restart rebuilds the app on the same host. The token login still finds the session
        // afterwards, so the session outlives the restart.
        host.restart();
        host.takeScripts();
        host.call("BridgeJS.loginByToken()");
        assertEquals(userId, loginResult(host).get(0));
    }

    @Test
    public void logoutTellsTheGameAndEndsTheSession() throws Exception {
        GameHost host = GameHost.launch();
        host.call("BridgeJS.loginByGuest()");
        host.takeScripts();
        host.call("BridgeJS.logoutAccount()");
        List<String> scripts = host.takeScripts();
        assertTrue(scripts.toString(), scripts.stream().anyMatch(s -> s.startsWith("hoolai.SDK.onLoginOut(")));
        // Logout empties the wrapper's uid, and a token login afterwards answers 0 because the
        // session is gone.
        assertEquals("", SDKWrapper.getInstance().getUid());

        host.call("BridgeJS.loginByToken()");
        assertEquals("0", loginResult(host).get(0));
    }
}
