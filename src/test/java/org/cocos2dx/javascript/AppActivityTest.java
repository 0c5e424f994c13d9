/*
 * Checks what the game activity does by sending bridge lines through GameHost and reading back
 * Robolectric shadows: the vibrator, the clipboard, permission requests, started intents and the
 * scripts queued for the game. Each test launches a fresh host in launch. Process exits are caught
 * by exitStatus, which installs a SecurityManager that turns System.exit into an exception
 * carrying the status, so the test run itself carries on.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.vibrator.StepSegment;

import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.inappmessaging.InappmessagingManager;
import com.sspyx.psdk.SSPUser;

import java.security.Permission;
import java.util.List;

import host.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the game's activity does, each run as the game runs it: through the host's bridge calls.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private GameHost host;

    @Before
    public void launch() throws Exception {
        host = GameHost.launch();
    }

    @Test
    public void startSetsTheSdkItsAdaptersAndTheSurveyGoing() {
        // Launch sets the static S_APP_ACTIVITY to the running activity, registers the channel
        // login and weixin pay adapters, and connects the messaging manager with game id 20437.
        assertEquals(host.activity(), AppActivity.S_APP_ACTIVITY);
        assertNotNull(LoginSDKs.get().getSDK("yinxianghuyu"));
        assertNotNull(PaySDKs.get().getSDK("weixin"));
        assertTrue(InappmessagingManager.getInstance().isConnected());
        assertEquals("20437", InappmessagingManager.getInstance().getCommonData().getGameId() + "");
    }

    @Test
    public void adMethodNamesAreKept() throws Exception {
        host.call("BridgeJS.showRewardVideo(\"onReward\")");
        host.call("BridgeJS.showFullScreenVideo(\"onFull\")");
        host.call("BridgeJS.showInterstitial(\"onInter\")");
        // Each show call stores its callback name in a static field of BridgeJS.
        assertEquals("onReward", BridgeJS.ShowRewardVideoMethod);
        assertEquals("onFull", BridgeJS.ShowFullScreenVideoMethod);
        assertEquals("onInter", BridgeJS.ShowInterstitialMethod);
    }

    @Test
    public void vibrateRunsTheVibratorForTheGivenTime() throws Exception {
        host.call("BridgeJS.playVibrate(200)");
        // playVibrate's argument is the duration in ms, and the first effect segment uses the
        // default amplitude. vibrationEffectSegments is a static field of ShadowVibrator read
        // through reflection.
        assertEquals(200, shadowOf(host.activity().getSystemService(Vibrator.class)).getMilliseconds());
        List<StepSegment> segments = ReflectionHelpers.getStaticField(ShadowVibrator.class, "vibrationEffectSegments");
        assertEquals(VibrationEffect.DEFAULT_AMPLITUDE, segments.get(0).getAmplitude(), 0f);
    }

    @Test
    public void permissionCheckAsksUntilGranted() throws Exception {
        // host.call returns the bridge method's value. It is 0 while the phone-state permission is
        // missing; in that case an onLoginResult("0"…) goes to the game and READ_PHONE_STATE is
        // requested.
        assertEquals(0, host.call("BridgeJS.checkPermission()"));
        assertTrue(host.takeScripts().get(0).startsWith("hoolai.SDK.onLoginResult(\"0\""));
        assertEquals("android.permission.READ_PHONE_STATE",
                shadowOf(host.activity()).getLastRequestedPermission().requestedPermissions[0]);
        // After the host line grant, the check returns 1 and queues no script.
        host.call("grant");
        assertEquals(1, host.call("BridgeJS.checkPermission()"));
        assertTrue(host.takeScripts().isEmpty());
    }

    @Test
    public void shareStartsAChooserWithTheMessageAndTheDownloadAddress() throws Exception {
        // The download address set here ends the shared text. The chooser wraps the send intent in
        // EXTRA_INTENT, and the text starts with the message and a newline.
        host.call("AloneHelper.setDownUrl(\"https://dl.example/game.apk\")");
        host.call("BridgeJS.share2SNS(\"title\", \"come and play\", \"link\")");
        Intent chooser = host.started.get(host.started.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("come and play\n") && text.endsWith("https://dl.example/game.apk"));
    }

    @Test
    public void copyFillsTheClipboard() throws Exception {
        host.call("BridgeJS.copyText(\"abc\")");
        ClipboardManager clipboard = host.activity().getSystemService(ClipboardManager.class);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void systemInfoComesFromTheSettings() throws Exception {
        host.call("BridgeJS.getSystemInfo()");
        // Produces a single script with three string arguments drawn from the app's settings: a
        // device and channel string, the game id and a ws address.
        assertEquals(List.of("hoolai.SDK.onGetSystemInfo(\"Android_5.0_tyGuest,yinxianghuyu.0-hall20437.alritra.hoolai\","
                + "\"20437\",\"ws://127.0.0.1:38023/game\");"), host.takeScripts());
    }

    @Test
    public void backKeyGoesThroughTheChannelsExitUiOrToTheGame() throws Exception {
        // With no channel exit UI, the back key asks the game through exitGame(true). With one,
        // the channel's answer ends the process with status 0 and finishes the activity.
        SSPUser.getInstance().setHasExitUI(false);
        host.call("back");
        assertEquals(List.of("hoolai.SDK.exitGame(true);"), host.takeScripts());
        SSPUser.getInstance().setHasExitUI(true);
        assertEquals(0, exitStatus("back"));
        assertTrue(host.activity().isFinishing());
    }

    @Test
    public void exitGameFinishesTheActivityAndEndsTheProcessOnTheChannelsYes() throws Exception {
        assertEquals(0, exitStatus("BridgeJS.onExitGame()"));
        assertTrue(host.activity().isFinishing());
    }

    /**
     * Runs the line and answers the status the process was ended with.
     */
    private int exitStatus(String line) throws Exception {
        // checkPermission is overridden to do nothing so other operations still run under this
        // manager. checkExit throws with the status, which unwinds the call back to here.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException(String.valueOf(status));
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            host.call(line);
            // Reached when the line returned without an exit; fail throws, so the return below it
            // never runs.
            fail("the process did not end");
            return -1;
        } catch (SecurityException e) {
            return Integer.parseInt(e.getMessage());
        } finally {
            // Runs on every path, removing the manager so later tests exit normally.
            System.setSecurityManager(null);
        }
    }
}
