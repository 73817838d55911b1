/*
 * Checks the menu tab of MainActivity under Robolectric against the stub server. It covers which
 * restaurant and categories the tab shows with location on, off or unavailable, a category's item
 * list, the options dialog with its price and choice limits, and how added items merge in the
 * cart. Each test launches the app, moves between tabs with click, and opens categories or cart
 * lines with tap by their visible text. Lists load asynchronously, so assertions on them wait with
 * waitFor, while fragment pops after back are flushed with ShadowLooper.idleMainLooper.
 */
package com.dalromex.gentleharvest.mvp.menu;

import static com.dalromex.gentleharvest.TestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.MainActivity;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.data.repository.reaturants.RestaurantRepository;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.mvp.nearestRestaurant.NearestActivity;
import com.dalromex.gentleharvest.utils.DataUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Menu tab, a category's items and the options dialog, driven from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough for the dialog to lay out every option row
public class MenuTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Only the start matters here; these tests never use the returned server.
        TestSupport.server();
    }

    @Test
    public void menuTabShowsTheRestaurantAndItsCategories() throws Exception {
        MainActivity a = (MainActivity) TestSupport.launch();
        click(a, R.id.tab_menu);
        // Without a location, the menu uses the first restaurant, which has three categories.
        waitFor(() -> strings(a, R.id.menuGroupView, R.id.cNameView).equals(asList("Bowls", "Salads", "Drinks")));
        // With location off, the distance slot shows the prompt instead of a distance.
        assertEquals(asList("1301 Wilshire Blvd, Santa Monica, CA 90403", "Turn on location to calculate distance"),
                strings(a.findViewById(R.id.menuGroupView), R.id.textAddressView, R.id.moreView));
        // Tapping the address opens NearestActivity to change the restaurant.
        a.findViewById(R.id.addressView).performClick();
        assertEquals(NearestActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nearestRestaurantAndItsDistanceWhenLocationIsOn() throws Exception {
        device(34.1456, -118.1, true);
        MainActivity a = (MainActivity) TestSupport.launch();
        waitFor(() -> ((TextView) a.findViewById(R.id.addressView)).getText().toString().startsWith("88 W"));
        // By now the home has stored Pasadena; clearing it forces the menu to look up the nearest
        // restaurant itself, which offers only two categories.
        new RestaurantRepository(GentleHarvestApp.realmConfig).clear();
        click(a, R.id.tab_menu); // none stored: the menu looks for the nearest itself
        waitFor(() -> strings(a, R.id.menuGroupView, R.id.cNameView).equals(asList("Bowls", "Drinks")));
        assertEquals(asList("88 W Colorado Blvd, Pasadena, CA 91105"), strings(a, R.id.menuGroupView, R.id.textAddressView));
        click(a, R.id.tab_home);
        click(a, R.id.tab_menu); // stored now: shown with its distance
        // Leaving the tab and coming back re-runs the load, which now finds the stored restaurant
        // and shows its distance from the device position.
        waitFor(() -> strings(a, R.id.menuGroupView, R.id.moreView).equals(asList("3.0 mi")));

        new RestaurantRepository(GentleHarvestApp.realmConfig).clear();
        // With nothing stored and the server out of reach, the lookup fails: a toast appears and
        // the spinner ends INVISIBLE instead of spinning on.
        TestSupport.serverOutOfReach();
        click(a, R.id.tab_home);
        click(a, R.id.tab_menu);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.progressView).getVisibility());
    }

    @Test
    public void storedRestaurantStaysWithoutLocationAndServerErrorsShowAToast() throws Exception {
        device(34.1456, -118.1, false); // location granted, GPS off (not granted, the menu takes the first restaurant)
        // r2 is stored before launch, so with GPS off it stays the menu's restaurant instead of
        // the first one.
        new RestaurantRepository(GentleHarvestApp.realmConfig).add(restaurant("r2"));
        MainActivity a = (MainActivity) TestSupport.launch();
        click(a, R.id.tab_menu);
        tap(a, R.id.menuGroupView, R.id.cNameView, "Drinks");
        waitFor(() -> strings(a, R.id.menuView, R.id.titleView).equals(asList("Lemonade")));
        a.onBackPressed();
        // Runs the pending back-stack pop so the groups fragment is on screen before its views are
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(asList("88 W Colorado Blvd, Pasadena, CA 91105"), strings(a, R.id.menuGroupView, R.id.textAddressView));
        waitFor(() -> strings(a, R.id.menuGroupView, R.id.cNameView).equals(asList("Bowls", "Drinks")));

        // Built from r3's data but given an id the server does not know, so loading its menu fails
        // with a 404.
        Restaurant unknown = restaurant("r3");
        unknown.setId("r404");
        new RestaurantRepository(GentleHarvestApp.realmConfig).add(unknown);
        click(a, R.id.tab_home);
        click(a, R.id.tab_menu);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"));
        // After the failed load, no categories remain on screen.
        assertTrue(strings(a, R.id.menuGroupView, R.id.cNameView).isEmpty());
    }

    @Test
    public void categoryItemsWithPricesPhotosAndBackNavigation() throws Exception {
        MainActivity a = (MainActivity) TestSupport.launch();
        click(a, R.id.tab_menu);
        tap(a, R.id.menuGroupView, R.id.cNameView, "Salads");
        waitFor(() -> strings(a, R.id.menuView, R.id.titleView).equals(asList("Kale Caesar", "Beet & Goat Cheese")));
        View list = a.findViewById(R.id.menuView);
        // Prices appear with a dollar sign and two decimals.
        assertEquals(asList("$9.50", "$10.25"), strings(list, R.id.costView));
        assertEquals("Tuscan kale, parmesan, garlic croutons.", strings(list, R.id.descriptionView).get(0));
        // The second salad has no photo, so its image view is GONE and carries no content
        // description.
        View noPhoto = row(list, R.id.titleView, "Beet & Goat Cheese");
        assertEquals("Kale Caesar", row(list, R.id.titleView, "Kale Caesar").findViewById(R.id.itemImageView)
                .getContentDescription()); // set from the photo's caption
        assertEquals(View.GONE, noPhoto.findViewById(R.id.itemImageView).getVisibility());
        assertNull(noPhoto.findViewById(R.id.itemImageView).getContentDescription());
        assertEquals("SALADS", a.getSupportActionBar().getTitle().toString());

        noPhoto.performClick();
        View dialog = dialog(a);
        assertEquals("Beet & Goat Cheese", ((TextView) dialog.findViewById(R.id.nameView)).getText().toString());
        dialog.findViewById(R.id.closeView).performClick();
        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolbar);
        // The navigation button has no id to look up, so every toolbar child is clicked to reach
        // it.
        for (int i = 0; i < toolbar.getChildCount(); i++) toolbar.getChildAt(i).performClick(); // the back arrow
        ShadowLooper.idleMainLooper();
        assertNotNull(a.findViewById(R.id.menuGroupView));
        // Back on the groups screen, the toolbar has no navigation icon.
        assertNull(toolbar.getNavigationIcon());
    }

    @Test
    public void optionsSingleOrMultipleChoiceWithPriceAndAddToCart() throws Exception {
        MainActivity a = (MainActivity) TestSupport.launch();
        // The tab shows no count while the cart is empty.
        assertEquals("Cart", cartTab(a));
        View dialog = addToCart(a, "Bowls", "Harvest Bowl", null);
        assertEquals("$10.95 ADD", button(dialog));
        // maxOptions 1: radio buttons; maxOptions 3: check boxes, three at most
        assertEquals(asList("Brown Rice", "Quinoa", "Kale"), strings(dialog, R.id.radioView));
        assertEquals(asList("Avocado", "Grilled Chicken", "Feta", "Roasted Almonds"), strings(dialog, R.id.checkView));
        // The radio buttons allow one choice, so Kale replaces Quinoa. The three extras reach the
        // limit without any toast.
        choose(dialog, "Quinoa", "Kale", "Avocado", "Grilled Chicken", "Feta");
        assertNull(ShadowToast.getTextOfLatestToast());
        choose(dialog, "Roasted Almonds");
        // A fourth extra is refused with a toast and stays unchecked.
        assertEquals("You can choose up to 3 options", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Kale", "Avocado", "Grilled Chicken", "Feta"), checked(dialog));
        assertEquals("$16.95 ADD", button(dialog)); // 10.95 + 0.50 + 1.50 + 3.00 + 1.00
        // Grilled Chicken costs 3.00, so unchecking it brings the price from $16.95 down to
        // $13.95.
        choose(dialog, "Grilled Chicken");
        assertEquals("$13.95 ADD", button(dialog));
        ((TextView) dialog.findViewById(R.id.commentView)).setText("no salt");
        press(dialog);
        assertEquals("Harvest Bowl added to cart", ShadowToast.getTextOfLatestToast());
        assertEquals("Cart (1)", cartTab(a));
        // The cart line id is the md5 of a string made from the product id, the chosen options and
        // the comment. The same choices and comment therefore always give the same id, which the
        // next test relies on for merging.
        assertEquals(DataUtil.md5Custom("p1Choose a baseKaleExtrasAvocadoFetano salt"), cart().get(0).getId());
        assertEquals("no salt", cart().get(0).getComment());
    }

    @Test
    public void sameChoicesMergeWhileOtherChoicesOrCommentMakeNewItems() throws Exception {
        MainActivity a = (MainActivity) TestSupport.launch();
        addToCart(a, "Drinks", "Cold Pressed Juice", "", "16 oz");
        addToCart(a, "Drinks", "Cold Pressed Juice", "", "16 oz");
        // Two identical adds share one line with quantity 2, and the tab counts both items.
        assertEquals(1, cart().size());
        assertEquals("Cart (2)", cartTab(a));
        addToCart(a, "Drinks", "Cold Pressed Juice", "", "12 oz");
        addToCart(a, "Drinks", "Cold Pressed Juice", "no ice", "16 oz");
        // A different size or a comment gives a different id and so a new line: three lines
        // holding four items.
        assertEquals(3, cart().size());
        assertEquals("Cart (4)", cartTab(a));

        click(a, R.id.tab_cart);
        // Opens the 12 oz line in the cart for editing.
        tap(a, R.id.orderView, R.id.optionsView, "12 oz");
        View dialog = dialog(a);
        // Switching to 16 oz makes this line's choices equal to the plain 16 oz line.
        choose(dialog, "16 oz");
        dialog.findViewById(R.id.btnOrder).performClick(); // a double tap: the line is gone at the second
        press(dialog);
        // The edit moves the line's one item into the existing line without adding any, and the
        // second press must not count it again, so the total stays four.
        assertEquals("Cart (4)", cartTab(a));
    }
}
