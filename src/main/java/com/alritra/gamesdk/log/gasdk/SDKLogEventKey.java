/*
 * Holds string constants that name log events, parameter keys and parameter values. They are
 * grouped into nested interfaces for initialisation, login, payment, ad tracing, tips and
 * interface types, with general keys at the top level. Every member is implicitly public static
 * final, and the nested interfaces are implicitly static. The string values, not the constant
 * names, are what gets logged, so editing a value changes the logged data.
 */
package com.alritra.gamesdk.log.gasdk;

public interface SDKLogEventKey {
    /**
     * The same three texts, sdk_session_id, sdk_order_track_id and sdk_login_track_id, are written
     * as literals in SDKParamsBuilder.newInstance(), so editing these values does not change what
     * that builder sends.
     */
    String SDK_SESSION_ID = "sdk_session_id";
    String SDK_ORDER_TRACK_ID = "sdk_order_track_id";
    String SDK_LOGIN_TRACK_ID = "sdk_login_track_id";
    String SDK_SUCC_CURRENCY = "sdk_succ_currency";
    String SDK_SUCC_PRICE = "sdk_succ_price";
    String SDK_SUCC_PRICE_AMOUNT = "sdk_succ_price_amount";
    String SDK_GAME_ORDER_ID = "sdk_game_order_id";
    String SDK_EVENT_TIPS = "sdk_event_tips";
    String SDK_SP1_DATA = "sdk_sp1_data";
    String SDK_SP2_DATA = "sdk_sp2_data";
    /**
     * The two constants after SDK_EVENT_TYPE hold bare values, abnormal and normal, with no sdk_
     * prefix, unlike the keys around them.
     */
    String SDK_EVENT_TYPE = "sdk_event_type";
    String SDK_EVENT_TYPE_ABNORMAL = "abnormal";
    String SDK_EVENT_TYPE_NORMAL = "normal";
    /**
     * These channel error keys are distinct strings from the sdk_error_msg and sdk_error_code keys
     * declared just below.
     */
    String SDK_CHANNEL_ERROR_CODE = "sdk_channel_error_code";
    String SDK_CHANNEL_ERROR_MSG = "sdk_channel_error_msg";
    String SDK_CODE_LINE = "sdk_code_line";
    String SDK_ERROR_MSG = "sdk_error_msg";
    String SDK_ERROR_CODE = "sdk_error_code";
    String SDK_CHECK_TYPE = "sdk_check_type";
    /**
     * These two values lack the sdk_ prefix and their text differs from their names,
     * exception_params and defualt_params, so any matching must use the literal text.
     */
    String SDK_EXCEPTION_CODE = "exception_params";
    String SDK_DEFAULT_CODE = "defualt_params";

    /**
     * 初始化操作
     */
    interface InitEventKey {
        /**
         * Each value here differs from its constant name; the channel one reads sdk_c_channle_init
         * and the other two drop the word sdk_init for sdk_c_init.
         */
        String SDK_C_CHANNEL_INIT = "sdk_c_channle_init";
        String SDK_INIT_START = "sdk_c_init_start";
        String SDK_INIT_END = "sdk_c_init_end";
    }

