/*
 * Reports role events, loading results and exit-UI requests to a third-party channel through
 * SDKAPI.thirdExtend, and reaches the channel's classes only by reflection. Each report builds a
 * JSONObject with a YinXiangHyUtil method, then adds an action entry whose key and value are
 * public static constants read by name through the two getYinXiangHyConstant helpers. Those
 * helpers log the error and return their initial value when a class or field is not found, so a
 * missing constant changes the payload instead of stopping it. Only listenYinXiangHYExitGame
 * passes a callback; its result either exits through AloneHelper or notifies the script side via
 * BridgeJS.
 */
package org.cocos2dx.javascript.SDK;

import android.app.Activity;
import android.util.Log;

import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.cocos2dx.javascript.BridgeJS;
import org.json.JSONObject;

public class thirdSDK {


    /**
     * YinXiangHYEvent上报事件
     *
     * @param type                 上报事件类型，可参考
     *                             0: 上报创建角色事件
     *                             1: 上报进入游戏事件
     *                             2: 上报角色升级事件
     *                             3: 上报玩家退出游戏事件
     * @param serverId,            //服务器ID
     * @param serverName,          //服务器名
     * @param roleId,              //角色id
     * @param roleName,            //角色名称
     * @param roleLevel,           //角色等级
     * @param partyName,           //公会名称
     * @param balance,             //游戏币余额
     * @param vipLevel,             //vip等级
     * @param roleCTime             //角色创建时间
     */
    public static void setYinXiangHYEvent(
            String type,
            String serverId,
            String serverName,
            String roleId,
            String roleName,
            String roleLevel,
            String partyName,
            String balance,
            String vipLevel,
            String roleCTime
    ) {

        try {
            // RoleInfo is built through its no-arg constructor; any reflection failure before the
            // extraData step lands in the outer catch, and nothing is reported.
            Class RoleInfo = Class.forName("com.sspyx.psdk.bean.RoleInfo");

            Object mRoleInfo = RoleInfo.newInstance();

            // An unknown type string leaves dataType at 0. A failed constant lookup also yields 0,
            // and that 0 is still passed to setDataType.
            int dataType = 0;
            // A null type makes this switch throw NullPointerException, which the outer catch
            // swallows.
            switch (type) {
                case "0":
                    dataType = getYinXiangHyConstantInt("THIRD_SUBMIT_EXTRA_DATA_TYPE_CREATE_ROLE");
                    break;
                case "1":
                    dataType = getYinXiangHyConstantInt("THIRD_SUBMIT_EXTRA_DATA_TYPE_ENTER_GAME");
                    break;
                case "2":
                    dataType = getYinXiangHyConstantInt("THIRD_SUBMIT_EXTRA_DATA_TYPE_LEVEL_UP");
                    break;
                case "3":
                    dataType = getYinXiangHyConstantInt("THIRD_SUBMIT_EXTRA_DATA_TYPE_EXIT_GAME");
                    break;
            }
            Method setDataType = RoleInfo.getMethod("setDataType", int.class);
            setDataType.invoke(mRoleInfo, dataType);

            Method setServerId = RoleInfo.getMethod("setServerId", String.class);
            setServerId.invoke(mRoleInfo, serverId);

            Method setServerName = RoleInfo.getMethod("setServerName", String.class);
            setServerName.invoke(mRoleInfo, serverName);

            Method setRoleId = RoleInfo.getMethod("setRoleId", String.class);
            setRoleId.invoke(mRoleInfo, roleId);

            Method setRoleName = RoleInfo.getMethod("setRoleName", String.class);
            setRoleName.invoke(mRoleInfo, roleName);

            Method setRoleLevel = RoleInfo.getMethod("setRoleLevel", int.class);
            // roleLevel, vipLevel and roleCTime must be numeric strings; e.g. "12" becomes int 12,
            // while "" throws NumberFormatException and the outer catch drops the whole report.
            setRoleLevel.invoke(mRoleInfo, Integer.parseInt(roleLevel));

            Method setPartyName = RoleInfo.getMethod("setPartyName", String.class);
            setPartyName.invoke(mRoleInfo, partyName);

            Method setBalance = RoleInfo.getMethod("setBalance", String.class);
            setBalance.invoke(mRoleInfo, balance);

            Method setVipLevel = RoleInfo.getMethod("setVipLevel", int.class);
            setVipLevel.invoke(mRoleInfo, Integer.parseInt(vipLevel));

            Method setRoleCTime = RoleInfo.getMethod("setRoleCTime", long.class);
            setRoleCTime.invoke(mRoleInfo, Long.parseLong(roleCTime));


            JSONObject extraData = new JSONObject();
            try {
                Class YinXiangHyUtil = Class.forName("com.alritra.gamecenter.android.third.YinXiangHyUtil");
                // generateExtraData is looked up by its RoleInfo parameter type; for a static
                // method, invoke ignores its first argument.
                Method generateExtraData = YinXiangHyUtil.getMethod("generateExtraData", RoleInfo);
                extraData = (JSONObject) generateExtraData.invoke(YinXiangHyUtil, mRoleInfo);
                extraData.put(getYinXiangHyConstantString("THIRD_ACTION_KEY"), getYinXiangHyConstantString("THIRD_ACTION_SUBMIT_EXTRA_DATA"));
            } catch (Exception e) {
                Log.d("反射调用失败", "setYinXiangHYEvent");
                e.printStackTrace();
                // Returns before thirdExtend, so a failed build sends nothing.
                return;
            }
            try {
                Log.d("YinXiangHYEvent上报信息 " + dataType, extraData.toString());
                // With a null callback, the outcome of this report is never observed.
                SDKAPI.getIns().thirdExtend(extraData.toString(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 游戏启动
     */
    public static void gameStartYinXiangHY(boolean succ) {


        Log.d("gameStartYinXiangHY", succ + "");

        try {
            Class YinXiangHyUtil = Class.forName("com.alritra.gamecenter.android.third.YinXiangHyUtil");
            try {
                // Both branches build the same payload shape and differ only in the status
                // constant and the message passed to generateLoadingResultData: success sends an
                // empty message, failure a fixed network-error text.
                Method generateLoadingResultData = YinXiangHyUtil.getMethod("generateLoadingResultData", int.class, String.class);
                if (succ) {
                    // 成功回调THIRD_SUBMIT_LOADING_STATUS_SUCC
                    int status = getYinXiangHyConstantInt("THIRD_SUBMIT_LOADING_STATUS_SUCC");
                    String key = getYinXiangHyConstantString("THIRD_ACTION_KEY");
                    String value = getYinXiangHyConstantString("THIRD_ACTION_SUBMIT_LOADING_RESULT");
                    JSONObject extraData = (JSONObject) generateLoadingResultData.invoke(YinXiangHyUtil, status, "");
                    extraData.put(key, value);
                    Log.d("gameStartYinXiangHY结果", extraData.toString());
                    SDKAPI.getIns().thirdExtend(extraData.toString(), null);
                } else {
                    // 失败回调THIRD_SUBMIT_LOADING_STATUS_FAIL

                    int status = getYinXiangHyConstantInt("THIRD_SUBMIT_LOADING_STATUS_FAIL");

                    Log.d("gameStartYinXiangHY", "THIRD_SUBMIT_LOADING_STATUS_FAIL===>" + status);

                    String key = getYinXiangHyConstantString("THIRD_ACTION_KEY");
                    String value = getYinXiangHyConstantString("THIRD_ACTION_SUBMIT_LOADING_RESULT");
                    JSONObject extraData = (JSONObject) generateLoadingResultData.invoke(YinXiangHyUtil, status, "CDN网络异常，补丁下载失败");
                    extraData.put(key, value);
                    Log.d("gameStartYinXiangHY结果", extraData.toString());
                    SDKAPI.getIns().thirdExtend(extraData.toString(), null);
                }
            } catch (Exception e) {
                Log.d("gameStartYinXiangHY", "调用失败");
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Reached when the util class is absent, because Class.forName throws before any
            // payload is built.
            Log.d("gameStartYinXiangHY", "调用失败");
            e.printStackTrace();
        }

    }

    /**
     * Reads a public static String field by name; field.get ignores its argument for a static
     * field. On any failure it logs the stack trace and returns the initial value.
     */
    private static String getYinXiangHyConstantString(String key) {
        String value = "";
        try {
            Class constants = Class.forName("com.alritra.gamecenter.android.third.YinXiangHyConstants");
            Field field = constants.getField(key);
            value = (String) field.get(constants);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Works like the String variant; the (int) cast unboxes the Integer from field.get. A field of
     * another type throws ClassCastException, which is caught, so 0 is returned.
     */
    private static int getYinXiangHyConstantInt(String key) {
        int value = 0;
        try {
            Class constants = Class.forName("com.alritra.gamecenter.android.third.YinXiangHyConstants");
            Field field = constants.getField(key);
            value = (int) field.get(constants);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    public static void listenYinXiangHYExitGame(Activity activity) {


        try {
            JSONObject extraData = new JSONObject();
            // The payload holds only the action entry that asks about the channel's exit UI.
            extraData.put(getYinXiangHyConstantString("THIRD_ACTION_KEY"), getYinXiangHyConstantString("THIRD_ACTION_HAS_EXIT_UI"));
            SDKAPI.getIns().thirdExtend(extraData.toString(), new SDKCallBack.Extend() {
                @Override
                public void callback(int code, String msg) {
                    // code为0时退出游戏，否则通知游戏端
                    Log.d("listenYinXiangHYExit" + code, msg);
                    if (code == 0) {
                        // exitGame asks the SDK to exit again and finishes the Activity only when
                        // that second call also returns 0.
                        AloneHelper.exitGame();
                    } else {
                        BridgeJS.setExitGame("true");
                    }
                }
            });
        } catch (Exception e) {
            Log.d("反射调用失败", "setYinXiangHYExitGame");
            e.printStackTrace();
        }
    }


}
