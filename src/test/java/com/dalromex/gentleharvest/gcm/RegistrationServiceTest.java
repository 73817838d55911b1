/*
 * Tests RegistrationService by running each start request synchronously, then reading back
 * AppSettings, Apptentive's push token and the stub server's installation record. The app starts
 * this service on launch, and the instance-id service starts it on a token refresh. The first run
 * is expected to register an installation with the push token and save it. Later runs must update
 * the app version, locally and on the server, only when the package version code differs.
 */
package com.dalromex.gentleharvest.gcm;

import static com.dalromex.gentleharvest.TestSupport.app;
import static com.dalromex.gentleharvest.TestSupport.installation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.apptentive.android.sdk.Apptentive;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.data.repository.preferences.AppSettings;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class RegistrationServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    @After
    public void resetHooks() {
        // The third test swaps the IO scheduler for an immediate one, and resetting after each
        // test keeps that swap from reaching the others.
        RxJavaHooks.reset();
    }

    /** Runs the next service the app asked to start, which must be RegistrationService. */
    private static void runStartedRegistration() {
        // Takes the next start request the application recorded and fails if it is not for
        // RegistrationService.
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(RegistrationService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationService.class, intent).create().handleIntent();
    }

    /** The server's record of an installation (a PUT that changes nothing answers with it). */
    private static JsonObject serverInstallation(String id, String body) throws Exception {
        // Sending "{}" changes nothing, so the call serves as a read; a body with fields
        // overwrites those fields on the server.
        return new JsonParser().parse(installation(id, body)).getAsJsonObject();
    }

    private static void setVersionCode(int versionCode) {
        // Writes straight into Robolectric's package info so that the next registration run reads
        // this version code.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode =
                versionCode;
    }

    @Test
    public void firstRunRegistersTheInstallationAndSavesIt() throws Exception {
        AppSettings settings = new AppSettings(app());
        assertFalse(settings.hasInstall());
        runStartedRegistration(); // GentleHarvestApp.onCreate started it
        // The requests run on the IO scheduler here, so the test polls until an install exists and
        // a push token is stored.
        TestSupport.waitFor(() -> settings.hasInstall() && !settings.getPushToken().isEmpty());

        String token = InstanceID.getInstance(app())
                .getToken(app().getString(R.string.sender_id), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        assertEquals(token, settings.getPushToken());
        assertEquals(1, settings.getAppVersion());
        assertEquals(token, Apptentive.getPushToken());
        JsonObject installation = serverInstallation(settings.getInstallId(), "{}");
        assertEquals(settings.getInstallId(), installation.get("id").getAsString());
        assertEquals(token, installation.get("deviceToken").getAsString());
        assertEquals("android", installation.get("deviceType").getAsString());
        assertEquals(app().getPackageName(), installation.get("appId").getAsString());
    }

    @Test
    public void tokenRefreshStartsRegistration() throws Exception {
        // Clears the start request GentleHarvestApp.onCreate made, so the request picked next must
        // come from the instance-id service.
        shadowOf(app()).clearStartedServices();
        Robolectric.buildService(GHGcmInstanceIDService.class).create().startCommand(0, 1);
        runStartedRegistration();
        TestSupport.waitFor(() -> new AppSettings(app()).hasInstall());
    }

    @Test
    public void laterRunsUpdateTheAppVersionOnlyWhenItChanged() throws Exception {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate()); // requests end inside handleIntent
        AppSettings settings = new AppSettings(app());
        runStartedRegistration();
        String id = settings.getInstallId();
        assertTrue(settings.hasInstall());

        setVersionCode(7);
        Intent again = new Intent(app(), RegistrationService.class);
        Robolectric.buildIntentService(RegistrationService.class, again).create().handleIntent();
        // After the version changes to 7, the run saves 7 locally and on the server and keeps the
        // same install id.
        assertEquals(7, settings.getAppVersion());
        assertEquals(id, settings.getInstallId());
        assertEquals(7, serverInstallation(id, "{}").get("appVersion").getAsInt());

        serverInstallation(id, "{\"appVersion\": 99}"); // a same-version run must not overwrite this
        Robolectric.buildIntentService(RegistrationService.class, again).create().handleIntent();
        // The server still holds 99 after a run at the same version, so such a run sends no
        // update.
        assertEquals(99, serverInstallation(id, "{}").get("appVersion").getAsInt());
        assertEquals(7, settings.getAppVersion());
    }
}
