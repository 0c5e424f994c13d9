/*
 * Drives the YinXiang channel's login, logout, role report and loading report through GameHost
 * bridge calls. It then checks three outputs: the onLoginResult arguments parsed by
 * SDKAPILoginTest.loginResult, the user record LoginRoutes keeps per snsId, and the analytics
 * events appended to the shared GASDK2InnerFactory.EVENTS list. Each test launches its own host
 * and notes the EVENTS size first, so event lookups see just what its own calls logged. Flags set
 * on the SSPUser singleton, such as refuseNextLogin, shape the next call.
 */
package com.alritra.gamecenter.android.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alritra.gamesdk.api.SDKAPI;
import com.barton.log.GASDK2InnerFactory;
import com.sspyx.psdk.SSPUser;
import com.sspyx.psdk.bean.RoleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.GameHost;
import standin.LoginRoutes;

import static com.alritra.gamesdk.api.SDKAPILoginTest.loginResult;

/**
 * The YinXiang channel through the game's bridge: its login, role and loading reports, its
 * anti-addiction sync and the analytics its login writes.
 */
@RunWith(RobolectricTestRunner.class)
public class YinXiangHyTest {

    /**
     * Scans EVENTS from index from onward and returns the params of the first event with that
     * name. Starting at the recorded size skips events left by the launch or by earlier tests. A
     * missing event fails the test with an AssertionError instead of returning null.
     */
    private static Map<String, String> event(int from, String name) {
        List<GASDK2InnerFactory.Event> events = GASDK2InnerFactory.EVENTS;
        for (int i = from; i < events.size(); i++) {
            if (events.get(i).name.equals(name)) {
                return events.get(i).params;
            }
        }
        throw new AssertionError("no event " + name);
    }

    @Test
    public void channelLoginLogsTheChannelUserInAndSyncsItsAge() throws Exception {
        GameHost host = GameHost.launch();
        // Drains the scripts the launch produced, so loginResult sees this login's onLoginResult
        // and nothing older.
        host.takeScripts();
        int from = GASDK2InnerFactory.EVENTS.size();
        host.call("BridgeJS.loginByYinXiangHy()");
        List<String> result = loginResult(host);
        // Index 0 of the result is the user id. Real ids here are at least 10001, while a refused
        // login answers 0 (see the next test), so the bound tells a real user from a failure.
        assertTrue(Integer.parseInt(result.get(0)) >= 10001);
        String snsId = result.get(6);
        assertTrue(snsId, snsId.startsWith("yinxiang.cn.app:yx_"));
        // The id the game got must match the record kept under this snsId. That record's
        // channel_age must equal SSPUser.ACCOUNT_AGE, which is how the age sync is observed.
        assertEquals(result.get(0), LoginRoutes.userBySnsId(snsId).get("userId").getAsString());
        assertEquals(String.valueOf(SSPUser.ACCOUNT_AGE), LoginRoutes.userBySnsId(snsId).get("channel_age").getAsString());

        Map<String, String> start = event(from, "sdk_c_login_by_channel_start");
        Map<String, String> succ = event(from, "sdk_c_login_by_channel_succ");
        assertEquals("yinxianghuyu", succ.get("sdk_login_channel_type"));
        assertEquals("channel", succ.get("sdk_login_type"));
        assertEquals("login_for_login", succ.get("sdk_event_tips"));
        assertEquals("normal", succ.get("sdk_event_type"));
        assertEquals("20437", succ.get("app_id"));
        assertNotEquals("", succ.get("sdk_login_track_id"));
        // The start and success events share one non-empty track id, which ties both to the same
        // login attempt.
        assertEquals(start.get("sdk_login_track_id"), succ.get("sdk_login_track_id"));

        final List<Integer> status = new ArrayList<>();
        // The survey action answers through the callback, and settle runs the pending work so that
        // status holds a single code; it is 0 after a channel login.
        SDKAPI.getIns().thirdExtend("{\"action\":\"ACTION_THIRD_SURVEY\"}", (code, msg) -> status.add(code));
        host.settle();
        assertEquals(List.of(0), status);

        // A logout the game asks for is told once, as a logout; the channel's own answer to it
        // reaches no one.
        host.call("BridgeJS.logoutAccount()");
        List<String> scripts = host.takeScripts();
        assertTrue(scripts.toString(), scripts.stream().anyMatch(s -> s.startsWith("hoolai.SDK.onLoginOut(")));
        assertTrue(scripts.toString(), scripts.stream().noneMatch(s -> s.startsWith("hoolai.SDK.onLoginResult(")));
    }

