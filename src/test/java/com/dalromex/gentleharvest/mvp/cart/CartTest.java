/*
 * Drives the cart tab of MainActivity through the real menu: items are added with TestSupport's
 * addToCart and rows are read back from the order list. The tests check how rows show quantity,
 * options, comment and price. They check that editing an item replaces it, or merges it into an
 * identical one, while keeping the total quantity, and that remove and clear empty the cart and
 * its tab count. They also check where Continue leads for guests, signed-in users and a closed
 * restaurant.
 */
package com.dalromex.gentleharvest.mvp.cart;

import static com.dalromex.gentleharvest.TestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.MainActivity;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.data.repository.reaturants.RestaurantRepository;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.models.Schedule;
import com.dalromex.gentleharvest.mvp.confirmOrder.ConfirmOrderFragment;
import com.dalromex.gentleharvest.mvp.menu.MenuGoupsFragment;
import com.dalromex.gentleharvest.mvp.onboard.OnBoardActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The cart tab, filled through the menu as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /**
     * Checks the latest dialog's positive button label before clicking it, then idles the main
     * looper so the click's effect is visible to the next assertion.
     */
    private static void confirm(String button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(button, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<String> rows(MainActivity a, int id) {
        return strings(a, R.id.orderView, id);
    }

    @Test
    public void cartListsItemsWithTheRestaurantAndUpdatesAnItemKeepingItsQuantity() throws Exception {
        // device is given a latitude and a longitude, and the address view is then expected to
        // settle on 1301 Wilshire and the restaurant row to show 2.6 mi.
        device(34.0264, -118.45, true);
        MainActivity a = (MainActivity) TestSupport.launch();
        waitFor(() -> ((TextView) a.findViewById(R.id.addressView)).getText().toString().startsWith("1301 Wilshire"));
        // The same bowl with the same choices and comment is added twice, so it shows as a single
        // 2x row.
        addToCart(a, "Bowls", "Harvest Bowl", "no salt", "Quinoa", "Avocado");
        addToCart(a, "Bowls", "Harvest Bowl", "no salt", "Quinoa", "Avocado");
        addToCart(a, "Drinks", "Iced Tea", "");
        click(a, R.id.tab_cart);
        waitFor(() -> rows(a, R.id.moreView).equals(asList("2.6 mi")));
        assertEquals("YOUR ORDER", a.getSupportActionBar().getTitle().toString());
        assertEquals(asList("1301 Wilshire Blvd, Santa Monica, CA 90403"), rows(a, R.id.textAddressView));
        // Rows are flattened in order, five views each. The drink has no options or comment, hence
        // the two empty strings, and the bowl's price covers both units: 2 × 13.45 = 26.90.
        assertEquals(asList("2x", "Harvest Bowl", "Quinoa, Avocado", "no salt", "$26.90", "1x", "Iced Tea", "", "", "$2.95"),
                strings(a.findViewById(R.id.orderView), R.id.quantityView, R.id.nameView, R.id.optionsView,
                        R.id.commentView, R.id.priceView));
        assertEquals(View.GONE, a.findViewById(R.id.closedView).getVisibility());
        assertTrue(a.findViewById(R.id.btnContinue).isEnabled());

        tap(a, R.id.orderView, R.id.nameView, "Harvest Bowl");
        View dialog = dialog(a);
        // The edit dialog shows the unit price, 13.45, not the row total.
        assertEquals("$13.45 UPDATE", button(dialog));
        assertEquals(asList("Quinoa", "Avocado"), checked(dialog));
        assertEquals("no salt", ((TextView) dialog.findViewById(R.id.commentView)).getText().toString());
        choose(dialog, "Kale", "Feta");
        // Choosing Kale and Feta raises the unit price by 0.50, to 13.95, and at quantity 2 the
        // row becomes 27.90.
        assertEquals("$13.95 UPDATE", button(dialog));
        press(dialog);
        // replaced by an item of the new choices (so at the end), with the same quantity
        assertEquals(asList("1x", "Iced Tea", "$2.95", "2x", "Harvest Bowl", "$27.90"),
                strings(a.findViewById(R.id.orderView), R.id.quantityView, R.id.nameView, R.id.priceView));
        assertEquals("Kale, Avocado, Feta", rows(a, R.id.optionsView).get(1));
        // The tab counts units, 1 + 2 = 3, not rows.
        assertEquals("Cart (3)", cartTab(a));
    }

    @Test
    public void removeAndClearEmptyTheCartWhichLeadsBackToTheMenu() throws Exception {
        MainActivity a = (MainActivity) TestSupport.launch();
        addToCart(a, "Drinks", "Iced Tea", "");
        addToCart(a, "Drinks", "Cold Pressed Juice", "", "16 oz");
        addToCart(a, "Salads", "Beet & Goat Cheese", "");
        click(a, R.id.tab_cart);
        waitFor(() -> rows(a, R.id.nameView).size() == 3);
        row(a.findViewById(R.id.orderView), R.id.nameView, "Iced Tea").findViewById(R.id.removeView).performClick();
        confirm("Remove");
        assertEquals(asList("Cold Pressed Juice", "Beet & Goat Cheese"), rows(a, R.id.nameView));
        assertEquals("Cart (2)", cartTab(a));

        shadowOf(a).clickMenuItem(R.id.action_clear);
        confirm("Clear");
        assertTrue(rows(a, R.id.nameView).isEmpty());
        assertTrue(cart().isEmpty());
        // With nothing in the cart, the tab label drops the count.
        assertEquals("Cart", cartTab(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyView).getVisibility());
        // The empty view's menu button switches the container to MenuGoupsFragment.
        a.findViewById(R.id.menuViewBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MenuGoupsFragment);
    }

    @Test
    public void updateMergesIntoAnIdenticalItem() throws Exception {
        MainActivity a = (MainActivity) TestSupport.launch();
        addToCart(a, "Drinks", "Cold Pressed Juice", "", "16 oz");
        addToCart(a, "Drinks", "Cold Pressed Juice", "", "16 oz");
        addToCart(a, "Drinks", "Cold Pressed Juice", "", "12 oz");
        click(a, R.id.tab_cart);
        tap(a, R.id.orderView, R.id.optionsView, "12 oz");
        View dialog = dialog(a);
        choose(dialog, "16 oz");
        press(dialog);
        // Changing the 12 oz juice to 16 oz makes it identical to the 2x row, so the two merge
        // into one 3x row and the cart holds a single item.
        assertEquals(asList("3x", "16 oz"), strings(a.findViewById(R.id.orderView), R.id.quantityView, R.id.optionsView));
        assertEquals(1, cart().size());
        assertEquals("Cart (3)", cartTab(a));
    }

    @Test
    public void continueLeadsGuestsToOnboardingAndSignedInUsersToConfirmationUnlessClosed() throws Exception {
        MainActivity a = (MainActivity) TestSupport.launch();
        addToCart(a, "Drinks", "Iced Tea", "");
        click(a, R.id.tab_cart);
        waitFor(() -> a.findViewById(R.id.btnContinue) != null);
        a.findViewById(R.id.btnContinue).performClick();
        // A guest pressing Continue is sent to OnBoardActivity.
        assertEquals(OnBoardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // signed in as LogInPresenter leaves it: the user's details with token and password
        signIn("Ann");
        // Switching tabs away and back shows the cart screen again after sign-in.
        click(a, R.id.tab_home);
        click(a, R.id.tab_cart);
        waitFor(() -> a.findViewById(R.id.btnContinue) != null);
        a.findViewById(R.id.btnContinue).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ConfirmOrderFragment);

        Restaurant closed = restaurant("r1"); // outside its hours: no day active
        // After every schedule is deactivated, storing r1 replaces the stored restaurant, and the
        // cart then shows the closed notice and disables Continue.
        for (Schedule schedule : closed.getHours()) schedule.setActive(false);
        new RestaurantRepository(GentleHarvestApp.realmConfig).add(closed);
        click(a, R.id.tab_cart);
        waitFor(() -> a.findViewById(R.id.closedView) != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.closedView).getVisibility());
        assertFalse(a.findViewById(R.id.btnContinue).isEnabled());
    }
}
