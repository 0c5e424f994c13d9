/*
 * Main game activity. In onCreate it sets up the channel SDK layer, the bridge helper and the
 * real-name survey, then forwards each lifecycle callback to the matching adapter list. Survey
 * setup reads the namespace, game id and cloud id from string resources; the two ids must parse as
 * decimal integers. Each lifecycle override calls super first and then loops over its adapters,
 * except onDestroy, which tears down the adapters and the helper before calling super.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alritra.gamecenter.android.thirdSDK.SDKDestroy;
import com.alritra.gamecenter.android.thirdSDK.SDKLife;
import com.alritra.gamecenter.android.thirdSDK.SDKLifeMore;
import com.alritra.gamecenter.android.thirdSDK.SDKPay;
import com.alritra.gamecenter.android.thirdSDK.SDKPermission;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeMoreSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PermissionSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.event.data.GameEventData;
import com.alritra.survey.SurveyAPI;
import com.alritra.survey.bean.CommonBean;
import com.minolia.sdk.fshj.R;

import org.cocos2dx.javascript.SDK.AloneHelper;
import org.cocos2dx.javascript.SDK.thirdSDK;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It sets going the SDK with its channel and WeChat adapters, the bridge's
 * helper and the real-name survey, and hands the Android lifecycle to the adapters.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Overwritten by each onCreate, so it refers to the most recently created instance.
     */
    public static AppActivity S_APP_ACTIVITY;

    /**
     * Sent with the permission request and passed back to onRequestPermissionsResult, which
     * forwards it unchanged to the permission adapters.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * The dangerous permissions the manifest declares; the others are granted at install.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        S_APP_ACTIVITY = this;
        // Runs in onCreate, ahead of onStart, so anything it sets up exists before the first
        // forwarded lifecycle call.
        ThirdSDKManager.getIns().init(this);
        AloneHelper.init(this, this);

        CommonBean commonBean = new CommonBean();
        commonBean.setNamespace(getString(R.string.alritra_namespace));
        // Integer.parseInt throws NumberFormatException on a non-numeric resource, which aborts
        // onCreate; a value of "1001", for example, becomes 1001.
        commonBean.setGameId(Integer.parseInt(getString(R.string.alritra_game_id)));
        commonBean.setCloudId(Integer.parseInt(getString(R.string.alritra_cloud_id)));
        // Passes the application rather than this activity, so the survey layer is not handed a
        // context tied to this activity's lifetime.
        SurveyAPI.getInstance().init(getApplication(), commonBean, false);
        SurveyAPI.getInstance().setClientId(getString(R.string.ty_clientId));
    }

    /**
     * 0 when a permission is missing (it is then asked for), 1 when all are granted.
     */
    public int startRequestPermission() {
        // Stops at the first missing permission and then asks for the whole list at once; with the
        // single entry, the first call answers 0 and a call after granting answers 1.
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous, so 0 does not mean denied: the answer arrives later
                // through onRequestPermissionsResult.
                requestPermissions(PERMISSIONS, PERMISSION_REQUEST_CODE);
                return 0;
            }
        }
        return 1;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // super runs first so the activity has started before the adapters see onStart; the other
        // lifecycle methods keep the same order.
        for (SDKLife sdk : LifeSDKs.get().getSDKs()) {
            sdk.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (SDKLife sdk : LifeSDKs.get().getSDKs()) {
            sdk.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (SDKLife sdk : LifeSDKs.get().getSDKs()) {
            // onResume and onPause pass the activity itself to the adapters, unlike onStart,
            // onRestart and onStop.
            sdk.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (SDKLife sdk : LifeSDKs.get().getSDKs()) {
            sdk.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (SDKLife sdk : LifeSDKs.get().getSDKs()) {
            sdk.onStop();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents and activity results go only to the LifeMoreSDKs list, not to the plain
        // lifecycle list.
        for (SDKLifeMore sdk : LifeMoreSDKs.get().getSDKs()) {
            sdk.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Packs the three arguments into one event object, so every adapter in the loop receives
        // the same values.
        GameEventData.ActivityResult result = new GameEventData.ActivityResult();
        result.requestCode = requestCode;
        result.resultCode = resultCode;
        result.data = data;
        for (SDKLifeMore sdk : LifeMoreSDKs.get().getSDKs()) {
            sdk.onActivityResult(result);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults lines up index by index with permissions; both arrays are passed through as
        // received.
        GameEventData.ActivityPermissonResult result = new GameEventData.ActivityPermissonResult();
        result.requestCode = requestCode;
        result.permissions = permissions;
        result.grantResults = grantResults;
        for (SDKPermission sdk : PermissionSDKs.get().getSDKs()) {
            sdk.onRequestPermissionsResult(result);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes go to the pay adapters, not to the lifecycle list.
        for (SDKPay sdk : PaySDKs.get().getSDKs()) {
            sdk.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does not finish the activity;
        // handling the exit is left entirely to this call.
        thirdSDK.listenYinXiangHYExitGame(this);
    }

    @Override
    protected void onDestroy() {
        // Adapters and the helper are torn down before super.onDestroy, while the activity is
        // still in its destroying state and can be used by them.
        for (SDKDestroy sdk : DestroySDKs.get().getSDKs()) {
            sdk.onActivityDestroy(this);
        }
        AloneHelper.onDestroy();
        super.onDestroy();
    }
}