    @Test
    public void channelRefusalAnswersZeroAndSurveyWithoutUserFails() throws Exception {
        GameHost host = GameHost.launch();
        host.takeScripts();
        int from = GASDK2InnerFactory.EVENTS.size();
        // Arms the channel to refuse the next login, so this call fails.
        SSPUser.getInstance().refuseNextLogin();
        host.call("BridgeJS.loginByYinXiangHy()");
        assertEquals("0", loginResult(host).get(0));
        Map<String, String> fail = event(from, "sdk_c_login_by_channel_fail");
        // The fail event carries the channel's error code 1001, and its event type becomes
        // abnormal.
        assertEquals("1001", fail.get("sdk_channel_error_code"));
        assertEquals("abnormal", fail.get("sdk_event_type"));

        final List<Integer> status = new ArrayList<>();
        SDKAPI.getIns().thirdExtend("{\"action\":\"ACTION_THIRD_SURVEY\"}", (code, msg) -> status.add(code));
        host.settle();
        // With no logged-in user the survey answers 1 instead of 0.
        assertEquals(List.of(1), status);
    }

    @Test
    public void roleAndLoadingReportsReachTheChannel() throws Exception {
        GameHost host = GameHost.launch();
        // The arguments are data type, server id, server name, role id, role name, level, party
        // name, balance, vip level and creation time, checked below in that order as one joined
        // string. Type "1" gives the enter-game submit type.
        host.call("BridgeJS.setYinXiangHYEvent(\"1\",\"s1\",\"S\",\"r1\",\"R\",\"12\",\"p\",\"100\",\"3\",\"1700000000\")");
        RoleInfo role = SSPUser.getInstance().getLastExtraData();
        assertEquals(YinXiangHyConstants.THIRD_SUBMIT_EXTRA_DATA_TYPE_ENTER_GAME, role.getDataType());
        assertEquals("s1|S|r1|R|12|p|100|3|1700000000", role.getServerId() + "|" + role.getServerName() + "|"
                + role.getRoleId() + "|" + role.getRoleName() + "|" + role.getRoleLevel() + "|" + role.getPartyName()
                + "|" + role.getBalance() + "|" + role.getVipLevel() + "|" + role.getRoleCTime());

        // A non-numeric level ("twelve") keeps this report from reaching the channel: the last
        // extra data is still the very object from the first call.
        host.call("BridgeJS.setYinXiangHYEvent(\"2\",\"s1\",\"S\",\"r1\",\"R\",\"twelve\",\"p\",\"100\",\"3\",\"1700000000\")");
        assertSame(role, SSPUser.getInstance().getLastExtraData());

        // true reports loading status 1 with an empty message; false reports status 0 with a fixed
        // failure text.
        host.call("thirdSDK.gameStartYinXiangHY(true)");
        assertEquals(1, SSPUser.getInstance().getLastLoadingStatus());
        assertEquals("", SSPUser.getInstance().getLastLoadingMsg());
        host.call("thirdSDK.gameStartYinXiangHY(false)");
        assertEquals(0, SSPUser.getInstance().getLastLoadingStatus());
        assertEquals("CDN网络异常，补丁下载失败", SSPUser.getInstance().getLastLoadingMsg());
    }
}
