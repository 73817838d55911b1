/*
 * Drives GHGcmListenerService with push intents and checks its two outputs: notifications posted
 * to the shadow NotificationManager, and OrderStatusChangeEvent posts on the default EventBus.
 * Apptentive pushes are expected to show Apptentive's own notification. Order-status pushes post
 * an event and notify unless silent, and any other push shows a default notification. The last two
 * tests run real screens, the home screen and a payment receipt, and check that each reacts to the
 * event the service posts.
 */
package com.dalromex.gentleharvest.gcm;

import static com.dalromex.gentleharvest.TestSupport.app;
import static com.dalromex.gentleharvest.TestSupport.open;
import static com.dalromex.gentleharvest.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.dalromex.gentleharvest.MainActivity;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.event.OrderStatusChangeEvent;
import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.mvp.payment.PaymentReceiptActivity;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GHGcmListenerServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /**
     * Collects every OrderStatusChangeEvent it receives while registered on the EventBus, so tests
     * can count and inspect posts; tests must unregister it afterwards.
     */
    public static class Events {
        final List<OrderStatusChangeEvent> received = new ArrayList<>();

        @Subscribe
        public void on(OrderStatusChangeEvent e) {
            received.add(e);
        }
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a push as Play services would: the message's keys are the intent's extras. */
    private static void push(String... keysAndValues) {
        Intent intent = new Intent(app(), GHGcmListenerService.class);
        intent.putExtra("from", "sender");
        // Arguments are read as key and value pairs; an odd count makes the last key index past
        // the end of the array, which throws.
        for (int i = 0; i < keysAndValues.length; i += 2) intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        // The tests check results right after this call, so they rely on the service handling the
        // push within startCommand.
        Robolectric.buildService(GHGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    private static String title(Notification n) {
        // String.valueOf turns a missing title into the text "null" rather than throwing, so a
        // failing assertion still shows a readable value.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void apptentivePushShowsApptentivesNotification() {
        push("apptentive", "{\"action\":\"pmc\"}", "title", "New message", "body", "We answered you");
        Notification n = notifications().getNotification(0);
        assertEquals("New message", title(n));
        assertEquals("We answered you", text(n));
        Bundle data = new Bundle();
        data.putString("apptentive", "{\"action\":\"pmc\"}");
        // The notification must open the same PendingIntent Apptentive builds from a bundle
        // holding only the apptentive key. Nothing may be posted under 5461, the id the app's
        // other pushes use.
        assertEquals(Apptentive.buildPendingIntentFromPushNotification(data), n.contentIntent);
        assertNull(notifications().getNotification(5461));
    }

    @Test
    public void orderStatusPushPostsTheEventAndPlainPushesNotify() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            push("title", "Your order", "message", "is ready", "data",
                    "{\"category\":\"ORDER_STATUS\",\"id\":\"o42\",\"status\":\"3\"}");
            assertEquals(1, events.received.size());
            assertEquals("o42", events.received.get(0).getOrderId());
            assertEquals(3, events.received.get(0).getNewStatus());
            Notification n = notifications().getNotification(5461);
            assertEquals("Your order", title(n));
            assertEquals("is ready", text(n));

            // silent: the event still goes out, nothing is shown
            ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            // Here the status is a JSON number and silent a boolean; both forms are accepted.
            push("message", "quiet", "data", "{\"category\":\"ORDER_STATUS\",\"id\":\"o43\",\"status\":2,\"silent\":true}");
            assertEquals("o43", events.received.get(1).getOrderId());
            assertEquals(2, events.received.get(1).getNewStatus());
            assertEquals(0, notifications().size());

            // any other message: default title, its message, opens MainActivity; no event
            push("message", "Fresh salads today");
            // The count is still two, because a push without an ORDER_STATUS data block posts no
            // event.
            assertEquals(2, events.received.size());
            n = notifications().getNotification(5461);
            assertEquals("Gentle Harvest", title(n));
            assertEquals("Fresh salads today", text(n));
            // The content intent may hold several intents; the last of them must target
            // MainActivity.
            Intent[] opened = shadowOf(n.contentIntent).getSavedIntents();
            assertEquals(MainActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void homeScreenRereadsTheUserOnAnOrderStatusPush() throws Exception {
        Activity main = TestSupport.launch();
        TextView name = main.findViewById(R.id.nameView);
        View newAccount = main.findViewById(R.id.btnNewAccount);
        assertEquals(View.VISIBLE, newAccount.getVisibility());

        signIn("Ann"); // signed in meanwhile

        // This silent push has no title, and silent is given as the string "1". The home screen is
        // expected to reread the stored user on the event, show the name in capitals and hide the
        // new-account button.
        push("data", "{\"category\":\"ORDER_STATUS\",\"id\":\"o1\",\"status\":\"2\",\"silent\":\"1\"}");
        assertEquals("ANN LEE", name.getText().toString());
        assertEquals(View.GONE, newAccount.getVisibility());
    }

    @Test
    public void openReceiptOfThatOrderShowsTheNewStatus() throws Exception {
        Order order = new Gson().fromJson(
                "{\"id\":\"o77\",\"restaurantId\":\"r1\",\"status\":1,\"lineItems\":[],\"total\":9.5}", Order.class);
        Intent intent = new Intent(app(), PaymentReceiptActivity.class).putExtra("order", order);
        Activity receipt = open(PaymentReceiptActivity.class, intent);
        ViewGroup steps = receipt.findViewById(R.id.step_view);
        assertEquals(0, completedLines(steps));

        push("data", "{\"category\":\"ORDER_STATUS\",\"id\":\"o77\",\"status\":\"3\",\"silent\":\"1\"}");
        // Idling the main looper for a second lets the step list rebuild before it is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list lays out again
        // Status 1 drew no completed lines and status 3 draws two.
        assertEquals(2, completedLines((ViewGroup) receipt.findViewById(R.id.step_view)));

        // A push for another order id leaves this receipt unchanged at two lines.
        push("data", "{\"category\":\"ORDER_STATUS\",\"id\":\"other\",\"status\":\"4\",\"silent\":\"1\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, completedLines((ViewGroup) receipt.findViewById(R.id.step_view)));
    }

    /** Lines drawn in the completed colour between the receipt's status steps. */
    private static int completedLines(ViewGroup steps) {
        // A child counts as completed only when its background is a ColorDrawable in the cherry
        // colour; any other background is skipped.
        int cherry = ContextCompat.getColor(app(), R.color.color_cherry);
        int count = 0;
        for (int i = 0; i < steps.getChildCount(); i++) {
            if (steps.getChildAt(i).getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) steps.getChildAt(i).getBackground()).getColor() == cherry) count++;
        }
        return count;
    }
}
