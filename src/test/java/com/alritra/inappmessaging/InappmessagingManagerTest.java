/*
 * Tests InappmessagingManager's topic routing, request timeouts and server-ordered reconnects
 * against ZeusServer, which pushes a message to each connected client. Messages arrive on other
 * threads, so results go into a synchronized list, and waitFor polls while settling the host.
 * launch turns on the manager's debug logging, because some outcomes are checked through
 * ShadowLog. reconnectAfter instead advances the main looper's virtual clock, since the delays it
 * measures run to tens of seconds.
 */
package com.alritra.inappmessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.GameHost;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.ZeusServer;

/**
 * The manager's rules, against the zeus stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InappmessagingManagerTest {
    /**
     * Synchronized because callbacks add to it off the test thread while the test reads it.
     */
    private final List<String> got = Collections.synchronizedList(new ArrayList<>());
    private GameHost host;
    private InappmessagingManager manager;

    @Before
    public void launch() throws Exception {
        host = GameHost.launch();
        manager = InappmessagingManager.getInstance();
        assertTrue(manager.isConnected());
        // Debug logging writes entries such as the pong topic and the event ids into the log that
        // logged() searches.
        LogUtils.setIsDebug(true);
    }

    private MessageCallback record(String name) {
        return new MessageCallback() {
            @Override
            public void messageArrived(String topic, MqttMessage message) {
                got.add(name + " " + topic);
            }

            @Override
            public void messageFailure(Throwable cause) {
                got.add(name + " failed: " + cause.getMessage());
            }
        };
    }

    /**
     * Returns true if any captured log message contains the text. ShadowLog keeps every entry of
     * the test, so a match can come from any earlier point in it.
     */
    private boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls done and settles the host between checks, failing after 8 real seconds; the deadline
     * is wall-clock time, not the looper's virtual time.
     */
    private void waitFor(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            assertTrue("waited for " + what, System.currentTimeMillis() < deadline);
            host.settle();
        }
    }

    @Test
    public void pingIsAnsweredThenRequestsBeatOnHandlersWhichBeatTheAppCallback() throws Exception {
        manager.setMqttCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
            }

            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                got.add("app " + topic);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        // The manager answers the ping itself with a pong. Neither the On handler nor the app
        // callback sees the ping, so got stays empty.
        manager.On("system://local/ping", record("on"));
        ZeusServer.pushAll("system://local/ping", "p1");
        waitFor("the pong", () -> logged("topic=system://local/pong"));
        assertEquals(List.of(), got);

        manager.Request("test://order/a", "{}".getBytes(), 5000, record("request"));
        // Request registers its reply topic in messagemap as the topic plus ?msg_id=, and the test
        // finds it there so it can push answers to it.
        String topic = manager.messagemap.keySet().stream().filter(t -> t.startsWith("test://order/a?msg_id=")).findFirst().get();
        manager.On(topic, record("on"));
        ZeusServer.pushAll(topic, "1");
        waitFor("the answer", () -> got.size() == 1);
        ZeusServer.pushAll(topic, "2");
        waitFor("the second", () -> got.size() == 2);
        manager.UnOn(topic);
        ZeusServer.pushAll(topic, "3");
        waitFor("the third", () -> got.size() == 3);
        // The order shows the priority. The first answer goes to the request's callback, which is
        // then spent; the second goes to the On handler; after UnOn, the third goes to the app's
        // MqttCallback.
        assertEquals(List.of("request " + topic, "on " + topic, "app " + topic), got);
    }

    @Test
    public void anUnansweredRequestTimesOutOnce() throws Exception {
        // With a 300 ms timeout and no answer, the callback gets one "timeout" failure. The extra
        // 500 ms sleep shows that no second failure follows, and the pending entry is removed from
        // messagemap.
        manager.Request("test://nobody/answers", "{}".getBytes(), 300, record("request"));
        waitFor("the timeout", () -> !got.isEmpty());
        Thread.sleep(500);
        assertEquals(List.of("request failed: timeout"), got);
        assertTrue(manager.messagemap.isEmpty());
    }

    /**
     * Virtual ms from the server's reconnect order until the client is connected again.
     */
    private long reconnectAfter(String payload) throws Exception {
        // Uses virtual uptime, which idleFor advances, so the measured delay is the looper's time
        // and not the real sleeps.
        long start = SystemClock.uptimeMillis();
        ZeusServer.pushAll("system://local/reconnect", payload);
        waitFor("the disconnect", () -> !manager.isConnected());
        // Sends twice while disconnected, once without and once with a reply. Each reports
        // "disconnect", which makes two failures per reconnect and four over the test.
        manager.RequestNR("test://while/down", "{}".getBytes(), record("down"));
        manager.Request("test://while/down", "{}".getBytes(), 100, record("down"));
        // Lets 400 real ms pass, longer than the 100 ms request timeout, before virtual time is
        // moved on.
        Thread.sleep(400);
        while (!manager.isConnected()) {
            assertTrue("reconnected", SystemClock.uptimeMillis() - start < 60000);
            // Steps virtual time 200 ms at a time, with a short real sleep so work on other
            // threads can run. It fails past 60 virtual seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
        return SystemClock.uptimeMillis() - start;
    }

    @Test
    public void aServerOrderedReconnectWaitsDelayTimeSecondsElseThirty() throws Exception {
        long delayed = reconnectAfter("{\"DelayTime\":3}");
        // DelayTime 3 gives a wait of at least 3000 ms, and a payload that is not JSON falls back
        // to 30 seconds. The upper bounds leave room for the 200 ms steps.
        assertTrue("after " + delayed, delayed >= 3000 && delayed < 10000);
        long fallback = reconnectAfter("no json");
        assertTrue("after " + fallback, fallback >= 30000 && fallback < 40000);
        assertEquals(Collections.nCopies(4, "down failed: disconnect"), got);
    }

    @Test
    public void loginByUserIdReportsZeusAnswer() throws Exception {
        host.call("BridgeJS.loginByGuest()");
        // Event 6124 is logged after the guest login. Reporting the same user id with a wrong jwt
        // then logs 6125 together with the server's refusal text.
        waitFor("event 6124", () -> logged("\"event_id\":6124"));
        LoginData wrong = new LoginData();
        wrong.setUserId(manager.getLoginData().getUserId());
        wrong.setJwtToken("not-the-jwt");
        InappmessagingUtils.reportUserInfo(wrong);
        waitFor("event 6125", () -> logged("\"event_id\":6125"));
        assertTrue(logged("invalid UserId or JwtToken"));
    }
}
