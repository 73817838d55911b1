/*
 * Robolectric tests of the receipt shown after payment, run against a stub server that one
 * @BeforeClass method starts for the class. openReceipt signs a user in, attaches a card, fills
 * the cart, sends the order and opens the receipt screen with it. The test then checks the
 * address, distance, order lines, totals, the call and directions intents, and step updates
 * arriving over EventBus. Last, it checks that Continue finishes the screen.
 */
package com.dalromex.gentleharvest.mvp.payment;

import static com.dalromex.gentleharvest.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.event.OrderStatusChangeEvent;
import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.stub.StubServer;
import com.stripe.model.Card;
import com.stripe.model.Customer;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // the whole receipt on one screen
public class PaymentReceiptTest {

    /**
     * Set once in startServer before any test runs; openReceipt needs it to switch charge
     * acceptance on.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    /** Places the stored cart as ConfirmOrderPresenter does and opens the receipt with the order, parcelled as it is handed on. */
    private static Activity openReceipt() throws Exception {
        User user = signIn("Ann");
        attachCard(user.getStripeId(), "4242424242424242");
        fillCart("p1", 2, "", "o2", "o4", "o6");
        fillCart("p6", 1, "no ice");
        Card card = (Card) Customer.retrieve(user.getStripeId()).getSources().getData().get(0);
        // Makes the stub server accept the charge; the order is then read as the first value
        // emitted by sendOrder, and get(0) throws if the call emitted none.
        server.acceptCharges(true);
        Order order = await(WebService.getInstance().sendOrder(user.getId(), "r1", user.getToken(), null, cart(), card))
                .getOnNextEvents().get(0);
        // The intent is written to a Parcel and read back, so the screen gets an order rebuilt
        // through its Parcelable code rather than the same object held here.
        Parcel parcel = Parcel.obtain();
        new Intent(app(), PaymentReceiptActivity.class).putExtra("order", order).writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; it must be rewound to 0 before
        // createFromParcel can read the intent back.
        parcel.setDataPosition(0);
        return open(PaymentReceiptActivity.class, Intent.CREATOR.createFromParcel(parcel));
    }

    /** The steps shown with the completed icon. */
    private static int completedSteps(Activity activity) {
        ViewGroup steps = (ViewGroup) activity.findViewById(R.id.step_view);
        int completed = 0;
        // Only children at even indexes are read, each taken as a group whose first child is the
        // step icon; odd indexes are skipped.
        for (int i = 0; i < steps.getChildCount(); i += 2) {
            ImageView icon = (ImageView) ((ViewGroup) steps.getChildAt(i)).getChildAt(0);
            // The Robolectric shadow records which resource the drawable came from, so a step
            // counts as completed only if its icon is that completed drawable.
            completed += shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.indocator_complited ? 1 : 0;
        }
        return completed;
    }

    @Test
    public void showsTheOrderItsStepsAndTheRestaurantAndContinueCloses() throws Exception {
        // 0.0145 degrees of latitude is about 1.0 mile (one degree is roughly 69 miles), which
        // gives the "1.0 mi" checked below.
        device(34.0264 + 0.0145, -118.495, true); // a mile north of the restaurant
        // Granting CALL_PHONE lets the call button start an ACTION_CALL intent, which is checked
        // below.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);

        Activity activity = openReceipt();
        // The address is filled in later than the screen opens, so the test waits for it before
        // reading the other fields.
        waitFor(() -> !text(activity, R.id.textAddressView).isEmpty());
        assertEquals("1301 Wilshire Blvd, Santa Monica, CA 90403", text(activity, R.id.textAddressView));
        assertEquals("1.0 mi", text(activity, R.id.moreView));
        // A freshly placed order shows exactly one completed step.
        assertEquals(1, completedSteps(activity));

        RecyclerView lines = (RecyclerView) activity.findViewById(R.id.orderView);
        // Order lines are read from index 1: the bowl from p1 at index 1 and the tea from p6 at
        // index 2.
        View bowl = lines.getChildAt(1);
        assertEquals("Harvest Bowl", text(bowl, R.id.nameView));
        assertEquals("$28.90", text(bowl, R.id.curView));
        assertEquals("Quinoa, Avocado, Feta", text(bowl, R.id.optionsView));
        // The bowl was added with an empty comment, so its comment row is hidden; the tea has no
        // options, so its options row is hidden.
        assertEquals(View.GONE, bowl.findViewById(R.id.commentView).getVisibility());
        View tea = lines.getChildAt(2);
        assertEquals(View.GONE, tea.findViewById(R.id.optionsView).getVisibility());
        assertEquals("no ice", text(tea, R.id.commentView));
        assertEquals("$31.85", text(activity, R.id.subTotalView));
        assertEquals("$3.03", text(activity, R.id.taxView));
        assertEquals(View.GONE, activity.findViewById(R.id.discountLayout).getVisibility());
        // Total is subtotal plus tax: 31.85 + 3.03 = 34.88, and the discount row stays hidden.
        assertEquals("$34.88", text(activity, R.id.orderPriceView));

        activity.findViewById(R.id.callView).performClick();
        // The call intent may start after the click returns, so the test waits for it; the
        // directions intent is read right after its click.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:(310) 555-0140", call.getData().toString());
        activity.findViewById(R.id.directionView).performClick();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        // These are the restaurant's coordinates, that is, the device latitude minus 0.0145 from
        // the first line of the test.
        assertEquals("geo:34.0264,-118.495", directions.getData().toString());
        assertEquals("com.google.android.apps.maps", directions.getPackage());

        // A status for a different order id must leave the steps unchanged.
        EventBus.getDefault().post(new OrderStatusChangeEvent("another order", 4));
        assertEquals(1, completedSteps(activity));
        // The order is read back from the screen's own intent, so its id matches the one the
        // screen listens for.
        Order order = activity.getIntent().getParcelableExtra("order");
        EventBus.getDefault().post(new OrderStatusChangeEvent(order.getId(), 3));
        // Status 3 for this order gives three completed steps, and the distance shown stays the
        // same.
        waitFor(() -> completedSteps(activity) == 3);
        assertEquals("1.0 mi", text(activity, R.id.moreView));

        activity.findViewById(R.id.btnContinue).performClick();
        assertTrue(activity.isFinishing());
    }
}
