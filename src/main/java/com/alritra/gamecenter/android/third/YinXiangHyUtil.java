/*
 * Converts between JSON objects and two kinds of values: a loading result made of an integer
 * status and a message, and a RoleInfo whose ten fields map one-to-one to snake_case keys. Each
 * generate method pairs with the parse method below it, so a key renamed in one must be renamed in
 * the other.
 */
package com.alritra.gamecenter.android.third;

import android.util.Pair;

import com.sspyx.psdk.bean.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class YinXiangHyUtil {
    public static JSONObject generateLoadingResultData(int status, String msg) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("status", status);
        result.put("msg", msg);
        return result;
    }

    /**
     * Missing keys do not throw: optInt gives 0 and optString gives an empty string, so an empty
     * object parses to the pair (0, "").
     */
    public static Pair<Integer, String> parseLoadingResultDataFromJson(JSONObject result) {
        int status = result.optInt("status");
        String msg = result.optString("msg");
        return new Pair<>(status, msg);
    }

    public static JSONObject generateExtraData(RoleInfo roleInfo) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("data_type", roleInfo.getDataType());
        result.put("server_id", roleInfo.getServerId());
        result.put("server_name", roleInfo.getServerName());
        result.put("role_id", roleInfo.getRoleId());
        result.put("role_name", roleInfo.getRoleName());
        result.put("role_level", roleInfo.getRoleLevel());
        result.put("party_name", roleInfo.getPartyName());
        result.put("balance", roleInfo.getBalance());
        result.put("vip_level", roleInfo.getVipLevel());
        result.put("role_c_time", roleInfo.getRoleCTime());
        return result;
    }

    /**
     * Fields absent from the JSON are set to 0, 0L or an empty string rather than left unset, and
     * balance is always read back through optString, whatever type was written for it.
     */
    public static RoleInfo parseExtraDataFromJson(JSONObject result) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setDataType(result.optInt("data_type"));
        roleInfo.setServerId(result.optString("server_id"));
        roleInfo.setServerName(result.optString("server_name"));
        roleInfo.setRoleId(result.optString("role_id"));
        roleInfo.setRoleName(result.optString("role_name"));
        roleInfo.setRoleLevel(result.optInt("role_level"));
        roleInfo.setPartyName(result.optString("party_name"));
        roleInfo.setBalance(result.optString("balance"));
        roleInfo.setVipLevel(result.optInt("vip_level"));
        roleInfo.setRoleCTime(result.optLong("role_c_time"));
        return roleInfo;
    }
}