    /**
     * 登录操作
     */
    interface LoginEventKey {
        /**
         * Login steps share a stem with _start, _succ and _fail endings. A by_sdkserver variant of
         * a step is a separate string from the plain step.
         */
        String SDK_LOGIN_START = "sdk_c_login_start";
        String SDK_LOGIN_BY_CHANNEL_START = "sdk_c_login_by_channel_start";
        String SDK_LOGIN_BY_CHANNEL_SUCC = "sdk_c_login_by_channel_succ";
        String SDK_LOGIN_BY_CHANNEL_FAIL = "sdk_c_login_by_channel_fail";
        String SDK_GET_CHANNEL_INFO_START = "sdk_c_get_channel_info_start";
        String SDK_GET_CHANNEL_INFO_SUCC = "sdk_c_get_channel_info_succ";
        String SDK_GET_CHANNEL_INFO_FAIL = "sdk_c_get_channel_info_fail";
        String SDK_CHECK_SNSINFO_START = "sdk_c_check_snsinfo_start";
        String SDK_CHECK_SNSINFO_SUCC = "sdk_c_check_snsinfo_succ";
        String SDK_CHECK_SNSINFO_FAIL = "sdk_c_check_snsinfo_fail";
        /**
         * Server-side login and snsinfo checks have their own start, succ and fail values apart
         * from the channel-side ones above.
         */
        String SDK_LOGIN_BY_SDKSERVER_START = "sdk_c_login_by_sdkserver_start";
        String SDK_LOGIN_BY_SDKSERVER_SUCC = "sdk_c_login_by_sdkserver_succ";
        String SDK_LOGIN_BY_SDKSERVER_FAIL = "sdk_c_login_by_sdkserver_fail";
        String SDK_CHECK_SNSINFO_BY_SDKSERVER_START = "sdk_c_check_snsinfo_by_sdkserver_start";
        String SDK_CHECK_SNSINFO_BY_SDKSERVER_SUCC = "sdk_c_check_snsinfo_by_sdkserver_succ";
        String SDK_CHECK_SNSINFO_BY_SDKSERVER_FAIL = "sdk_c_check_snsinfo_by_sdkserver_fail";
        /**
         * Token login, SMS code check and SMS code send each appear twice, as a plain step and as
         * a by_sdkserver step.
         */
        String SDK_LOGIN_BY_TOKEN_START = "sdk_c_login_by_token_start";
        String SDK_LOGIN_BY_TOKEN_SUCC = "sdk_c_login_by_token_succ";
        String SDK_LOGIN_BY_TOKEN_FAIL = "sdk_c_login_by_token_fail";
        String SDK_CHECK_SMS_CODE_START = "sdk_c_check_sms_code_start";
        String SDK_CHECK_SMS_CODE_SUCC = "sdk_c_check_sms_code_succ";
        String SDK_CHECK_SMS_CODE_FAIL = "sdk_c_check_sms_code_fail";
        String SDK_CHECK_SMS_CODE_BY_SDKSERVER_START = "sdk_c_check_sms_code_by_sdkserver_start";
        String SDK_CHECK_SMS_CODE_BY_SDKSERVER_SUCC = "sdk_c_check_sms_code_by_sdkserver_succ";
        String SDK_CHECK_SMS_CODE_BY_SDKSERVER_FAIL = "sdk_c_check_sms_code_by_sdkserver_fail";
        String SDK_SEND_SMS_CODE_START = "sdk_c_send_sms_code_start";
        String SDK_SEND_SMS_CODE_SUCC = "sdk_c_send_sms_code_succ";
        String SDK_SEND_SMS_CODE_FAIL = "sdk_c_send_sms_code_fail";
        String SDK_SEND_SMS_CODE_BY_SDKSERVER_START = "sdk_c_send_sms_code_by_sdkserver_start";
        String SDK_SEND_SMS_CODE_BY_SDKSERVER_SUCC = "sdk_c_send_sms_code_by_sdkserver_succ";
        String SDK_SEND_SMS_CODE_BY_SDKSERVER_FAIL = "sdk_c_send_sms_code_by_sdkserver_fail";

        /**
         * Bind events follow the same plain and by_sdkserver split as the SMS steps.
         */
        String SDK_BIND_START = "sdk_c_bind_start";
        String SDK_BIND_SUCC = "sdk_c_bind_succ";
        String SDK_BIND_FAIL = "sdk_c_bind_fail";
        String SDK_BIND_BY_SDKSERVER_START = "sdk_c_bind_by_sdkserver_start";
        String SDK_BIND_BY_SDKSERVER_SUCC = "sdk_c_bind_by_sdkserver_succ";
        String SDK_BIND_BY_SDKSERVER_FAIL = "sdk_c_bind_by_sdkserver_fail";


