/*
 * Turns incoming push messages into system notifications. Apptentive pushes are recognised by the
 * pending intent Apptentive builds from them, and they are shown at once. Other messages are read
 * from their message, title and data extras, with data parsed as JSON into a string map.
 * Order-status updates are posted on the EventBus, and messages flagged silent stop there. The
 * rest become a high-priority notification that opens MainActivity.
 */
package com.dalromex.gentleharvest.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.apptentive.android.sdk.Apptentive;
import com.dalromex.gentleharvest.MainActivity;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.event.OrderStatusChangeEvent;
import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GHGcmListenerService extends GcmListenerService {


    private static final Gson GSON = new Gson();

    @Override
    public void onMessageReceived(String from, Bundle data) {

        super.onMessageReceived(from, data);

        // Apptentive pushes come with their own pending intent
        PendingIntent pendingIntent = Apptentive.buildPendingIntentFromPushNotification(data);

        String title = Apptentive.getTitleFromApptentivePush(data);
        String message = Apptentive.getBodyFromApptentivePush(data);

        // A non-null intent means Apptentive owns the push. Returning here keeps the same message
        // from also going through the generic path.
        if(pendingIntent != null) {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_stat_appicon_ladybuggrass)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setColor(getResources().getColor(R.color.colorAccent))
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Id 0 is reused for every Apptentive push, so a new one replaces any still showing.
            // Generic pushes use a different id and never replace these.
            notificationManager.notify(0, notificationBuilder.build());

            return;
        }

        // extract from data

        Log.d("GCM", data.toString());

        String message2 = data.getString("message");
        // The title falls back to the app name. A missing data extra becomes empty text, which
        // does not parse as JSON, so the map stays empty.
        String title2 = data.getString("title", "Gentle Harvest");
        String dataJSON = data.getString("data", "");
        HashMap<String, Object> dataHash = toHashMap(dataJSON);

        if (dataHash!= null) {
            if (dataHash.containsKey("category")) {
                if (dataHash.get("category").equals("ORDER_STATUS")){
                    // status must be decimal integer text, because parseInt throws
                    // NumberFormatException otherwise.
                    EventBus.getDefault().post(new OrderStatusChangeEvent((String) dataHash.get("id"), Integer.parseInt(((String)dataHash.get("status")))));
                }
            }
            // Only the presence of the silent key matters, not its value. Any order event above
            // has already been posted.
            if(dataHash.containsKey("silent")){
                return;
            }
        }


        android.support.v4.app.NotificationCompat.Builder mBuilder =
                new android.support.v4.app.NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_stat_appicon_ladybuggrass)
                        .setContentTitle(title2)
                        .setColor(getResources().getColor(R.color.colorAccent))
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setContentText(message2);
        Intent resultIntent = new Intent(this, MainActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Puts MainActivity's declared parent activities under it, so Back from the notification
        // walks through them.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id makes each generic push replace the previous one instead of stacking.
        mNotificationManager.notify(5461, mBuilder.build());
    }


    /**
     * Copies each top-level key into the map, storing each value as its string form; this is why
     * callers cast entries to String. On malformed JSON the error is printed and whatever was
     * copied so far is returned, so the result is never null.
     */
    private HashMap<String, Object> toHashMap(String dataJSON) {
        HashMap<String, Object> objectHashMap = new HashMap<>();

        try {
            JSONObject jsonObject = new JSONObject(dataJSON);
            Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String k = (String) keys.next();
                String v = jsonObject.getString(k);
                objectHashMap.put(k, v);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return objectHashMap;
    }
}
