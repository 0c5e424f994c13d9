package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.event.data.LoginEventData;

public interface SDKExtend {
    /**
     * A command of the game's for the channel: login.thirdExtendInfo is its JSON, login.extend its
     * answer.
     */
    void command(LoginEventData.Login login);
}