        /**
         * SDK_LOGIN_SUCC and SDK_LOGIN_FAIL carry no step name, unlike the step events above;
         * their start value, SDK_LOGIN_START, opens this group.
         */
        String SDK_LOGIN_SUCC = "sdk_c_login_succ";
        String SDK_LOGIN_FAIL = "sdk_c_login_fail";
        /**
         * The two logout values differ only by the word channel.
         */
        String SDK_LOGOUT = "sdk_c_logout";
        String SDK_CHANNEL_LOGOUT = "sdk_c_channel_logout";
    }

    /**
     * 付费操作
     */
    interface PayEventKey {
        /**
         * Billing point lookup has a plain start, succ and fail and a by_channel start and fail.
         */
        String SDK_GET_BILLING_POINT_START = "sdk_c_get_billing_point_start";
        String SDK_GET_BILLING_POINT_SUCC = "sdk_c_get_billing_point_succ";
        String SDK_GET_BILLING_POINT_FAIL = "sdk_c_get_billing_point_fail";
        String SDK_GET_BILLING_POINT_BY_CHANNEL_START = "sdk_c_get_billing_point_by_channel_start";
        /**
         * Its value is sdk_c_get_billing_point_by_channel_succ, matching the by_channel start and
         * fail beside it rather than its own name. No other constant in this group holds that
         * text.
         */
        String SDK_GOOGLE_PAY_QUERY_SKUDETAILS_SUCC = "sdk_c_get_billing_point_by_channel_succ";
        /**
         * This value has no c_ after sdk_ and no start or succ value with the same stem in this
         * group.
         */
        String SDK_GOOGLE_PAY_QUERY_SKUDETAILS_BEGIN_FAIL = "sdk_google_pay_query_skudetails_begin_fail";
        String SDK_GET_BILLING_POINT_BY_CHANNEL_FAIL = "sdk_c_get_billing_point_by_channel_fail";
        /**
         * Pay start, order start, succ and fail, and pay succ and fail are separate events. An
         * order result does not share a string with a pay result.
         */
        String SDK_PAY_START = "sdk_c_pay_start";

        String SDK_REQUEST_CHANNEL_PAY_START = "sdk_c_request_channel_pay_start";
        String SDK_REQUEST_CHANNEL_PAY_SUCC = "sdk_c_request_channel_pay_succ";
        String SDK_REQUEST_CHANNEL_PAY_FAIL = "sdk_c_request_channel_pay_fail";
        String SDK_ORDER_START = "sdk_c_order_start";
        String SDK_ORDER_SUCC = "sdk_c_order_succ";
        String SDK_ORDER_FAIL = "sdk_c_order_fail";
        String SDK_PAY_SUCC = "sdk_c_pay_succ";
        String SDK_PAY_FAIL = "sdk_c_pay_fail";
        /**
         * Charge start, succ and fail are declared apart from their by_sdkserver variant, with the
         * pay type checks placed between them.
         */
        String SDK_CHARGE_START = "sdk_c_charge_start";

