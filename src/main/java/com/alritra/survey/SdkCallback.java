package com.alritra.survey;

/**
 * What the survey SDK answers the game with.
 */
public interface SdkCallback {
    interface Survey {
        void onSuccess(String msg);

        void onFail(String msg);
    }

    interface ReSurvey {
        void onSuccess(String msg);

        void onFail(String msg);
    }

    interface SurveyInfoChanged {
        void onSuccess(String msg);
    }
}
