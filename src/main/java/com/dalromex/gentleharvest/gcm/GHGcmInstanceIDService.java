/*
 * Reacts to a refreshed push registration token by starting RegistrationService, which fetches the
 * token again and syncs the installation record.
 */
package com.dalromex.gentleharvest.gcm;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GHGcmInstanceIDService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        Intent intent = new Intent(this, RegistrationService.class);
        startService(intent);
        Log.d("GCM","TOken refreshed");
    }
}