        String SDK_CHARGE_BY_SDKSERVER_START = "sdk_c_charge_by_sdkserver_start";
        String SDK_CHARGE_BY_SDKSERVER_SUCC = "sdk_c_charge_by_sdkserver_succ";
        String SDK_CHARGE_BY_SDKSERVER_FAIL = "sdk_c_charge_by_sdkserver_fail";
        /**
         * Like the skudetails fail value above, these two start sdk_payment_page and lack the c_
         * that the other payment values carry.
         */
        String SDK_PAYMENT_PAGE_START = "sdk_payment_page_start";
        String SDK_PAYMENT_PAGE_FINISH = "sdk_payment_page_finish";
        String SDK_CHECK_PAY_TYPE_START = "sdk_c_check_pay_type_start";
        String SDK_CHECK_PAY_TYPE_SUCC = "sdk_c_check_pay_type_succ";
        String SDK_CHECK_PAY_TYPE_FAIL = "sdk_c_check_pay_type_fail";
        String SDK_CHARGE_SUCC = "sdk_c_charge_succ";
        String SDK_CHARGE_FAIL = "sdk_c_charge_fail";
        String SDK_CHARGE_CALLBACK_START = "sdk_c_charge_callback_start";
        String SDK_CHARGE_CALLBACK_SUCC = "sdk_c_charge_callback_succ";
        String SDK_CHARGE_CALLBACK_FAIL = "sdk_c_charge_callback_fail";
        String SDK_CHECK_PAY_STATUS_START = "sdk_c_check_pay_status_start";
        String SDK_CHECK_PAY_STATUS_SUCC = "sdk_c_check_pay_status_succ";
        String SDK_CHECK_PAY_STATUS_FAIL = "sdk_c_check_pay_status_fail";
        String SDK_NOTICE_PAY_STATUS_START = "sdk_c_notice_pay_status_start";
        String SDK_NOTICE_PAY_STATUS_SUCC = "sdk_c_notice_pay_status_succ";
        String SDK_NOTICE_PAY_STATUS_FAIL = "sdk_c_notice_pay_status_fail";
        /**
         * SDK_SAVE_SP2 and SDK_SAVE_SP1 are single events with no start, succ or fail variants.
         * The top-level SDK_SP1_DATA and SDK_SP2_DATA keys share the sp1 and sp2 naming.
         */
        String SDK_SAVE_SP2 = "sdk_c_save_sp2";
        String SDK_SAVE_SP1 = "sdk_c_save_sp1";
        /**
         * Bill consume and the three diamond consume stages each get their own start, succ and
         * fail values.
         */
        String SDK_CONSUME_BILL_START = "sdk_c_consume_bill_start";
        String SDK_CONSUME_BILL_SUCC = "sdk_c_consume_bill_succ";
        String SDK_CONSUME_BILL_FAIL = "sdk_c_consume_bill_fail";
        String SDK_CHECK_DIAMOND_CONSUME_START = "sdk_c_check_diamond_consume_start";
        String SDK_CHECK_DIAMOND_CONSUME_SUCC = "sdk_c_check_diamond_consume_succ";
        String SDK_CHECK_DIAMOND_CONSUME_FAIL = "sdk_c_check_diamond_consume_fail";
        String SDK_REQUEST_DIAMOND_CONSUME_START = "sdk_c_request_diamond_consume_start";
        String SDK_REQUEST_DIAMOND_CONSUME_SUCC = "sdk_c_request_diamond_consume_succ";
        String SDK_REQUEST_DIAMOND_CONSUME_FAIL = "sdk_c_request_diamond_consume_fail";
        String SDK_DIAMOND_CONSUME_START = "sdk_c_diamond_consume_start";
        String SDK_DIAMOND_CONSUME_SUCC = "sdk_c_diamond_consume_succ";
        String SDK_DIAMOND_CONSUME_FAIL = "sdk_c_diamond_consume_fail";
        /**
         * Purchased list checks, billing connection and the query of all sku details close the
         * payment group, each as a start, succ and fail triple.
         */
        String SDK_CHECK_PURCHASED_LIST_START = "sdk_c_check_purchased_list_start";
        String SDK_CHECK_PURCHASED_LIST_SUCC = "sdk_c_check_purchased_list_succ";
        String SDK_CHECK_PURCHASED_LIST_FAIL = "sdk_c_check_purchased_list_fail";
        String SDK_GOOGLE_PAY_CONNECT_START = "sdk_c_google_pay_connect_start";
        String SDK_GOOGLE_PAY_CONNECT_SUCC = "sdk_c_google_pay_connect_succ";
        String SDK_GOOGLE_PAY_CONNECT_FAIL = "sdk_c_google_pay_connect_fail";
        String SDK_GOOGLE_PAY_QUERY_ALL_SKUDETAILS_START = "sdk_c_google_pay_query_all_skudetails_start";
        String SDK_GOOGLE_PAY_QUERY_ALL_SKUDETAILS_SUCC = "sdk_c_google_pay_query_all_skudetails_succ";
        String SDK_GOOGLE_PAY_QUERY_ALL_SKUDETAILS_FAIL = "sdk_c_google_pay_query_all_skudetails_fail";
    }

