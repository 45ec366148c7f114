/*
 * Snapshot of the running Android device, built in one constructor for Gson: it gathers an id, a
 * push token, the app version, model, SDK level and the current user's role ids at construction
 * time.
 */
package com.zenlatix.entities.extranet;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.services.notifications.RegistrationIntentService;
import com.google.gson.annotations.SerializedName;

import evlevo.github.io.adn.DeviceNames;

public class Device {
    @SerializedName("os")
    String os;

    @SerializedName("device_id")
    String deviceId;

    @SerializedName("device_token")
    String deviceToken;

    @SerializedName("app_version")
    String appVersion;

    @SerializedName("device_model")
    String deviceModel;

    @SerializedName("os_version")
    String osVersion;

    /**
     * Has no SerializedName, so its JSON key follows the Gson field naming policy.
     */
    String roles_id;

    public Device (Context ctx) {
        os = "android";
        deviceId = ServiceGenerator.getAndroidId();
        deviceToken = RegistrationIntentService.getToken_2(ctx);

        try {
            appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // appVersion stays null
        }
        deviceModel = DeviceNames.getCurrentDeviceName (android.os.Build.MODEL);
        // Concatenation with an empty string turns the SDK level into text, so API level 29 is
        // sent as "29".
        osVersion = "" + android.os.Build.VERSION.SDK_INT;

        // Requires a logged-in user object: if getUserExtranet() returns null here, construction
        // fails with a NullPointerException.
        roles_id = ZenlatixApplication.zenlatixApplication.getUserExtranet().getRoles_id();
    }
}
