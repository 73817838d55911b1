/*
 * Runs on the IntentService worker thread to register for pushes and keep the installation record
 * current. It fetches a token from InstanceID for the app's sender id and hands it to Apptentive.
 * With no stored install, it saves the version code and posts a new installation, storing the
 * returned id and token. Otherwise it sends an update only when the stored version code differs
 * from the installed one.
 */
package com.dalromex.gentleharvest.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.apptentive.android.sdk.Apptentive;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.data.repository.preferences.AppSettings;
import com.dalromex.gentleharvest.data.web.WebService;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import timber.log.Timber;

public class RegistrationService extends IntentService {

    public static final String TAG = RegistrationService.class.getName();
    public RegistrationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        AppSettings appSettings = new AppSettings(this);

        if(!appSettings.hasInstall()) {

            String token = null;
            try {
                InstanceID instanceID = InstanceID.getInstance(this);
                // getToken blocks on the network, which is allowed here off the main thread. On
                // IOException the token stays null and is still passed on.
                token = instanceID.getToken(getString(R.string.sender_id),
                        GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                Timber.d("Token: %s", token);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String deviceType = "android";
            Apptentive.setPushNotificationIntegration(Apptentive.PUSH_PROVIDER_APPTENTIVE, token);

            int versionCode = getCurrentAppVersionCode();
            // The version is saved before the request, so it stays stored even if the installation
            // call fails.
            appSettings.saveAppVersion(versionCode);

            WebService.getInstance().installation(getPackageName(), token, deviceType)
                    .subscribe(installData -> {
                        appSettings.saveInstallId(installData.getId());
                        appSettings.savePushToken(installData.getDeviceToken());
                    }, Throwable::printStackTrace);
        } else {
            String token;
            try {
                InstanceID instanceID = InstanceID.getInstance(this);
                token = instanceID.getToken(getString(R.string.sender_id),
                        GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            } catch (IOException e) {
                e.printStackTrace();
                token = null;
            }
            Apptentive.setPushNotificationIntegration(Apptentive.PUSH_PROVIDER_APPTENTIVE, token);
            Timber.d("Token: %s", token);

            int versionCode = getCurrentAppVersionCode();

            // For example, a stored 11 and an installed 12 send an update, while equal values send
            // nothing. The version is saved only on success, so a failed update repeats on the
            // next run.
            if(appSettings.getAppVersion() != versionCode) {
                WebService.getInstance().installationUpdate(appSettings.getInstallId(), versionCode)
                        .subscribe(installData -> {
                            appSettings.saveAppVersion(versionCode);
                            appSettings.savePushToken(installData.getDeviceToken());
                        }, Throwable::printStackTrace);
            }
        }
    }

    private int getCurrentAppVersionCode() {
        // Stays -1 when the package lookup fails.
        int versionCode = -1;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