    /**
     * 广告追踪Key
     */
    interface adTraceKey {
        /**
         * These hold field keys rather than events. sdk_c_aid and sdk_c_namespace are the same
         * texts SDKParamsBuilder appends as literals when SDKWrapper's phone info has non-empty
         * values.
         */
        String SDK_C_IMEI1 = "sdk_c_imei1";
        String SDK_C_IMEI2 = "sdk_c_imei2";
        String SDK_C_AID = "sdk_c_aid";
        String SDK_C_IMEI = "sdk_c_imei";
        String SDK_C_NAMESPACE = "sdk_c_namespace";

        /**
         * sdk_channel_segment matches SDKParamsBuilder's literal, which it adds only when the
         * segment has a length above zero.
         */
        String SDK_CHANNEL_SEGMENT = "sdk_channel_segment";
        String SDK_C_DEVICE_REGISTER = "sdk_c_device_register";
        /**
         * The three first-open values carry no sdk_ prefix.
         */
        String SDK_FIRST_OPEN_START = "first_open_start";//游戏第一次打开
        String SDK_FIRST_OPEN_SUCCESS = "first_open_success";//时间上报成功
        String SDK_FIRST_OPEN_FAILED = "first_open_failed";//时间上报失败
    }

    /**
     * These are values rather than keys, and none is prefixed sdk_.
     */
    interface TipsKey {
        /**
         * Five values here start with login_for_; silence_login and formal_login sit outside that
         * pattern.
         */
        String SILENCE_LOGIN = "silence_login";
        String SDK_EVENT_TIPS_LOGIN_FOR_SNSINFO = "login_for_snsinfo";
        String SDK_EVENT_TIPS_LOGIN_FOR_SWITCH = "login_for_switch";
        String SDK_EVENT_TIPS_LOGIN_FOR_PAY = "login_for_pay";
        String SDK_EVENT_TIPS_LOGIN_FOR_SURVEY = "login_for_survey";
        String SDK_EVENT_TIPS_LOGIN_FOR_LOGIN = "login_for_login";
        String FORMAL_LOGIN = "formal_login";
        /**
         * lost_callback and lost_but_toast are the two values here that do not mention login.
         */
        String SDK_EVENT_TIPS_LOST_CALLBACK = "lost_callback";

        String SDK_EVENT_TIPS_LOST_BUT_TOAST = "lost_but_toast";
    }

