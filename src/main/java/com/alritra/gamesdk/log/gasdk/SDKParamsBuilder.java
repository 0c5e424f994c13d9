/*
 * Supplies the parameters attached to each log event. newInstance() returns a ParamsBuilder seeded
 * with a per-process session id, the current login and order track ids, and device fields from
 * SDKWrapper. Static setters change the track ids that later builders pick up. It also exposes
 * fixed client version and framework strings that GASDKMnanger adds as common parameters.
 */
package com.alritra.gamesdk.log.gasdk;

import android.text.TextUtils;

import com.barton.log.builder.ParamsBuilder;
import com.alritra.gamesdk.api.SDKWrapper;

import java.util.UUID;

public class SDKParamsBuilder {

    /**
     * Generated once when the class is initialised, so every builder made in one process carries
     * the same value; getTrackId() returns it.
     */
    private static final String current_sessionId = UUID.randomUUID().toString();
    private static String current_login_trackId;
    private static String current_order_trackId;
    private static final String sdk_c_version = "v2.0.32.20210703_release";
    private static final String sdk_c_framework="hall37";

    private SDKParamsBuilder() {
    }

    public static ParamsBuilder newInstance() {
        ParamsBuilder builder = ParamsBuilder.newInstance();
        // Null track ids and a null oaid are sent as empty strings, so these four keys appear
        // every time. aid, namespace and segment are added only when non-empty.
        builder.append("sdk_session_id",current_sessionId)
                .append("sdk_order_track_id", current_order_trackId != null ? current_order_trackId : "")
                .append("sdk_login_track_id", current_login_trackId != null ? current_login_trackId : "")
                .append("sdk_oaid", SDKWrapper.getInstance().getOaid()==null?"":SDKWrapper.getInstance().getOaid());

        if (!TextUtils.isEmpty(SDKWrapper.getInstance().getPhoneInfo().getAid())) {
            builder.append("sdk_c_aid", SDKWrapper.getInstance().getPhoneInfo().getAid());
        }
        if (!TextUtils.isEmpty(SDKWrapper.getInstance().getPhoneInfo().getNameSpace())) {
            builder.append("sdk_c_namespace", SDKWrapper.getInstance().getPhoneInfo().getNameSpace());
        }

        if (SDKWrapper.getInstance().getSegment().length() > 0) {
            builder.append("sdk_channel_segment", SDKWrapper.getInstance().getSegment().toString());
        }
        return builder;
    }

    public static void setLoginTrackId(String trackId) {
        // Null or empty input is ignored, so an id can be replaced but never cleared: after "abc"
        // then "", it stays "abc".
        if (!TextUtils.isEmpty(trackId)) {
            current_login_trackId = trackId;
        }
    }

    public static void setOrderTrackId(String trackId) {
        if (!TextUtils.isEmpty(trackId)) {
            current_order_trackId = trackId;
        }
    }

    /**
     * Returns null until a non-empty id has been set.
     */
    public static String getLoginTrackId() {
        return current_login_trackId;
    }

    public static String getOrderTrackId() {
        return current_order_trackId;
    }

    public static String getTrackId() {
        return current_sessionId;
    }

    public static String getSdkClientVersion() {
        return sdk_c_version;
    }

    public static String getSdkFramework() {
        return sdk_c_framework;
    }
}
