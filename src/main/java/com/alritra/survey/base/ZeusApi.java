package com.alritra.survey.base;

import com.alritra.survey.SurveyAPI;
import com.alritra.survey.bean.UserInfoBean;

/**
 * Where the game hands its logged-in user to the survey SDK.
 */
public class ZeusApi {
    private static final ZeusApi ins = new ZeusApi();

    public static ZeusApi getInstance() {
        return ins;
    }

    public void setZeusLoginData(ZeusLoginData data) {
        SurveyAPI.getInstance().setUserInfo(new UserInfoBean(data.getJwtToken(), data.getUserId()));
    }
}
