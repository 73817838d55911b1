package com.dalromex.gentleharvest.mvp.confirmOrder;

import static com.dalromex.gentleharvest.TestSupport.attachCard;
import static com.dalromex.gentleharvest.TestSupport.fillCart;
import static com.dalromex.gentleharvest.TestSupport.signIn;
import static com.dalromex.gentleharvest.TestSupport.text;
import static com.dalromex.gentleharvest.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.MainActivity;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.data.repository.cart.AllCartItems;
import com.dalromex.gentleharvest.data.repository.cart.CartRepository;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.mvp.addCard.AddCardActivity;
import com.dalromex.gentleharvest.mvp.home.DashboardFragment;
import com.dalromex.gentleharvest.mvp.onboard.OnBoardActivity;
import com.dalromex.gentleharvest.mvp.payment.PaymentReceiptActivity;
import com.dalromex.gentleharvest.mvp.paymentMethod.PaymentMethodFragment;
import com.dalromex.gentleharvest.stub.StubServer;
import com.stripe.model.Customer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Confirm order and payment method, signed in. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

    /**
     * Shared by every test in the class; tests that place orders set acceptCharges themselves and
     * do not rely on what an earlier test left.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class, so the stub server is up before the first activity is launched.
        server = TestSupport.server();
    }

    /**
     * True if this view or any descendant is a TextView whose text equals the given text exactly,
     * with case and spacing counted.
     */
    private static boolean shows(View view, String text) {
        // A view that is not a ViewGroup skips the loop, so the result is only its own check.
        boolean shown = view instanceof TextView && text.equals(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // The |= keeps scanning the rest of the tree after a match instead of stopping early.
            shown |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return shown;
    }

    /** Opens confirm order from the cart tab as the cart's "continue" does; waits for the server's total. */
    private static MainActivity openConfirmOrder(String total) throws Exception {
        MainActivity activity = openConfirmOrder();
        // The null check comes first: right after pushFragment the confirm layout may not be
        // attached yet, and text() would find no view.
        waitFor(() -> activity.findViewById(R.id.orderPriceView) != null && total.equals(text(activity, R.id.orderPriceView)));
        return activity;
    }

    /**
     * Returns without waiting for anything, for callers that expect a failure instead of a total.
     */
    private static MainActivity openConfirmOrder() throws Exception {
        MainActivity activity = (MainActivity) TestSupport.launch();
        // Tab index 3 is selected before the push, so the confirm screen sits on that tab's stack.
        activity.switchTab(3);
        activity.pushFragment(ConfirmOrderFragment.newInstance());
        return activity;
    }

    private static MainActivity openWithCard(String total) throws Exception {
        MainActivity activity = openConfirmOrder(total);
        // The card row appears only after the default card is fetched, so any card must be
        // attached before opening.
        waitFor(() -> activity.findViewById(R.id.currentCardView).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Waits with peek, which leaves the intent in place, then takes it with
     * getNextStartedActivity, so a second call sees only later starts.
     */
    private static Intent started(Activity activity, Class<?> type) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsRestaurantLinesTotalsAndTheDefaultCard() throws Exception {
        User user = signIn("Ann");
        attachCard(user.getStripeId(), "4242424242424242");
        fillCart("p1", 2, "", "o2", "o4", "o6");
        fillCart("p6", 1, "");
        // The expected total is subtotal plus tax, before any coupon: 31.85 + 3.03 = 34.88.
        MainActivity activity = openWithCard("$34.88");
        assertEquals("1301 Wilshire Blvd, Santa Monica, CA 90403", text(activity, R.id.textAddressView));
        for (String shown : new String[]{"2x", "Harvest Bowl", "Quinoa, Avocado, Feta", "$28.90", "Iced Tea", "$2.95"}) {
            assertTrue(shown, shows(activity.findViewById(R.id.orderView), shown));
        }
        // 28.90 for the two bowls plus 2.95 for the tea gives 31.85.
        assertEquals("$31.85", text(activity, R.id.subTotalView));
        // Agrees with 9.5% of the subtotal: 31.85 × 0.095 = 3.026, which rounds to 3.03.
        assertEquals("$3.03", text(activity, R.id.taxView));
        // With no coupon applied, the discount row stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.discountLayout).getVisibility());
        assertEquals("Visa •••• 4242", text(activity, R.id.currentCardView));
    }

    @Test
    public void theServersValidationMessageShows() throws Exception {
        signIn("Ann");
        fillCart("p7", 1, ""); // Pasadena's Harvest Bowl, the cart at Santa Monica
        // No total is awaited: the server rejects this cart, so the total may never arrive.
        MainActivity activity = openConfirmOrder();
        // Searches the whole window, so the message is found whichever view shows it.
        waitFor(() -> shows(activity.getWindow().getDecorView(),
                "Harvest Bowl is not on the menu of Gentle Harvest Santa Monica"));
    }

    @Test
    public void withoutACardAddCardOpensAddCardAndTheCardShowsAfterIt() throws Exception {
        User user = signIn("Ann");
        fillCart("p6", 1, "");
        // Same rate on the tea alone: 2.95 + 0.28 tax = 3.23.
        MainActivity activity = openConfirmOrder("$3.23");
        assertEquals(View.GONE, activity.findViewById(R.id.currentCardView).getVisibility());
        activity.findViewById(R.id.addCardView).performClick();
        // Must follow the click directly, because it takes the next activity started for a result.
        addCardAndReturn(activity, user, "5555555555554444");
        waitFor(() -> activity.findViewById(R.id.currentCardView).getVisibility() == View.VISIBLE);
        assertEquals("MasterCard •••• 4444", text(activity, R.id.currentCardView));
        // Once a card exists, the add-card entry is hidden and the card row takes its place.
        assertEquals(View.GONE, activity.findViewById(R.id.addCardView).getVisibility());
        activity.findViewById(R.id.currentCardView).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof PaymentMethodFragment);
    }

    @Test
    public void paymentMethodListsTheCardsMovesTheDefaultAndRefreshesAfterAddCard() throws Exception {
        User user = signIn("Ann");
        MainActivity activity = (MainActivity) TestSupport.launch();
        activity.pushFragment(PaymentMethodFragment.newInstance());
        waitFor(() -> activity.findViewById(R.id.emptyView) != null
                && activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        // Attached while the list is empty, this first card becomes the default, which is why row
        // 0 carries the marker below.
        attachCard(user.getStripeId(), "4242424242424242");
        activity.findViewById(R.id.btnAddCard).performClick();
        String second = addCardAndReturn(activity, user, "5555555555554444");
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.cardsView);
        // Counts laid-out rows, which fill in only after the list refreshes from the result.
        waitFor(() -> cards.getChildCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals("Visa •••• 4242 *", row(cards, 0));
        assertEquals("MasterCard •••• 4444", row(cards, 1));
        cards.getChildAt(1).performClick();
        // The marker moves only once the server has accepted the new default, so the test waits
        // for it.
        waitFor(() -> row(cards, 1).endsWith("*"));
        assertEquals("Visa •••• 4242", row(cards, 0));
        // Checks the default on the customer record itself, not just the marker in the list.
        assertEquals(second, Customer.retrieve(user.getStripeId()).getDefaultSource());
    }

    /** Takes the started AddCardActivity, saves a card as it does, and returns RESULT_OK to the screen. */
    private static String addCardAndReturn(Activity activity, User user, String number) throws Exception {
        Intent addCard = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddCardActivity.class.getName(), addCard.getComponent().getClassName());
        // Attached before the result is delivered, so the screen's refresh on RESULT_OK already
        // finds the new card.
        String card = attachCard(user.getStripeId(), number).getId();
        shadowOf(activity).receiveResult(addCard, Activity.RESULT_OK, null);
        return card;
    }

    @Test
    public void couponsThenPlacingDeclinedAndAccepted() throws Exception {
        // The first attempt to place the order must be declined.
        server.acceptCharges(false);
        User user = signIn("Ann");
        attachCard(user.getStripeId(), "4242424242424242");
        fillCart("p1", 2, "", "o2", "o4", "o6");
        fillCart("p6", 1, "");
        MainActivity activity = openWithCard("$34.88");
        ((EditText) activity.findViewById(R.id.couponView)).setText("nope");
        activity.findViewById(R.id.btnApplyCoupon).performClick();
        waitFor(() -> "Invalid coupon code".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected coupon is reported twice, as a toast and as the error on the field.
        assertEquals("Invalid coupon code", ((EditText) activity.findViewById(R.id.couponView)).getError().toString());
        ((EditText) activity.findViewById(R.id.couponView)).setText("harvest5");
        activity.findViewById(R.id.btnApplyCoupon).performClick();
        // Agrees with the discount being taken before tax: (31.85 − 5.00) × 1.095 = 29.40.
        waitFor(() -> "$29.40".equals(text(activity, R.id.orderPriceView)));
        assertEquals("$5.00", text(activity, R.id.discountValue));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.discountLayout).getVisibility());
        // A valid coupon clears the error left by the rejected one.
        assertNull(((EditText) activity.findViewById(R.id.couponView)).getError());
        waitFor(() -> shows(activity.getWindow().getDecorView(), "Coupon  applied!"));

        activity.findViewById(R.id.btnPlaceOrder).performClick();
        // A declined charge is reported in an AlertDialog with the server's message.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your card was declined.", text(dialog.getWindow().getDecorView(), android.R.id.message));
        // Read before the click, so the wait below looks for exactly one more request.
        int contacts = Apptentive.getMessageCenterRequests();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> Apptentive.getMessageCenterRequests() == contacts + 1 && !dialog.isShowing());

        // Charges are accepted from here on, so the second attempt on the same screen succeeds.
        server.acceptCharges(true);
        activity.findViewById(R.id.btnPlaceOrder).performClick();
        Order order = started(activity, PaymentReceiptActivity.class).getParcelableExtra("order");
        // The receipt's order total includes the coupon.
        assertEquals(29.40, order.getTotal(), 0.001);
        // After a successful order the stored cart is empty.
        assertTrue(new CartRepository(GentleHarvestApp.realmConfig).query(new AllCartItems()).isEmpty());
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof DashboardFragment);
        // With an empty cart the tab title loses its item count, unlike "Cart (1)".
        assertEquals("Cart", ((BottomNavigationView) activity.findViewById(R.id.bottomBar)).getMenu()
                .findItem(R.id.tab_cart).getTitle().toString());
    }

    @Test
    public void aRejectedLoginOnPlacingClearsTheUserAndOpensOnboarding() throws Exception {
        User user = signIn("Ann");
        attachCard(user.getStripeId(), "4242424242424242");
        fillCart("p6", 1, "");
        MainActivity activity = openWithCard("$3.23");
        user.setToken("expired");
        user.setPass("changed elsewhere");
        // The saved user now has a different token and password, so placing the order ends in the
        // rejected login this test expects.
        new UserRepository(GentleHarvestApp.realmConfig).add(user);
        activity.findViewById(R.id.btnPlaceOrder).performClick();
        started(activity, OnBoardActivity.class);
        // The rejected login removes the stored user, not only the session.
        assertTrue(new UserRepository(GentleHarvestApp.realmConfig).query(new UserFirst()).isEmpty());
        assertTrue(shows(activity.getWindow().getDecorView(), "Please login to continue"));
    }

    @Test
    public void aFailedValidationAfterTheScreenIsLeftIsDropped() {
        // Passes as long as this throws nothing: an error that arrives after the view is gone is
        // ignored.
        new ConfirmOrderPresenter().handleError(new RuntimeException("offline")); // no view attached
    }

    /** A card row's text, with " *" when it is marked as the default. */
    private static String row(RecyclerView cards, int position) {
        View row = cards.getChildAt(position);
        // The marker is appended only while the default view is VISIBLE.
        return text(row, R.id.cardNameView) + (row.findViewById(R.id.defaultView).getVisibility() == View.VISIBLE ? " *" : "");
    }
}