    /**
     * More top-level keys, declared after the nested groups but in the same flat namespace as the
     * keys at the top.
     */
    String SDK_LOGIN_TYPE = "sdk_login_type";
    String SDK_LOGIN_CHANNEL_TYPE = "sdk_login_channel_type";
    /**
     * These three values read sdk_channle_update_time, sdk_channle_init_type and
     * sdk_channle_veriosn, so match that exact text.
     */
    String SDK_CHANNEL_UPDATE_TIME = "sdk_channle_update_time";
    String SDK_CHANNEL_INIT_TYPE = "sdk_channle_init_type";
    String SDK_CHANNEL_VERSION = "sdk_channle_veriosn";
    /**
     * Name and value differ: SDK_CODE_TYPE holds sdk_send_sms_code_purpose.
     */
    String SDK_CODE_TYPE = "sdk_send_sms_code_purpose";
    String SDK_BIND_TYPE = "sdk_bind_type";
    String SDK_PRODUCT_COUNT = "sdk_product_count";
    String SDK_CHANNEL_PRODUCT_INFO = "sdk_channel_product_info";
    String SDK_ORDER_ID = "sdk_order_id";
    String SDK_PRODUCT_ID = "sdk_product_id";
    /**
     * SDK_VERIFY, SDK_C_SCENE and SDK_C_FRAMEWORK are the three keys in this block whose values
     * start with sdk_c_.
     */
    String SDK_VERIFY = "sdk_c_verify";
    String SDK_PAY_TYPE = "sdk_pay_type";
    String SDK_PAY_STATUS = "sdk_pay_status";
    String SDK_PRODUCT_PRICE = "sdk_product_price";
    String SDK_ORDER_STATUS = "sdk_order_status";
    String SDK_C_SCENE = "sdk_c_scene";
    /**
     * GASDKMnanger.init() writes the same text as a literal common parameter, filled from
     * SDKParamsBuilder.getSdkFramework().
     */
    String SDK_C_FRAMEWORK = "sdk_c_framework";
    String SDK_BILLING_POINT = "sdk_billing_point";
    /**
     * The channel order and purchase keys are separate from sdk_order_id above, so a game order
     * and a channel order can be kept under different keys.
     */
    String SDK_CHANNEL_ORDER_ID = "sdk_channel_order_id";
    String SDK_CHANNEL_ORDER_INFO = "sdk_channel_order_info";
    String SDK_CHANNEL_PURCHASE_TOKEN = "sdk_channel_purchase_token";
    String SDK_CHANNEL_PURCHASE_SIGNATURE = "sdk_channel_purchase_signature";
    String SDK_CHANNEL_PURCHASE_TIME = "sdk_channel_purchase_time";
    String SDK_INTERFACE_TYPE = "sdk_interface_type";
    String SDK_INTERFACE_PARAMS_INFO = "sdk_interface_params_info";
    /**
     * sdk_user_id and sdk_user_id_path are separate keys.
     */
    String SDK_USER_ID = "sdk_user_id";
    String SDK_USER_ID_PATH = "sdk_user_id_path";
    String SDK_INIT_DURATION_TIME = "sdk_init_duration_time";

    /**
     * Each value equals its constant name in lower case. The numeric suffix is part of the value,
     * so init_params_1 and init_params_2 are distinct strings.
     */
    interface InterfaceType {
        /**
         * 初始化参数
         */
        String INIT_PARAMS_1 = "init_params_1";
        String INIT_PARAMS_2 = "init_params_2";
        String INIT_PARAMS_3 = "init_params_3";

        /**
         * 下单
         */
        String NEW_PAY = "new_pay";

        /**
         * 支付校验
         */
        String PAY_CHECK_USER_1 = "pay_check_user_1";
        /**
         * The pay check set has two numbered values and the no-check set below has three.
         */
        String PAY_CHECK_USER_2 = "pay_check_user_2";

        /**
         * 支付非校验
         */
        String PAY_NO_CHECK_USER_1 = "pay_no_check_user_1";
        String PAY_NO_CHECK_USER_2 = "pay_no_check_user_2";
        String PAY_NO_CHECK_USER_3 = "pay_no_check_user_3";

        /**
         * 消耗校验
         */
        String CONSUME_CHECK_USER_1 = "consume_check_user_1";
        /**
         * The consume sets mirror the pay sets, with two check values and three no-check values.
         */
        String CONSUME_CHECK_USER_2 = "consume_check_user_2";

        /**
         * 消耗非校验
         */
        String CONSUME_NO_CHECK_USER_1 = "consume_no_check_user_1";
        String CONSUME_NO_CHECK_USER_2 = "consume_no_check_user_2";
        String CONSUME_NO_CHECK_USER_3 = "consume_no_check_user_3";
    }
}
