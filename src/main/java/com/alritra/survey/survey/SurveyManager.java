/*
 * Sends survey and re-survey requests over the messaging layer and keeps the latest pushed survey
 * info in memory. Each public request method copies its bean's fields into a string map. request
 * then adds the stored user and app values from shared preferences and sends the map as UTF-8 JSON
 * with a timeout. Answer turns each reply, or each delivery failure, into an ok flag plus raw JSON
 * text for the callback captured when the request was made. The matching callback therefore has to
 * be set before a request is sent.
 */
package com.alritra.survey.survey;

import com.alritra.inappmessaging.Constant;
import com.alritra.inappmessaging.InappmessagingManager;
import com.alritra.inappmessaging.LogUtils;
import com.alritra.inappmessaging.MessageCallback;
import com.alritra.survey.SdkCallback;
import com.alritra.survey.bean.ReSurveyBean;
import com.alritra.survey.bean.SurveyBean;
import com.alritra.survey.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

/**
 * Survey and re-survey requests to zeus, and the survey info zeus last pushed for the user.
 */
public class SurveyManager {
    private static final String TAG = "SurveyManager";
    private static final String SURVEY_TOPIC = "anti-addiction://modulus/survey";
    private static final String RE_SURVEY_TOPIC = "anti-addiction://modulus/re_survey";
    private static final SurveyManager ins = new SurveyManager();

    private SdkCallback.Survey surveyCallback;
    private SdkCallback.ReSurvey reSurveyCallback;
    private SdkCallback.SurveyInfoChanged surveyInfoChanged;
    /**
     * volatile so a value written on one thread is seen by reads on any other; it starts out, and
     * is reset to, the empty string.
     */
    private volatile String surveyInfo = "";

    public static SurveyManager getInstance() {
        return ins;
    }

    public void survey(SurveyBean bean) {
        // Captured now, so a callback replaced while this reply is pending does not receive it;
        // the earlier one does.
        final SdkCallback.Survey cb = surveyCallback;
        Map<String, String> map = new HashMap<>();
        map.put("CitizenId", bean.getCitizenId());
        map.put("CitizenName", bean.getCitizenName());
        request(SURVEY_TOPIC, map, new Answer() {
            @Override
            void done(boolean ok, String msg) {
                if (ok) {
                    cb.onSuccess(msg);
                } else {
                    cb.onFail(msg);
                }
            }
        });
    }

    /**
     * Same flow as survey, with the two old fields added so the server can match the record being
     * replaced.
     */
    public void reSurvey(ReSurveyBean bean) {
        final SdkCallback.ReSurvey cb = reSurveyCallback;
        Map<String, String> map = new HashMap<>();
        map.put("CitizenId", bean.getCitizenId());
        map.put("CitizenName", bean.getCitizenName());
        map.put("OldCitizenId", bean.getOldCitizenId());
        map.put("OldCitizenName", bean.getOldCitizenName());
        request(RE_SURVEY_TOPIC, map, new Answer() {
            @Override
            void done(boolean ok, String msg) {
                if (ok) {
                    cb.onSuccess(msg);
                } else {
                    cb.onFail(msg);
                }
            }
        });
    }

    /**
     * Adds the user and the app's ids to the citizen fields and sends them as JSON.
     */
    private void request(String topic, Map<String, String> map, Answer answer) {
        // The preferences file is opened by name on every request, so values stored since the last
        // request are picked up; a key never stored reads as an empty string or 0 rather than
        // failing.
        SPUtils sp = SPUtils.getInstance("SURVEY_USER_INFO");
        // UserId, GameId and CloudId are stored as ints but sent as decimal strings, so an absent
        // user id goes out as "0".
        map.put("UserId", String.valueOf(sp.getInt("USERID")));
        map.put("JwtToken", sp.getString("TOKEN"));
        map.put("Namespace", sp.getString("NAMESPACE"));
        map.put("GameId", String.valueOf(sp.getInt("GAME_ID")));
        map.put("CloudId", String.valueOf(sp.getInt("CLOUD_ID")));
        map.put("ClientId", sp.getString("CLIENT_ID"));
        map.put("DeviceId", sp.getString("DEVICE_ID"));
        LogUtils.d(TAG + " sendMessage:topic:" + topic);
        // Serialises only after every key is added; the Answer given here is the only way the
        // caller hears back.
        InappmessagingManager.getInstance().Request(topic, new Gson().toJson(map).getBytes(StandardCharsets.UTF_8), Constant.ZEUS_SEND_TIMEOUT, answer);
    }

    /**
     * An answer whose Error is "" is a success; any other answer, a timeout or a send failure is a
     * failure.
     */
    private abstract static class Answer implements MessageCallback {
        /**
         * Receives the raw reply text in both cases, so callers can read further fields
         * themselves.
         */
        abstract void done(boolean ok, String msg);

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            String msg = new String(message.getPayload(), StandardCharsets.UTF_8);
            boolean ok;
            // Example: {"Error":""} gives true and {"Error":"bad id"} gives false; a reply with no
            // Error key, or text that is not JSON, throws inside the try and also counts as
            // failure.
            try {
                ok = new JSONObject(msg).getString("Error").isEmpty();
            } catch (Exception e) {
                ok = false;
            }
            done(ok, msg);
        }

        @Override
        public void messageFailure(Throwable cause) {
            // Builds a body shaped like a server reply, so a callback reads Error the same way
            // either way; a cause with no message gives the text "null".
            JsonObject error = new JsonObject();
            error.addProperty("Error", String.valueOf(cause.getMessage()));
            done(false, error.toString());
        }
    }

    /**
     * The survey info zeus last pushed for this user, "" when none since the login.
     */
    public String getSurveyInfoSync() {
        return surveyInfo;
    }

    /**
     * Keeps the info zeus pushed and tells the listener.
     */
    public void onSurveyInfo(String info) {
        // Stored before the listener runs, so a listener that calls getSurveyInfoSync already sees
        // the new value.
        surveyInfo = info;
        // Read into a local once, so a listener cleared between the check and the call cannot lead
        // to a call on null.
        SdkCallback.SurveyInfoChanged changed = surveyInfoChanged;
        if (changed != null) {
            changed.onSuccess(info);
        }
    }

    public void clearSurveyCache() {
        // Drops only the cached info; the callbacks and stored preferences stay as they are.
        surveyInfo = "";
    }

    public void setSurveyCallback(SdkCallback.Survey surveyCallback) {
        this.surveyCallback = surveyCallback;
    }

    public void setReSurveyCallback(SdkCallback.ReSurvey reSurveyCallback) {
        this.reSurveyCallback = reSurveyCallback;
    }

    public void setSurveyInfoChanged(SdkCallback.SurveyInfoChanged surveyInfoChanged) {
        this.surveyInfoChanged = surveyInfoChanged;
    }
}
