/* Stand-in for Apptentive (com.apptentive.android.sdk.Apptentive): nothing is sent to Apptentive; the person, the push
   integration and the message-center requests are recorded. A push bundle is Apptentive's when it carries the
   "apptentive" key; only for such a bundle is a PendingIntent built (it opens the app) and are title/body read. */
package com.apptentive.android.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Apptentive {
    public static final int PUSH_PROVIDER_APPTENTIVE = 0;

    private static final String APPTENTIVE_PUSH_KEY = "apptentive";

    private static int pushProvider = -1;
    private static String pushToken;
    private static String personEmail;
    private static String personName;
    private static int messageCenterRequests;

    private Apptentive() {
    }

    public static PendingIntent buildPendingIntentFromPushNotification(Bundle data) {
        if (!isApptentivePush(data)) return null;
        Context context = applicationContext();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        intent.putExtra(APPTENTIVE_PUSH_KEY, data.getString(APPTENTIVE_PUSH_KEY));
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static String getTitleFromApptentivePush(Bundle data) {
        return isApptentivePush(data) ? data.getString("title") : null;
    }

    public static String getBodyFromApptentivePush(Bundle data) {
        return isApptentivePush(data) ? data.getString("body") : null;
    }

    public static void setPushNotificationIntegration(int pushProvider, String token) {
        Apptentive.pushProvider = pushProvider;
        Apptentive.pushToken = token;
    }

    public static int getPushProvider() {
        return pushProvider;
    }

    public static String getPushToken() {
        return pushToken;
    }

    public static boolean canShowMessageCenter() {
        return true;
    }

    /**
     * Only counts the request and reports true; the Apptentive SDK would open its Message Center
     * screen instead.
     */
    public static boolean showMessageCenter(Context context) {
        messageCenterRequests++;
        return canShowMessageCenter();
    }

    public static int getMessageCenterRequests() {
        return messageCenterRequests;
    }

    public static void setPersonEmail(String email) {
        personEmail = email;
    }

    public static String getPersonEmail() {
        return personEmail;
    }

    public static void setPersonName(String name) {
        personName = name;
    }

    public static String getPersonName() {
        return personName;
    }

    private static boolean isApptentivePush(Bundle data) {
        return data != null && data.containsKey(APPTENTIVE_PUSH_KEY);
    }

    // The SDK is never registered with the Application here, so the process's application is looked up.
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
