/*
 * Drives the home screen of MainActivity under Robolectric against a stub server in three cases: a
 * guest with GPS on, a signed-in user with a placed order, and a user with GPS off. Each test sets
 * the device position with device(...) before launching, because the restaurant shown depends on
 * it. It then waits with waitFor for the asynchronous address text before asserting. Screens that
 * the home starts are checked through the shadow's recorded intents, and NearestActivity and the
 * settings screen are answered with receiveResult so that the home's result handling runs.
 */
package com.dalromex.gentleharvest.mvp.home;

import static com.dalromex.gentleharvest.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.MainActivity;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.data.repository.reaturants.AllRestauranst;
import com.dalromex.gentleharvest.data.repository.reaturants.RestaurantRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.event.OrderStatusChangeEvent;
import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.mvp.menu.MenuGoupsFragment;
import com.dalromex.gentleharvest.mvp.nearestRestaurant.NearestActivity;
import com.dalromex.gentleharvest.mvp.payment.PaymentReceiptActivity;
import com.dalromex.gentleharvest.mvp.profileEdit.ProfileEditFragment;
import com.dalromex.gentleharvest.mvp.signup.SignUpActivity;
import com.dalromex.gentleharvest.stub.StubServer;
import com.dalromex.gentleharvest.utils.TimeUtils;
import com.stripe.model.Card;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Kept from startServer so that placeOrder can switch charge acceptance on the same stub the
     * app talks to.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    /**
     * Every id passed here must exist in the current layout; otherwise findViewById returns null
     * and the call throws.
     */
    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Places a paid order at r1 for the user through the server. */
    private static Order placeOrder(User user) throws Exception {
        // A card is attached to the user's Stripe id first, so sendOrder has a saved card to
        // charge.
        Card saved = attachCard(user.getStripeId(), "4242424242424242");
        CartItem item = cartItem("p6", 1, "");
        // Charges are accepted only for this one order. The finally block switches acceptance off
        // again even when sendOrder fails, so later calls in the class meet a server that does not
        // accept charges.
        server.acceptCharges(true);
        try {
            // await blocks on the observable, and the first emitted event is the created order; if
            // nothing is emitted, get(0) throws.
            return await(WebService.getInstance().sendOrder(user.getId(), "r1", user.getToken(), null,
                    Collections.singletonList(item), saved)).getOnNextEvents().get(0);
        } finally {
            server.acceptCharges(false);
        }
    }

    @Test
    public void guestSeesTheNearestRestaurantAndChangesIt() throws Exception {
        // The third argument turns GPS on here and off in the last test, and that changes how the
        // home picks its restaurant.
        device(34.15, -118.15, true); // Pasadena
        Activity activity = TestSupport.launch();
        waitFor(() -> text(activity, R.id.addressView).startsWith("88 W Colorado Blvd"));
        assertEquals("88 W Colorado Blvd, Pasadena CA", text(activity, R.id.addressView));
        RestaurantRepository restaurants = new RestaurantRepository(GentleHarvestApp.realmConfig);
        // The home stored the nearest restaurant in Realm, and r2 is the one whose address the
        // screen shows.
        assertEquals("r2", restaurants.query(new AllRestauranst()).get(0).getId());
        // The open-time text is recomputed from the stored restaurant's hours with the same helper
        // instead of being hard-coded, so the check holds at any clock time.
        assertEquals(TimeUtils.getRelativeTime(restaurants.query(new AllRestauranst()).get(0).getHours()),
                text(activity, R.id.openTimeView));
        // A guest gets neither the user panel nor the last-order panel.
        assertEquals(View.GONE, visibility(activity, R.id.userView));
        assertEquals(View.GONE, visibility(activity, R.id.latsOrderView));

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btnNewAccount).performClick();
        assertEquals(SignUpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // "Change": choose Long Beach in NearestActivity and come back with its result
        activity.findViewById(R.id.btnChangeView).performClick();
        ShadowActivity.IntentForResult change = shadow.getNextStartedActivityForResult();
        assertEquals(NearestActivity.class.getName(), change.intent.getComponent().getClassName());
        // The position moves to Long Beach before NearestActivity is built, so its list sorts Long
        // Beach first and row 0 is the one ordered.
        device(33.77, -118.19, true);
        ActivityController<NearestActivity> nearest = Robolectric.buildActivity(NearestActivity.class, change.intent).setup();
        android.support.v7.widget.RecyclerView list =
                (android.support.v7.widget.RecyclerView) nearest.get().findViewById(R.id.restaurantsView);
        waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(0).findViewById(R.id.btnPlaceOrder).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(nearest.get()).getResultCode());
        // The result carries no data, so the new address can only come from what NearestActivity
        // stored when its row was tapped.
        shadow.receiveResult(change.intent, shadowOf(nearest.get()).getResultCode(), null);
        waitFor(() -> text(activity, R.id.addressView).startsWith("200 Pine Ave"));
        assertEquals("200 Pine Ave, Long Beach CA", text(activity, R.id.addressView));

        activity.findViewById(R.id.btnStartOrder).performClick();
        // Start order swaps the menu groups fragment into the container asynchronously, hence the
        // wait.
        waitFor(() -> ((MainActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer) instanceof MenuGoupsFragment);
    }

    @Test
    public void signedInUserSeesNameAndLastOrder() throws Exception {
        User user = signIn("Ann");
        Activity activity = TestSupport.launch();
        waitFor(() -> text(activity, R.id.addressView).startsWith("1301 Wilshire Blvd")); // no permission: the first one
        // The greeting uses only the first name, while the name view shows the full name in
        // capitals.
        assertEquals("Good day, Ann", text(activity, R.id.welcomeView));
        assertEquals("ANN LEE", text(activity, R.id.nameView));
        assertEquals(View.VISIBLE, visibility(activity, R.id.userView));
        assertEquals(View.GONE, visibility(activity, R.id.btnNewAccount));
        assertEquals(View.GONE, visibility(activity, R.id.latsOrderView)); // no order yet

        Order order = placeOrder(user);
        // The panel stays hidden until a status-change event for the placed order reaches the
        // home, which then shows the order.
        EventBus.getDefault().post(new OrderStatusChangeEvent(order.getId(), 1));
        waitFor(() -> visibility(activity, R.id.latsOrderView) == View.VISIBLE);
        assertEquals("Received", text(activity, R.id.statusView));
        String created = order.getCreatedAt();
        // The date is rebuilt from createdAt by position. For a value shaped yyyy-MM-dd…,
        // characters 5–7 give the month, 8–10 the day and 2–4 the two-digit year, so the result
        // reads MM/dd/yy.
        assertEquals(created.substring(5, 7) + "/" + created.substring(8, 10) + "/" + created.substring(2, 4),
                text(activity, R.id.dateView));
        activity.findViewById(R.id.latsOrderView).performClick();
        Intent receipt = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt screen receives the whole order as a parcelable extra under the key "order".
        assertEquals(order.getId(), ((Order) receipt.getParcelableExtra("order")).getId());

        activity.findViewById(R.id.editProfileView).performClick();
        waitFor(() -> ((MainActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer) instanceof ProfileEditFragment);
    }

    @Test
    public void gpsOffShowsTheSnackbarAndTheFirstRestaurantThenTheNearestFromSettings() throws Exception {
        device(33.77, -118.19, false); // Long Beach
        Activity activity = TestSupport.launch();
        // With GPS off, the home falls back to the first restaurant, the Santa Monica one, and
        // shows the snackbar.
        waitFor(() -> text(activity, R.id.addressView).startsWith("1301 Wilshire Blvd"));
        assertEquals("Turn on location to calculate distance", text(activity, android.support.design.R.id.snackbar_text));

        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // GPS is turned on before the settings screen answers, and it answers RESULT_CANCELED. The
        // home re-checks location whatever the result code, so it then moves to the nearest
        // restaurant, Long Beach.
        device(33.77, -118.19, true);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> text(activity, R.id.addressView).startsWith("200 Pine Ave"));
    }
}
