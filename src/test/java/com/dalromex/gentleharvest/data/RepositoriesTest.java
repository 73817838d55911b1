/*
 * Checks the local repositories against the Realm configuration the app exposes. Each test builds
 * model objects with the factories at the bottom, stores them through a repository's add or
 * remove, and reads them back through a query object. User and restaurant stores are expected to
 * keep a single record, the cart to overwrite items by id, and menu categories to be filtered by
 * restaurant. Because the cartItem factory builds a whole product graph, reading a cart item back
 * also shows that nested menu items, addons and options are stored with it.
 */
package com.dalromex.gentleharvest.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.cart.AllCartItems;
import com.dalromex.gentleharvest.data.repository.cart.CartById;
import com.dalromex.gentleharvest.data.repository.cart.CartRepository;
import com.dalromex.gentleharvest.data.repository.menu.CategoryByRestaurantId;
import com.dalromex.gentleharvest.data.repository.menu.MenuCategoriesRepository;
import com.dalromex.gentleharvest.data.repository.reaturants.AllRestauranst;
import com.dalromex.gentleharvest.data.repository.reaturants.RestaurantRepository;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.models.MenuAddon;
import com.dalromex.gentleharvest.models.MenuCategory;
import com.dalromex.gentleharvest.models.MenuItem;
import com.dalromex.gentleharvest.models.MenuOption;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.models.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    @Test
    public void addingAUserOrRestaurantReplacesTheStoredOne() {
        // Two users with different ids are added, yet UserFirst returns exactly one, the second,
        // so adding replaces the stored user rather than appending.
        UserRepository users = new UserRepository(GentleHarvestApp.realmConfig);
        users.add(user("u1", "a@x.com"));
        users.add(user("u2", "b@x.com"));
        List<User> stored = users.query(new UserFirst());
        assertEquals(1, stored.size());
        assertEquals("u2", stored.get(0).getId());
        assertEquals("b@x.com", stored.get(0).getEmail());

        RestaurantRepository restaurants = new RestaurantRepository(GentleHarvestApp.realmConfig);
        // Restaurants behave the same way: after r1 and then r2, only r2 is left.
        restaurants.add(restaurant("r1"));
        restaurants.add(restaurant("r2"));
        List<Restaurant> kept = restaurants.query(new AllRestauranst());
        assertEquals(1, kept.size());
        assertEquals("r2", kept.get(0).getId());
    }

    @Test
    public void cartAddsReplacesRemovesAndClears() {
        CartRepository cart = new CartRepository(GentleHarvestApp.realmConfig);
        // c1 is added twice, first with quantity 1 and then with 3. The cart is expected to match
        // items by id and overwrite, so two items remain and c1 carries the later quantity 3.
        cart.add(cartItem("c1", 1, "no onions"));
        cart.add(cartItem("c2", 1, ""));
        cart.add(cartItem("c1", 3, "no onions"));

        List<CartItem> items = cart.query(new AllCartItems());
        assertEquals(2, items.size());
        List<CartItem> c1 = cart.query(new CartById("c1"));
        assertEquals(1, c1.size());
        assertEquals(3, c1.get(0).getQuantity());
        assertEquals("no onions", c1.get(0).getComment());
        assertEquals("Salad", c1.get(0).getProduct().getName());

        cart.remove(c1.get(0));
        assertTrue(cart.query(new CartById("c1")).isEmpty());
        assertEquals(1, cart.query(new AllCartItems()).size());

        // A user is stored before clearing so that the last assertion can show clear empties only
        // the cart and leaves the stored user in place.
        new UserRepository(GentleHarvestApp.realmConfig).add(user("u1", "a@x.com"));
        cart.clear();
        assertTrue(cart.query(new AllCartItems()).isEmpty());
        assertEquals(1, new UserRepository(GentleHarvestApp.realmConfig).query(new UserFirst()).size());
    }

    @Test
    public void categoriesByRestaurantAndItemsKeepTheirAddons() {
        MenuCategoriesRepository categories = new MenuCategoriesRepository(GentleHarvestApp.realmConfig);
        // Categories k1 and k3 belong to r1, and the query is expected to return them in the order
        // they were added, with k2 filtered out.
        categories.add(Arrays.asList(category("k1", "r1"), category("k2", "r2"), category("k3", "r1")));
        List<MenuCategory> found = categories.query(new CategoryByRestaurantId("r1"));
        assertEquals(2, found.size());
        assertEquals("k1", found.get(0).getId());
        assertEquals("k3", found.get(1).getId());

        CartRepository cart = new CartRepository(GentleHarvestApp.realmConfig);
        cart.add(cartItem("c1", 2, ""));
        // The product is read from the stored cart item rather than the object passed in, so the
        // addon and option checks reach data that came back from storage.
        MenuItem product = cart.query(new CartById("c1")).get(0).getProduct();
        assertEquals(1, product.getAddons().size());
        MenuAddon addon = product.getAddons().get(0);
        assertEquals("Dressing", addon.getLabel());
        assertEquals(2, addon.getOptions().size());
        // Index 1 is Ranch, the only option given a price (0.5).
        assertEquals("Ranch", addon.getOptions().get(1).getName());
        assertEquals(0.5, addon.getOptions().get(1).getPrice(), 0.001);
    }

    private static User user(String id, String email) {
        User user = new User();
        user.setId(id);
        user.setEmail(email);
        return user;
    }

    private static Restaurant restaurant(String id) {
        Restaurant restaurant = new Restaurant();
        restaurant.setId(id);
        restaurant.setHours(new ArrayList<>());
        return restaurant;
    }

    private static MenuCategory category(String id, String restaurantId) {
        MenuCategory category = new MenuCategory();
        category.setId(id);
        category.setRestaurantId(restaurantId);
        return category;
    }

    /**
     * Every call builds the same product p1 with addon a1 and options o1 and o2, so only the cart
     * item's id, quantity and comment differ between calls.
     */
    private static CartItem cartItem(String id, int quantity, String comment) {
        MenuOption oil = new MenuOption();
        oil.setId("o1");
        oil.setName("Oil");
        MenuOption ranch = new MenuOption();
        ranch.setId("o2");
        ranch.setName("Ranch");
        ranch.setPrice(0.5);
        MenuAddon dressing = new MenuAddon();
        dressing.setId("a1");
        dressing.setDbId("a1");
        dressing.setLabel("Dressing");
        dressing.setOptions(Arrays.asList(oil, ranch));
        MenuItem salad = new MenuItem();
        salad.setId("p1");
        salad.setDbId("p1");
        salad.setName("Salad");
        salad.setPrice(7.5);
        salad.addAddons(Arrays.asList(dressing));

        CartItem item = new CartItem();
        item.setId(id);
        item.setProduct(salad);
        item.setQuantity(quantity);
        item.setComment(comment);
        return item;
    }
}
