/*
 * Sends one tracking hit for an asset or agency action through AssetService.track, with device,
 * push and app data attached. The callback ignores both the result and server errors.
 */
package com.zenlatix.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.zenlatix.services.notifications.RegistrationIntentService;

import evlevo.github.io.adn.DeviceNames;

public class TrackingService {

    @SuppressLint("HardwareIds")
    public static void sendTracking(final Context context, String assetId, String agencyId, final TrackingType type) {

        // createService must run before getAndroidId, because it fills the cached ANDROID_ID.
        AssetService assetService = ServiceGenerator.createService(AssetService.class, context);

        String androidId = ServiceGenerator.getAndroidId();
        String pushToken = RegistrationIntentService.getToken_2(context);
        String appId = context.getPackageName();
        // The platform SDK level is sent in the version_ios parameter.
        int version = Build.VERSION.SDK_INT;
        String device = DeviceNames.getCurrentDeviceName();


        assetService
                .track(assetId, agencyId, type, androidId, pushToken, appId, version, device).enqueue(new ServiceCallBack<String>(context) {
            @Override
            public void onServiceResponse(String s) {
            }

            @Override
            public void onServiceError(ServiceAnswer<String> serviceAnswer) {
            }
        });

    }

    /**
     * Each constant carries the code sent to the server, and toString returns it, so Retrofit
     * sends, for example, call-bank for BankPhoneCall.
     */
    public static enum TrackingType {
        PhoneCall("call"), Display("display"), ConsultDetail("consult"), BankPhoneCall("call-bank");

        TrackingType(String code) {
            this.code = code;
        }

        private String code;

        @Override
        public String toString() {
            return code;
        }
    }
}
