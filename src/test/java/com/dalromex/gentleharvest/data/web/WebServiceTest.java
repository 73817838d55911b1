/*
 * Runs WebService calls end to end against the stub server, which is started once for the class.
 * TestSupport helpers create accounts, log in, build cart items and attach cards. Each call's
 * observable is run to completion through await, and failures are read as HTTP status codes from
 * the subscriber's first error. The tests cover login, renewing a token from stored credentials,
 * duplicate sign-up, order pricing with a coupon and charging, and which card the customer keeps
 * as default.
 */
package com.dalromex.gentleharvest.data.web;

import static com.dalromex.gentleharvest.TestSupport.attachCard;
import static com.dalromex.gentleharvest.TestSupport.await;
import static com.dalromex.gentleharvest.TestSupport.cartItem;
import static com.dalromex.gentleharvest.TestSupport.logIn;
import static com.dalromex.gentleharvest.TestSupport.newEmail;
import static com.dalromex.gentleharvest.TestSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.models.Coupon;
import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.stub.StubServer;
import com.stripe.model.Card;
import com.stripe.model.Customer;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.adapter.rxjava.HttpException;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    /**
     * Shared by all tests so they can move its clock and switch charge acceptance.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    /**
     * Expects the subscriber to hold at least one error and the first to be an HttpException.
     * Otherwise the get or the cast throws and the test fails.
     */
    private static int httpCode(TestSubscriber<?> subscriber) {
        return ((HttpException) subscriber.getOnErrorEvents().get(0)).code();
    }

    @Test
    public void signInWithGoodAndBadPassword() throws Exception {
        String email = newEmail();
        User user = signUp(email);
        // Logging in with secret1, the password the test relies on signUp having set, returns a
        // token for the new account's user id, while a wrong password gives 401.
        assertEquals(user.getId(), logIn(email, "secret1").getUserId());
        assertEquals(401, httpCode(await(WebService.getInstance().logIn(email, "wrong"))));
    }

    @Test
    public void expiredTokenIsRenewedWithTheStoredPassword() throws Exception {
        String email = newEmail();
        User created = signUp(email);
        String oldToken = logIn(email, "secret1").getId();
        // The user is saved locally with the email and password because the renewal reads them
        // from there; the token is the one logIn just returned.
        User stored = new User(oldToken);
        stored.setEmail(email);
        stored.setPass("secret1");
        UserRepository repository = new UserRepository(GentleHarvestApp.realmConfig);
        repository.add(stored);

        // 15 × 24 × 3600 = 1,296,000 seconds, fifteen days forward. The call with the old token
        // must still succeed, and the stored user's token must change, which shows it was renewed.
        server.advanceClock(15 * 24 * 3600);
        TestSubscriber<User> details = await(WebService.getInstance().getUserDetails(created.getId(), oldToken));
        details.assertNoErrors();
        assertEquals(email, details.getOnNextEvents().get(0).getEmail());
        String newToken = repository.query(new UserFirst()).get(0).getToken();
        assertNotEquals(oldToken, newToken);
    }

    @Test
    public void theSameEmailCannotSignUpTwice() throws Exception {
        String email = newEmail();
        // Stripe customer ids begin with cus_, so this checks that sign-up also created a Stripe
        // customer.
        assertTrue(signUp(email).getStripeId().startsWith("cus_"));
        assertEquals(422, httpCode(await(WebService.getInstance()
                .createProfile("Bob", "Ray", email, "other1", "5550101", "1/2"))));
    }

    @Test
    public void orderTotalsWithAndWithoutCouponAndCharging() throws Exception {
        String email = newEmail();
        User user = signUp(email);
        String token = logIn(email, "secret1").getId();
        List<CartItem> cart = Arrays.asList(cartItem("p1", 2, "", "o2", "o4", "o6"), cartItem("p6", 1, ""));

        Order plain = await(WebService.getInstance().validateOrder(user.getId(), "r1", token, null, cart))
                .getOnNextEvents().get(0);
        // The figures fit tax at 9.5% of the subtotal: 31.85 × 0.095 ≈ 3.03, and 31.85 + 3.03 =
        // 34.88.
        assertEquals(31.85, plain.getSubtotal(), 0.001);
        assertEquals(3.03, plain.getTaxAmount(), 0.001);
        assertEquals(34.88, plain.getTotal(), 0.001);

        Coupon coupon = await(WebService.getInstance().checkCoupon("harvest5")).getOnNextEvents().get(0);
        Order discounted = await(WebService.getInstance().validateOrder(user.getId(), "r1", token, coupon.getId(), cart))
                .getOnNextEvents().get(0);
        assertEquals(5.00, discounted.getDiscountAmount(), 0.001);
        // These figures fit tax taken after the discount: 31.85 − 5.00 = 26.85, then 26.85 × 0.095
        // ≈ 2.55, giving 26.85 + 2.55 = 29.40.
        assertEquals(29.40, discounted.getTotal(), 0.001);

        Card card = attachCard(user.getStripeId(), "4242424242424242");
        // Until acceptCharges(true) the stub declines the charge with 402. The same request then
        // succeeds with status 1 and the discounted total.
        assertEquals(402, httpCode(await(WebService.getInstance()
                .sendOrder(user.getId(), "r1", token, coupon, cart, card))));
        server.acceptCharges(true);
        Order placed = await(WebService.getInstance().sendOrder(user.getId(), "r1", token, coupon, cart, card))
                .getOnNextEvents().get(0);
        assertEquals(1, placed.getStatus());
        assertEquals(29.40, placed.getTotal(), 0.001);
    }

    @Test
    public void anAttachedCardBecomesTheDefaultSource() throws Exception {
        User user = signUp(newEmail());
        Card first = attachCard(user.getStripeId(), "4242424242424242");
        attachCard(user.getStripeId(), "5555555555554444");
        Customer customer = await(WebService.getInstance().getDefaultCardToken(user.getStripeId()))
                .getOnNextEvents().get(0);
        // Attaching a second card leaves the first as the customer's default source, while both
        // are listed.
        assertEquals(first.getId(), customer.getDefaultSource());
        assertEquals(2, customer.getSources().getData().size());
    }
}
