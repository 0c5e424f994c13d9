package com.alritra.survey.message.handle;

import com.alritra.survey.message.SessionManager;
import com.alritra.survey.survey.SurveyManager;

/**
 * The user's survey info pushed by zeus: kept and handed to the listener.
 */
public class SurveyInfoCallbackHandle implements SessionManager.Handle {
    private static final String PUSH_TOPIC = "anti-addiction://modulus/push";

    @Override
    public void handle(String topic, String message) {
        if (PUSH_TOPIC.equals(topic)) {
            SurveyManager.getInstance().onSurveyInfo(message);
        }
    }
}
