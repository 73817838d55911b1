/*
 * Drives AddCardActivity as a user would: fields are typed, save is clicked, and the outcome is
 * read from toasts, the activity result and the Stripe customer record. The cases cover each
 * validation message and a valid card being attached and made the default source. They also cover
 * the card.io scan path filling the fields, and the failures for a broken token request and for a
 * guest.
 */
package com.dalromex.gentleharvest.mvp.addCard;

import static com.dalromex.gentleharvest.TestSupport.open;
import static com.dalromex.gentleharvest.TestSupport.signIn;
import static com.dalromex.gentleharvest.TestSupport.text;
import static com.dalromex.gentleharvest.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.models.User;
import com.stripe.model.Card;
import com.stripe.model.Customer;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddCardTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /** Types the fields a character at a time, as a keyboard does, so that the masks see each change. */
    private static void fill(Activity activity, String number, String expiry, String cvc) {
        int[] ids = {R.id.cardView, R.id.expView, R.id.cvcView};
        String[] values = {number, expiry, cvc};
        for (int i = 0; i < ids.length; i++) {
            EditText field = (EditText) activity.findViewById(ids[i]);
            // Emptying the field first keeps text from the previous fill from remaining.
            field.setText("");
            for (char c : values[i].toCharArray()) {
                field.append(String.valueOf(c));
            }
        }
    }

    @Test
    public void invalidFieldsAreToldThenAValidCardIsAttachedAndTheScreenReturnsOk() throws Exception {
        User user = signIn("Ann");
        Activity activity = open(AddCardActivity.class, null);
        assertEquals(View.GONE, activity.findViewById(R.id.emailView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.phoneView).getVisibility());
        // Each row changes one field of the valid card 4242424242424242, 12/30, 123: the number's
        // last digit (so the Luhn check fails), month 13, year 15, or a two-digit CVC. The fourth
        // column is the toast each row expects.
        String[][] invalid = {
                {"4242424242424241", "1230", "123", "Card number failed validation"},
                {"4242424242424242", "1330", "123", "Expiry month failed validation"},
                {"4242424242424242", "1215", "123", "Expiry year failed validation"},
                {"4242424242424242", "1230", "12", "CVC failed validation"}};
        for (String[] c : invalid) {
            fill(activity, c[0], c[1], c[2]);
            activity.findViewById(R.id.btnSave).performClick();
            waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        fill(activity, "4242424242424242", "1230", "123");
        // The masks group the number in fours and turn 1230 into 12/30.
        assertEquals("4242 4242 4242 4242", text(activity, R.id.cardView));
        assertEquals("12/30", text(activity, R.id.expView));
        activity.findViewById(R.id.btnSave).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Reads the customer straight from the Stripe API to confirm the card was stored and set
        // as the default source.
        Customer customer = Customer.retrieve(user.getStripeId());
        assertEquals(1, customer.getSources().getData().size());
        Card card = (Card) customer.getSources().getData().get(0);
        assertEquals("4242", card.getLast4());
        assertEquals(Integer.valueOf(12), card.getExpMonth());
        assertEquals(card.getId(), customer.getDefaultSource());
    }

    @Test
    public void scanStartsCardIoAndItsResultFillsNumberAndExpiry() throws Exception {
        signIn("Ann");
        Activity activity = open(AddCardActivity.class, null);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_scan));
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        // card.io must be asked to require both an expiry and a postal code.
        assertTrue(scan.getBooleanExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false));
        assertTrue(scan.getBooleanExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false));

        CreditCard card = new CreditCard("4242424242424242", 3, 2031, "123", "90401", "Ann Lee");
        shadowOf(activity).receiveResult(scan, CardIOActivity.RESULT_CARD_INFO,
                new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, card));
        assertEquals("4242 4242 4242 4242", text(activity, R.id.cardView));
        // Month 3 and year 2031 from the scan come out as 03/31.
        assertEquals("03/31", text(activity, R.id.expView));
    }

    @Test
    public void aFailedTokenAndAGuestAreTold() throws Exception {
        Activity activity = open(AddCardActivity.class, null);
        fill(activity, "4242424242424242", "1230", "123");
        // Pointing the Stripe API base at localhost port 1 makes the token request fail; only that
        // some toast appears is checked. The finally block restores the base so later requests
        // reach the configured Stripe server again.
        com.stripe.Stripe.overrideApiBase("http://localhost:1");
        try {
            activity.findViewById(R.id.btnSave).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            com.stripe.Stripe.overrideApiBase(System.getProperty("gentleharvest.stripe"));
        }
        // This test never signs in, so the second click, made with the API base restored, is
        // expected to end in the guest message.
        activity.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "Please login to continue".equals(ShadowToast.getTextOfLatestToast()));
    }
}
