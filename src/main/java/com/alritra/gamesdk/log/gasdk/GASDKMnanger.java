/*
 * Builds and holds one IGASDK logging client shared through a static field. A lazily created
 * singleton first fills a GAConfiguration.Builder with fixed ids. init() then adds common
 * parameters read from SDKWrapper and creates the client, and getGASDK() calls init() first when
 * no client exists yet.
 */
package com.alritra.gamesdk.log.gasdk;

import android.text.TextUtils;

import com.barton.log.GASDK2InnerFactory;
import com.barton.log.builder.GAConfiguration;
import com.barton.log.ebarton.BaseUrl;
import com.barton.log.logapi.IGASDK;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.util.AlriTraUtil;

public class GASDKMnanger {
    private static IGASDK gasdk;
    private GAConfiguration.Builder builder;

    private GASDKMnanger(){
        // Runs once, when the nested Holder class is first initialised by getInstance(). Whatever
        // context SDKWrapper holds at that moment is captured into the builder.
        if (gasdk==null){
            builder = new GAConfiguration.Builder()
                    .withBaseUrl(BaseUrl.INTERNAL)
                    .withContext(SDKWrapper.getInstance().getContext())
                    .withClientId("Android_5.0_tyGuest,weixinPay,tyAccount.alipay.0-hall20437.alritra.sdkonline")
                    .withGameId("20437")
                    .withProjectId("20437");
        }
    }
    private static class Holder {
        private static  final  GASDKMnanger holder = new GASDKMnanger();
    }
    public static GASDKMnanger getInstance(){
        return Holder.holder;
    }


    public void init() {
        builder.withCommonParams("app_id", SDKWrapper.getInstance().getAppId())
                .withCommonParams("package_name", SDKWrapper.getInstance().getPackageName())
                .withCommonParams("cloud_id", SDKWrapper.getInstance().getCloudId())
                .withCommonParams("game_id", SDKWrapper.getInstance().getGameId())
                .withCommonParams("client_id", SDKWrapper.getInstance().getClientId())
                .withCommonParams("version_name", AlriTraUtil.getVersion(SDKWrapper.getInstance().getContext()))
                .withCommonParams("version_code", String.valueOf(AlriTraUtil.getPackageVersionCode()))
                .withCommonParams("sdk_c_version", SDKParamsBuilder.getSdkClientVersion())
                .withCommonParams("sdk_c_device_id",AlriTraUtil.getIMEI())
                .withCommonParams("sdk_c_framework", SDKParamsBuilder.getSdkFramework());
        // A null or empty project id leaves the project_id parameter out entirely.
        if(!TextUtils.isEmpty(SDKWrapper.getInstance().getProjectId())){
            builder.withCommonParams("project_id",SDKWrapper.getInstance().getProjectId());
        }
        // Calling init() again adds the parameters to the same builder once more and replaces the
        // shared client.
        gasdk = GASDK2InnerFactory.createGASDK(builder.build());
    }

    /**
     * Needs a client already made by init() or getGASDK(); while the static field is null this
     * call throws NullPointerException.
     */
    public IGASDK setUserId(String userId){
         gasdk.setUserId(userId);
         return gasdk;
    }

    public static IGASDK getGASDK(){
        if(gasdk == null){
            getInstance().init();
        }
        return gasdk;
    }
}
