/*
 * Holds the JSON keys, action names and numeric codes that the command JSON and the role
 * submissions use.
 */
package com.alritra.gamecenter.android.third;

public interface YinXiangHyConstants {
    /**
     * Key under which command reads the action name from the JSON.
     */
    String THIRD_ACTION_KEY = "action";
    String THIRD_ACTION_SURVEY = "ACTION_THIRD_SURVEY";
    String THIRD_ACTION_SUBMIT_LOADING_RESULT = "submit_loading_result";
    String THIRD_ACTION_SUBMIT_EXTRA_DATA = "submit_extra_data";
    String THIRD_ACTION_HAS_EXIT_UI = "has_exit_ui";
    /**
     * Keys and status values for the loading result that submitLoadingResultForChannel parses.
     */
    String THIRD_SUBMIT_LOADING_STATUS_KEY = "status";
    String THIRD_SUBMIT_LOADING_MSG_KEY = "msg";
    int THIRD_SUBMIT_LOADING_STATUS_SUCC = 1;
    int THIRD_SUBMIT_LOADING_STATUS_FAIL = 0;

    //提交角色信息
    String THIRD_SUBMIT_EXTRA_DATA_TYPE_KEY = "data_type";
    /**
     * Field keys for the role JSON parsed by saveRoleInfoAndSubmitExtraData.
     */
    String THIRD_SUBMIT_EXTRA_DATA_ROLE_ID_KEY = "role_id";
    String THIRD_SUBMIT_EXTRA_DATA_ROLE_NAME_KEY = "role_name";
    String THIRD_SUBMIT_EXTRA_DATA_ROLE_LEVEL_KEY = "role_level";
    String THIRD_SUBMIT_EXTRA_DATA_SERVER_ID_KEY = "server_id";
    String THIRD_SUBMIT_EXTRA_DATA_SERVER_NAME_KEY = "server_name";
    String THIRD_SUBMIT_EXTRA_DATA_BALANCE_KEY = "balance";
    String THIRD_SUBMIT_EXTRA_DATA_VIP_LEVEL_KEY = "vip_level";
    String THIRD_SUBMIT_EXTRA_DATA_PARTY_NAME_KEY = "party_name";
    String THIRD_SUBMIT_EXTRA_DATA_ROLE_C_TIME_KEY = "role_c_time";



    /**
     * Data types set by getCurrentNeedRoleInfo: pay sends 2, and onLogout and onExit send 4.
     */
    int THIRD_SUBMIT_EXTRA_DATA_TYPE_CREATE_ROLE = 1;//creat role
    int THIRD_SUBMIT_EXTRA_DATA_TYPE_ENTER_GAME = 2; //login
    int THIRD_SUBMIT_EXTRA_DATA_TYPE_LEVEL_UP = 3;//level up
    int THIRD_SUBMIT_EXTRA_DATA_TYPE_EXIT_GAME = 4;//exit game

}
