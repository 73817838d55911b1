package com.dalromex.gentleharvest;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalromex.gentleharvest.data.repository.cart.AllCartItems;
import com.dalromex.gentleharvest.data.repository.cart.CartRepository;
import com.dalromex.gentleharvest.data.repository.preferences.AppSettings;
import com.dalromex.gentleharvest.data.repository.reaturants.RestaurantRepository;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.gcm.RegistrationService;
import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.models.MenuAddon;
import com.dalromex.gentleharvest.models.MenuItem;
import com.dalromex.gentleharvest.models.MenuOption;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.models.temp.LoginRequest;
import com.dalromex.gentleharvest.stub.StubServer;
import com.stripe.model.Card;
import com.stripe.model.Customer;
import com.stripe.model.Token;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rx.Observable;
import rx.observers.TestSubscriber;

/** Starts the stand-in server once and points the app at it; waits for work posted to the main looper; the helpers the tests share. */
public final class TestSupport {

    /**
     * One server per JVM, shared by all test classes.
     */
    private static StubServer server;
    private static int emails;

    private TestSupport() {
    }

    /** Call from @BeforeClass: GentleHarvestApp reads the settings when each test's app starts. */
    public static synchronized StubServer server() throws IOException {
        // Port 0 takes any free port; the properties carry it to the app, which reads them when it
        // starts.
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("gentleharvest.endpoint", "http://localhost:" + server.port() + "/");
            System.setProperty("gentleharvest.stripe", "http://localhost:" + server.port());
        }
        // Reset on every call so a setting from an earlier class does not carry over.
        server.acceptCharges(false);
        return server;
    }

    /** Points the app's WebService at an address where no server answers; the settings stay as they were. */
    public static void serverOutOfReach() {
        String endpoint = System.getProperty("gentleharvest.endpoint");
        // Nothing listens on port 1, so requests fail.
        System.setProperty("gentleharvest.endpoint", "http://localhost:1/");
        // init reads the property now; restoring it below leaves this WebService pointing nowhere
        // but lets the next app start use the server.
        WebService.init(app());
        System.setProperty("gentleharvest.endpoint", endpoint);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the manifest names as launcher, as the home screen does. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        // The intent is null when the manifest declares no launcher activity.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup() runs create, start and resume and makes the activity visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is tried before the deadline is checked, so one that already holds returns
        // without waiting.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Work posted to the main looper runs only when it is idled here.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Sleeping lets work on other threads, such as requests to the server, move on.
            Thread.sleep(10);
        }
    }

    /** Subscribes and runs the main looper until the observable gives its first value or ends. */
    public static <T> TestSubscriber<T> await(Observable<T> observable) throws Exception {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        // Returns at the first value, not at completion; an observable that completes empty
        // returns with no values, and get(0) on it throws.
        waitFor(() -> !subscriber.getOnNextEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty()
                || subscriber.getCompletions() > 0);
        return subscriber;
    }

    // ---- screens ----

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Clicks; ButterKnife's listeners take the next click only after the main looper has run. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The class name of the next activity that the activity started. */
    public static String next(Activity activity) {
        // Each started activity is handed out once, so a second call gives the one after it, and
        // fails when there is none.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Location permission granted, GPS on or off, the device at lat/lng. */
    public static void device(double lat, double lng, boolean gpsOn) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // A current time keeps the last known fix from looking stale.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    // ---- accounts, cards and the installation on the stand-in server ----

    public static String newEmail() {
        // Counter and clock together keep addresses distinct between calls and between runs.
        return "user" + (++emails) + "-" + System.nanoTime() + "@example.com";
    }

    /** Creates the account "firstName Lee" (Ann by default) with password secret1 on the server; answers the new user. */
    public static User signUp(String email) throws Exception {
        return signUp("Ann", email);
    }

    public static User signUp(String firstName, String email) throws Exception {
        // Every account gets the same password, so logIn(email, "secret1") works for any account
        // made here.
        TestSubscriber<User> created = await(WebService.getInstance()
                .createProfile(firstName, "Lee", email, "secret1", "5550100", "3/14"));
        created.assertNoErrors();
        return created.getOnNextEvents().get(0);
    }

    /** A new account of Ann Lee (password secret1); answers its e-mail. */
    public static String newAccount() throws Exception {
        String email = newEmail();
        signUp(email);
        return email;
    }

    public static LoginRequest logIn(String email, String password) throws Exception {
        TestSubscriber<LoginRequest> login = await(WebService.getInstance().logIn(email, password));
        login.assertNoErrors();
        return login.getOnNextEvents().get(0);
    }

    /** A new user on the server, logged in and stored (details, token and password) as LogInPresenter does. */
    public static User signIn(String firstName) throws Exception {
        String email = newEmail();
        signUp(firstName, email);
        LoginRequest login = logIn(email, "secret1");
        // The login answer gives both ids needed to fetch the user's details.
        User user = await(WebService.getInstance().getUserDetails(login.getUserId(), login.getId()))
                .getOnNextEvents().get(0);
        user.setToken(login.getId());
        user.setPass("secret1");
        new UserRepository(GentleHarvestApp.realmConfig).add(user);
        return user;
    }

    /** Types the e-mail and password on the sign-in screen and signs in. */
    public static void signIn(Activity activity, String email, String password) {
        ((TextView) activity.findViewById(R.id.emailView)).setText(email);
        ((TextView) activity.findViewById(R.id.passView)).setText(password);
        click(activity, R.id.btnSignIn);
    }

    /** Tokenises a card and attaches it to the customer with stripe-java. */
    public static Card attachCard(String customerId, String number) throws Exception {
        Map<String, Object> card = new HashMap<>();
        card.put("number", number);
        card.put("exp_month", 12);
        card.put("exp_year", 2030);
        card.put("cvc", "123");
        // The card goes to the token call first; only the token id is sent when attaching the
        // source.
        String token = Token.create(Collections.singletonMap("card", card)).getId();
        return (Card) Customer.retrieve(customerId).getSources().create(Collections.singletonMap("source", token));
    }

    /** Runs the registration the app starts at launch; answers the device's installation id. */
    public static String register() throws Exception {
        // handleIntent runs the service synchronously on this thread.
        Robolectric.buildIntentService(RegistrationService.class).create().handleIntent();
        AppSettings settings = new AppSettings(app());
        // An empty id means registration has not been stored yet; the looper runs until it is set.
        waitFor(() -> !settings.getInstallId().isEmpty());
        return settings.getInstallId();
    }

    /** The installation as the stand-in server keeps it after a PUT of the body (an empty one, the default, changes nothing). */
    public static String installation(String id) throws Exception {
        return installation(id, "{}");
    }

    public static String installation(String id, String body) throws Exception {
        // The endpoint set in server() ends with '/', so the path is appended directly.
        HttpURLConnection http = (HttpURLConnection) new URL(GentleHarvestApp.endpoint() + "api/installations/" + id)
                .openConnection();
        http.setRequestMethod("PUT");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response sends the request; a 4xx or 5xx status throws IOException here.
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    // ---- the menu and the cart ----

    public static Restaurant restaurant(String id) throws Exception {
        return await(WebService.getInstance().getRestaurantById(id)).getOnNextEvents().get(0);
    }

    public static List<CartItem> cart() {
        return new CartRepository(GentleHarvestApp.realmConfig).query(new AllCartItems());
    }

    /** A cart line of the server's product with the chosen options only, as OptionsPresenter makes it. */
    public static CartItem cartItem(String productId, int quantity, String comment, String... optionIds) throws Exception {
        MenuItem product = await(WebService.getInstance().getProduct(productId)).getOnNextEvents().get(0);
        for (MenuAddon addon : product.getAddons()) {
            // Trims the fetched product in place to the chosen option ids; an addon stays even
            // with no options left.
            addon.getOptions().removeIf((MenuOption option) -> !Arrays.asList(optionIds).contains(option.getId()));
        }
        CartItem item = new CartItem();
        // The id joins product and comment, so the same product with another comment is a separate
        // line; a null comment adds "null".
        item.setId(productId + comment);
        item.setProduct(product);
        item.setQuantity(quantity);
        item.setComment(comment);
        return item;
    }

    /** Stores restaurant r1 and the cart line, as OptionsPresenter does. */
    public static void fillCart(String productId, int quantity, String comment, String... optionIds) throws Exception {
        new RestaurantRepository(GentleHarvestApp.realmConfig).add(restaurant("r1"));
        new CartRepository(GentleHarvestApp.realmConfig).add(cartItem(productId, quantity, comment, optionIds));
    }

    public static List<TextView> texts(View root, int... ids) {
        List<TextView> out = new ArrayList<>();
        // Depth-first, parents before children, so texts and strings give parallel lists that
        // indexOf can match. A null root gives an empty list; an id listed twice adds the view
        // twice.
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
        // The value must be shown: indexOf gives -1 otherwise and get throws.
        View view = texts(list, id).get(strings(list, id).indexOf(value));
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    public static String cartTab(MainActivity a) {
        return ((BottomNavigationView) a.findViewById(R.id.bottomBar)).getMenu().findItem(R.id.tab_cart).getTitle().toString();
    }

    /** Waits until the list shows the value, then taps its row. */
    public static void tap(MainActivity a, int listId, int id, String value) throws Exception {
        // Lists fill asynchronously, so the wait comes before the row is looked up.
        waitFor(() -> strings(a, listId, id).contains(value));
        row(a.findViewById(listId), id, value).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The options dialog, once its photo is given up (the stand-in server has none). */
    public static View dialog(MainActivity a) throws Exception {
        // A one-element array, because the lambda can assign to an element but not to a local.
        Fragment[] d = new Fragment[1];
        waitFor(() -> (d[0] = a.getSupportFragmentManager().findFragmentByTag("MenuOptionsDialog")) != null
                && d[0].getView() != null && d[0].getView().findViewById(R.id.imageBox).getVisibility() == View.GONE);
        return d[0].getView();
    }

    public static void choose(View dialog, String... options) {
        // Clicks the first button with each label; a label that is not shown throws.
        for (String option : options) texts(dialog, R.id.radioView, R.id.checkView)
                .get(strings(dialog, R.id.radioView, R.id.checkView).indexOf(option)).performClick();
    }

    public static List<String> checked(View dialog) {
        List<String> out = new ArrayList<>();
        // Both ids are compound buttons, so the cast holds for every match.
        for (TextView t : texts(dialog, R.id.radioView, R.id.checkView)) if (((CompoundButton) t).isChecked()) out.add(t.getText().toString());
        return out;
    }

    public static String button(View dialog) {
        return text(dialog, R.id.btnOrder);
    }

    /** Menu tab, category, item, options and comment, then (with a comment) the dialog's button. */
    public static View addToCart(MainActivity a, String category, String item, String comment, String... options)
            throws Exception {
        click(a, R.id.tab_menu);
        tap(a, R.id.menuGroupView, R.id.cNameView, category);
        tap(a, R.id.menuView, R.id.titleView, item);
        View dialog = dialog(a);
        choose(dialog, options);
        ((TextView) dialog.findViewById(R.id.commentView)).setText(comment);
        // A null comment leaves the dialog open for the caller to inspect or press.
        if (comment != null) press(dialog);
        return dialog;
    }

    public static void press(View dialog) {
        dialog.findViewById(R.id.btnOrder).performClick();
        // Idles the looper so work the click posted runs before the caller checks.
        ShadowLooper.idleMainLooper();
    }
}
