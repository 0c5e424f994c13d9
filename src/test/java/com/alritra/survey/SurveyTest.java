/*
 * Runs the real-name survey through bridge calls after a guest login and compares the hoolai.SDK
 * callback scripts the game receives. only returns the first script for the named callback and
 * fails if there is none, so each step reads the scripts its own call produced. The steps build on
 * each other: a failed and a successful survey, a failed and a successful re-survey, then a
 * refresh and a cached read.
 */
package com.alritra.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The real-name survey as the game runs it, against the zeus stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    /**
     * The fragment an adult survey result carries; the age value follows it.
     */
    private static final String ADULT = "\"RealName\":true,\"Age\":";

    /**
     * Matches the callback name plus "(", so a longer name that merely starts with it does not
     * match; the first match wins.
     */
    private static String only(List<String> scripts, String call) {
        for (String script : scripts) {
            if (script.startsWith("hoolai.SDK." + call + "(")) {
                return script;
            }
        }
        throw new AssertionError("no " + call + " in " + scripts);
    }

    @Test
    public void surveyReSurveyRefreshAndReadGoThroughZeus() throws Exception {
        GameHost host = GameHost.launch();
        host.call("BridgeJS.loginByGuest()");
        host.takeScripts();
        // a login drops the info cached for any earlier user
        host.call("BridgeJS.getSurveyInfo()");
        // Right after login nothing is cached, so the callback carries no argument.
        assertEquals("hoolai.SDK.onFreshSurveyInfo();", only(host.takeScripts(), "onFreshSurveyInfo"));

        // the script passes the id number first, then the name
        host.call("BridgeJS.setRealNameAuthentication(\"\", \"Zhang San\")");
        assertEquals("hoolai.SDK.onSurveyResult({\"Error\":\"CitizenId and CitizenName are required\"});",
                only(host.takeScripts(), "onSurveyResult"));
        // A 17-digit number is rejected as an invalid CitizenId, while the next call's 18 digits
        // pass.
        host.call("BridgeJS.setRealNameAuthentication(\"11010119900101123\", \"Zhang San\")");
        assertTrue(only(host.takeScripts(), "onSurveyResult").contains("\"Error\":\"invalid CitizenId\""));

        host.call("BridgeJS.setRealNameAuthentication(\"110101199001011234\", \"Zhang San\")");
        List<String> scripts = host.takeScripts();
        String answer = only(scripts, "onSurveyResult");
        // A good survey answers with an empty Error, the user id and adult data, and it also
        // pushes onFreshSurveyInfo with the same data.
        assertTrue(answer, answer.contains("{\"Error\":\"\",\"UserId\":") && answer.contains(ADULT) && answer.contains("\"Adult\":true"));
        String pushed = only(scripts, "onFreshSurveyInfo");
        assertTrue(pushed, pushed.contains(ADULT));

        // The re-survey takes the new id and name first, then the old id and name. An old name
        // that does not match is refused.
        host.call("BridgeJS.resetRealNameAuthentication(\"110101201501011234\", \"Li Si\", \"110101199001011234\", \"Wrong\")");
        assertTrue(only(host.takeScripts(), "onResurveyResult").contains("do not match"));
        host.call("BridgeJS.resetRealNameAuthentication(\"110101201501011234\", \"Li Si\", \"110101199001011234\", \"Zhang San\")");
        String again = only(host.takeScripts(), "onResurveyResult");
        // The replacement id leads to Adult false.
        assertTrue(again, again.contains("{\"Error\":\"\"") && again.contains("\"Adult\":false"));

        host.call("BridgeJS.refreshSurveyInfo()");
        String fresh = only(host.takeScripts(), "onFreshSurveyInfo");
        assertTrue(fresh, fresh.contains("\"Adult\":false"));
        host.call("BridgeJS.getSurveyInfo()");
        // getSurveyInfo now returns exactly the script that refresh pushed.
        assertEquals(fresh, only(host.takeScripts(), "onFreshSurveyInfo"));
    }
}
