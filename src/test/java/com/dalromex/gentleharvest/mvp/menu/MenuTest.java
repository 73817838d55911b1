package com.dalromex.gentleharvest.mvp.menu;

import static com.dalromex.gentleharvest.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.MainActivity;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.data.repository.cart.AllCartItems;
import com.dalromex.gentleharvest.data.repository.cart.CartRepository;
import com.dalromex.gentleharvest.data.repository.reaturants.RestaurantRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.mvp.nearestRestaurant.NearestActivity;
import com.dalromex.gentleharvest.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Menu tab, a category's items and the options dialog, driven from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough for the dialog to lay out every option row
public class MenuTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    // ---- helpers, also used by cart/CartTest ----

    public static List<TextView> texts(View root, int... ids) {
        List<TextView> out = new ArrayList<>();
        for (int id : ids) if (root != null && root.getId() == id) out.add((TextView) root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) root).getChildAt(i), ids));
        }
        return out;
    }

    public static List<String> strings(View root, int... ids) {
        List<String> out = new ArrayList<>();
        for (TextView t : texts(root, ids)) out.add(t.getText().toString());
        return out;
    }

    public static List<String> strings(MainActivity a, int listId, int id) {
        return strings(a.findViewById(listId), id);
    }

    /** The list row that shows the value. */
    public static View row(View list, int id, String value) {
        View view = texts(list, id).get(strings(list, id).indexOf(value));
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    public static void tab(MainActivity a, int tabId) {
        a.findViewById(tabId).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String cartTab(MainActivity a) {
        return ((BottomNavigationView) a.findViewById(R.id.bottomBar)).getMenu().findItem(R.id.tab_cart).getTitle().toString();
    }

    /** Waits until the list shows the value, then taps its row. */
    public static void tap(MainActivity a, int listId, int id, String value) throws Exception {
        waitFor(() -> strings(a, listId, id).contains(value));
        row(a.findViewById(listId), id, value).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The options dialog, once its photo is given up (the stand-in server has none). */
    public static View dialog(MainActivity a) throws Exception {
        Fragment[] d = new Fragment[1];
        waitFor(() -> (d[0] = a.getSupportFragmentManager().findFragmentByTag("MenuOptionsDialog")) != null
                && d[0].getView() != null && d[0].getView().findViewById(R.id.imageBox).getVisibility() == View.GONE);
        return d[0].getView();
    }

    public static void choose(View dialog, String... options) {
        for (String option : options) texts(dialog, R.id.radioView, R.id.checkView)
                .get(strings(dialog, R.id.radioView, R.id.checkView).indexOf(option)).performClick();
    }

    public static List<String> checked(View dialog) {
        List<String> out = new ArrayList<>();
        for (TextView t : texts(dialog, R.id.radioView, R.id.checkView)) if (((CompoundButton) t).isChecked()) out.add(t.getText().toString());
        return out;
    }

    public static String button(View dialog) {
        return ((TextView) dialog.findViewById(R.id.btnOrder)).getText().toString();
    }

    /** Menu tab, category, item, options and comment, then (with a comment) the dialog's button. */
    public static View addToCart(MainActivity a, String category, String item, String comment, String... options)
            throws Exception {
        tab(a, R.id.tab_menu);
        tap(a, R.id.menuGroupView, R.id.cNameView, category);
        tap(a, R.id.menuView, R.id.titleView, item);
        View dialog = dialog(a);
        choose(dialog, options);
        ((TextView) dialog.findViewById(R.id.commentView)).setText(comment);
        if (comment != null) press(dialog);
        return dialog;
    }

    public static void press(View dialog) {
        dialog.findViewById(R.id.btnOrder).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static List<CartItem> cart() {
        return new CartRepository(GentleHarvestApp.realmConfig).query(new AllCartItems());
    }

    public static Restaurant restaurant(String id) throws Exception {
        return TestSupport.await(WebService.getInstance().getRestaurantById(id)).getOnNextEvents().get(0);
    }

    public static void locateAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    // ---- jobs and their rules ----

    @Test
    public void menuTabShowsTheRestaurantAndItsCategories() throws Exception {
        MainActivity a = (MainActivity) TestSupport.launch();
        tab(a, R.id.tab_menu);
        waitFor(() -> strings(a, R.id.menuGroupView, R.id.cNameView).equals(asList("Bowls", "Salads", "Drinks")));
        assertEquals(asList("1301 Wilshire Blvd, Santa Monica, CA 90403", "Turn on location to calculate distance"),
                strings(a.findViewById(R.id.menuGroupView), R.id.textAddressView, R.id.moreView));
        a.findViewById(R.id.addressView).performClick();
        assertEquals(NearestActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nearestRestaurantAndItsDistanceWhenLocationIsOn() throws Exception {
        locateAt(34.1456, -118.1);
        MainActivity a = (MainActivity) TestSupport.launch();
        waitFor(() -> ((TextView) a.findViewById(R.id.addressView)).getText().toString().startsWith("88 W"));
        new RestaurantRepository(GentleHarvestApp.realmConfig).clear();
        tab(a, R.id.tab_menu); // none stored: the menu looks for the nearest itself
        waitFor(() -> strings(a, R.id.menuGroupView, R.id.cNameView).equals(asList("Bowls", "Drinks")));
        assertEquals(asList("88 W Colorado Blvd, Pasadena, CA 91105"), strings(a, R.id.menuGroupView, R.id.textAddressView));
        tab(a, R.id.tab_home);
        tab(a, R.id.tab_menu); // stored now: shown with its distance
        waitFor(() -> strings(a, R.id.menuGroupView, R.id.moreView).equals(asList("3.0 mi")));
    }

    @Test
    public void storedRestaurantStaysWithoutLocationAndServerErrorsShowAToast() throws Exception {
        new RestaurantRepository(GentleHarvestApp.realmConfig).add(restaurant("r2"));
        MainActivity a = (MainActivity) TestSupport.launch();
        tab(a, R.id.tab_menu);
        tap(a, R.id.menuGroupView, R.id.cNameView, "Drinks");
        waitFor(() -> strings(a, R.id.menuView, R.id.titleView).equals(asList("Lemonade")));
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(asList("88 W Colorado Blvd, Pasadena, CA 91105"), strings(a, R.id.menuGroupView, R.id.textAddressView));
        waitFor(() -> strings(a, R.id.menuGroupView, R.id.cNameView).equals(asList("Bowls", "Drinks")));

        Restaurant unknown = restaurant("r3");
        unknown.setId("r404");
        new RestaurantRepository(GentleHarvestApp.realmConfig).add(unknown);
        tab(a, R.id.tab_home);
        tab(a, R.id.tab_menu);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"));
        assertTrue(strings(a, R.id.menuGroupView, R.id.cNameView).isEmpty());
    }

    @Test
    public void categoryItemsWithPricesPhotosAndBackNavigation() throws Exception {
        MainActivity a = (MainActivity) TestSupport.launch();
        tab(a, R.id.tab_menu);
        tap(a, R.id.menuGroupView, R.id.cNameView, "Salads");
        waitFor(() -> strings(a, R.id.menuView, R.id.titleView).equals(asList("Kale Caesar", "Beet & Goat Cheese")));
        View list = a.findViewById(R.id.menuView);
        assertEquals(asList("$9.50", "$10.25"), strings(list, R.id.costView));
        assertEquals("Tuscan kale, parmesan, garlic croutons.", strings(list, R.id.descriptionView).get(0));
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
        for (int i = 0; i < toolbar.getChildCount(); i++) toolbar.getChildAt(i).performClick(); // the back arrow
        ShadowLooper.idleMainLooper();
        assertNotNull(a.findViewById(R.id.menuGroupView));
        assertNull(toolbar.getNavigationIcon());
    }

    @Test
    public void optionsSingleOrMultipleChoiceWithPriceAndAddToCart() throws Exception {
        MainActivity a = (MainActivity) TestSupport.launch();
        assertEquals("Cart", cartTab(a));
        View dialog = addToCart(a, "Bowls", "Harvest Bowl", null);
        assertEquals("$10.95 ADD", button(dialog));
        // maxOptions 1: radio buttons; maxOptions 3: check boxes, three at most
        assertEquals(asList("Brown Rice", "Quinoa", "Kale"), strings(dialog, R.id.radioView));
        assertEquals(asList("Avocado", "Grilled Chicken", "Feta", "Roasted Almonds"), strings(dialog, R.id.checkView));
        choose(dialog, "Quinoa", "Kale", "Avocado", "Grilled Chicken", "Feta");
        assertNull(ShadowToast.getTextOfLatestToast());
        choose(dialog, "Roasted Almonds");
        assertEquals("You can choose up to 3 options", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Kale", "Avocado", "Grilled Chicken", "Feta"), checked(dialog));
        assertEquals("$16.95 ADD", button(dialog)); // 10.95 + 0.50 + 1.50 + 3.00 + 1.00
        choose(dialog, "Grilled Chicken");
        assertEquals("$13.95 ADD", button(dialog));
        ((TextView) dialog.findViewById(R.id.commentView)).setText("no salt");
        press(dialog);
        assertEquals("Harvest Bowl added to cart", ShadowToast.getTextOfLatestToast());
        assertEquals("Cart (1)", cartTab(a));
        assertEquals(DataUtil.md5Custom("p1Choose a baseKaleExtrasAvocadoFetano salt"), cart().get(0).getId());
        assertEquals("no salt", cart().get(0).getComment());
    }

    @Test
    public void sameChoicesMergeWhileOtherChoicesOrCommentMakeNewItems() throws Exception {
        MainActivity a = (MainActivity) TestSupport.launch();
        addToCart(a, "Drinks", "Cold Pressed Juice", "", "16 oz");
        addToCart(a, "Drinks", "Cold Pressed Juice", "", "16 oz");
        assertEquals(1, cart().size());
        assertEquals("Cart (2)", cartTab(a));
        addToCart(a, "Drinks", "Cold Pressed Juice", "", "12 oz");
        addToCart(a, "Drinks", "Cold Pressed Juice", "no ice", "16 oz");
        assertEquals(3, cart().size());
        assertEquals("Cart (4)", cartTab(a));
    }
}
