/*
 * Wraps a Retrofit client for the app's REST backend in a process-wide singleton and exposes each
 * server call as an RxJava Observable. init must run once with the Application before getInstance
 * is used. The constructor builds a single OkHttp client (timeouts, disk cache, logging, token
 * authenticator) and a single Retrofit proxy of the api interface, and every network method shares
 * that proxy. Most methods subscribe on a background scheduler and deliver results on the Android
 * main thread. The two order methods build nested JSON bodies from cart items, and the sync_
 * variants return raw Calls for blocking use. The Stripe customer lookup calls the Stripe library
 * directly instead of going through the proxy.
 */
package com.dalromex.gentleharvest.data.web;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.support.annotation.Nullable;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.models.Coupon;
import com.dalromex.gentleharvest.models.MenuAddon;
import com.dalromex.gentleharvest.models.MenuCategory;
import com.dalromex.gentleharvest.models.MenuItem;
import com.dalromex.gentleharvest.models.MenuOption;
import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.models.temp.InstallData;
import com.dalromex.gentleharvest.models.temp.LoginRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.stripe.exception.APIConnectionException;
import com.stripe.exception.APIException;
import com.stripe.exception.AuthenticationException;
import com.stripe.exception.CardException;
import com.stripe.exception.InvalidRequestException;
import com.stripe.model.Card;
import com.stripe.model.Customer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebService {

    /**
     * Stays null until init runs, so getInstance returns null if called before then.
     */
    private static WebService ourInstance;
    /**
     * Read once when the instance is built and used as the Retrofit base URL for every call.
     */
    private final String ENDPOINT = GentleHarvestApp.endpoint();

    /**
     * Value in seconds, applied to both the connect and the read timeout of the OkHttp client.
     */
    private final int TIMEOUT = 20;

    /**
     * Retrofit-generated implementation of the api interface, created once in the constructor and
     * used by every network method here.
     */
    private api service;

    /**
     * Returns null if init has not been called yet.
     */
    public static WebService getInstance() {
        return ourInstance;
    }


    /**
     * Calling this again replaces the singleton, so callers that kept the old instance keep using
     * the old client and cache.
     */
    public static void init(Application application) {
        ourInstance = new WebService(application, new TokenAuthenticator());
    }

    /**
     * Builds the HTTP stack in order: logging interceptor, then the OkHttp client, then Retrofit
     * on top of that client. The authenticator is what OkHttp consults when a response asks for
     * authentication, such as a 401.
     */
    private WebService(Context c, Authenticator authenticator) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The FLAG_DEBUGGABLE bit is set for debuggable builds, so full request and response
        // bodies are logged only there, and release builds log nothing.
        boolean debuggable = (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        logging.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .cache(new Cache(c.getCacheDir(), 10 * 1024 * 1024)) // 10 MB
                .addInterceptor(logging)
                .authenticator(authenticator)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ENDPOINT)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // Must come after Retrofit is built, because the proxy inherits its base URL, Gson
        // converter and Rx call adapter.
        service = retrofit.create(api.class);

    }

    public Observable<String> logOut(String accessToken){
        return service.logOut(accessToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<MenuCategory>> getMenuCategories(String restId) {
        // The sort string is sent as a query value so categories arrive already ordered by
        // ascending display order.
        return service.menuCategories(restId, "displayOrder ASC")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<MenuItem>> getCategorysItems(String categoryId) {
        // Items come back ordered by display order, with "addons" passed as the extra argument in
        // the same way getProduct does.
        return service.products(categoryId, "displayOrder ASC", "addons")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MenuItem> getProduct(String itemId) {
        return service.getProduct(itemId, "addons")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Restaurant> getNearestRestaurant(LatLng latLng) {

        // Joins the coordinates with a comma using Java's double formatting, e.g. latitude 40.5
        // and longitude -3.25 give "40.5,-3.25".
        String loc = latLng.latitude + "," + latLng.longitude;
        // Takes two requests: the lookup returns a restaurant whose id is used to fetch the full
        // record through getRestaurantById. A failure in either request ends the stream with
        // onError.
        return service.findOneRestaurant(loc)
                .subscribeOn(Schedulers.newThread())
                .flatMap(nr -> getRestaurantById(nr.getId()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Restaurant> getFirstRestaurant() {

        // Same two-step fetch as getNearestRestaurant, but without a location: the first
        // restaurant's id is re-fetched to get the full record.
        return service.findFirstRestaurant()
                .subscribeOn(Schedulers.io())
                .flatMap(r -> getRestaurantById(r.getId()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Restaurant>> getNearestRestaurants(LatLng latLng) {

        String loc = latLng.latitude + "," + latLng.longitude;
        // Splits the returned list into single restaurants, and concatMap fetches each one in turn
        // and keeps the server's order. toList then regathers them into one list. An empty result
        // yields an empty list, and one failed lookup fails the whole list.
        return service.getNearestRestaurants(loc)
                .subscribeOn(Schedulers.newThread())
                .flatMap(r -> Observable.from(r))
                .concatMap(nr -> getRestaurantById(nr.getId()))
                .toList()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every restaurant lookup in this class ends here, so the "hours" argument applies to all of
     * them.
     */
    public Observable<Restaurant> getRestaurantById(String id) {
        return service.getById(id, "hours")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The email is sent as both username and email, so the account's username always equals its
     * email at creation.
     */
    public Observable<User> createProfile(String firstName, String lastName, String email, String password, String phone, String birthday) {
        JsonObject body = new JsonObject();
        body.addProperty("firstName", firstName);
        body.addProperty("lastName", lastName);
        body.addProperty("username", email);
        body.addProperty("email", email);
        body.addProperty("password", password);
        body.addProperty("phone", phone);
        body.addProperty("birthday", birthday);

        return service.createProfile(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the id is always sent. Every other field goes into the body only when it is non-empty.
     * Each argument must be non-null, because isEmpty and length are called on them directly.
     */
    public Observable<User> updateProfile(String userId, String accessToken, String firstName, String lastName, String email, String password, String phone, String birthday) {
        JsonObject body = new JsonObject();
        body.addProperty("id", userId);

        if (!firstName.isEmpty())
            body.addProperty("firstName", firstName);
        if (!lastName.isEmpty())
            body.addProperty("lastName", lastName);
        // Email fills both username and email, matching createProfile.
        if (!email.isEmpty())
            body.addProperty("username", email);
        if (!email.isEmpty())
            body.addProperty("email", email);
        if (!password.isEmpty())
            body.addProperty("password", password);
        if (!phone.isEmpty())
            body.addProperty("phone", phone);
        // A one-character birthday such as "-" is dropped just like an empty one, because more
        // than one character is required.
        if (birthday.length() > 1)
            body.addProperty("birthday", birthday);

        return service.updateProfile(userId, accessToken, body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<User> getUserDetails(String userId, String accessToken) {
        return service.getUserById(userId, accessToken).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Returns an unexecuted Call with no schedulers attached. The caller must execute or enqueue
     * it and chooses the thread.
     */
    public Call<User> sync_getUserDetails(String userId, String accessToken) {
        return service.sync_getUserById(userId, accessToken);
    }

    public Observable<Order> getLastOrder(String accessToken, String userId) {
        // Newest-first ordering on createdAt so the single emitted order is the latest one.
        return service.getLastOrder(accessToken, userId, "createdAt DESC").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Body shape is userId, restaurantId, optional couponId, and lineItems. Each line item holds
     * product {id, price}, quantity, and addons, where each addon is {id, options[{name, id,
     * price}]} built from the addons set on the item's product.
     */
    public Observable<Order> validateOrder(String userId, String restaurantId, String accessToken, String couponId, List<CartItem> cart) {
        JsonObject body = new JsonObject();

        body.addProperty("userId", userId);
        body.addProperty("restaurantId", restaurantId);
        // A null or empty coupon id leaves the key out of the body entirely.
        if (couponId != null && !couponId.isEmpty())
            body.addProperty("couponId", couponId);

        JsonArray _lineItems = new JsonArray();


        Stream.of(cart)
                .forEach(it -> {
                    JsonObject lit = new JsonObject();//contains quantity and product objects

                    JsonObject product = new JsonObject();

                    product.addProperty("id", it.getProduct().getId());
                    product.addProperty("price", it.getProduct().getPrice());

                    lit.add("product", product);
                    lit.addProperty("quantity", it.getQuantity());

                    // An item whose product has no addons still gets an empty "addons" array.
                    JsonArray _addons = new JsonArray();

                    Stream.of(it.getProduct().getAddons())
                            .forEach(ad -> {
                                JsonObject _ad = new JsonObject();
                                _ad.addProperty("id", ad.getId());

                                JsonArray _options = new JsonArray();
                                Stream.of(ad.getOptions())
                                        .forEach(menuOption -> {
                                            JsonObject _option = new JsonObject();
                                            _option.addProperty("name", menuOption.getName());
                                            _option.addProperty("id", menuOption.getId());
                                            _option.addProperty("price", menuOption.getPrice());
                                            _options.add(_option);
                                        });
                                _ad.add("options", _options);

                                _addons.add(_ad);
                            });

                    lit.add("addons", _addons);

                    _lineItems.add(lit);
                });

        body.add("lineItems", _lineItems);

        // HTTP error responses are turned into RetrofitException built from the response, so
        // subscribers can read the server's reply. Any other error, such as a timeout, passes
        // through unchanged.
        return service.validateOrder(accessToken, body)
                .onErrorResumeNext(t -> Observable.error(t instanceof HttpException ? new RetrofitException(((HttpException) t).response()) : t))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the same line-item body as validateOrder, plus per-item comments and a
     * paymentConfirmation holding the card id. The coupon may be null, but card must not be,
     * because its id is read unconditionally. HTTP errors here reach subscribers as plain
     * HttpException.
     */
    public Observable<Order> sendOrder(String userId, String restaurantId, final String accessToken, @Nullable Coupon coupon, List<CartItem> cart, Card card) {

        JsonObject body = new JsonObject();

        body.addProperty("userId", userId);
        body.addProperty("restaurantId", restaurantId);
        if (coupon != null)
            body.addProperty("couponId", coupon.getId());

        JsonArray _lineItems = new JsonArray();


        Stream.of(cart)
                .forEach(it -> {
                    JsonObject lit = new JsonObject();//contains quantity and product objects

                    JsonObject product = new JsonObject();

                    product.addProperty("id", it.getProduct().getId());
                    product.addProperty("price", it.getProduct().getPrice());

                    lit.add("product", product);
                    lit.addProperty("quantity", it.getQuantity());
                    // A null comment is written as JSON null rather than left out.
                    lit.addProperty("comments", it.getComment());

                    JsonArray _addons = new JsonArray();

                    Stream.of(it.getProduct().getAddons())
                            .forEach(ad -> {
                                JsonObject _ad = new JsonObject();
                                _ad.addProperty("id", ad.getId());

                                JsonArray _options = new JsonArray();
                                Stream.of(ad.getOptions())
                                        .forEach(menuOption -> {
                                            JsonObject _option = new JsonObject();
                                            _option.addProperty("name", menuOption.getName());
                                            _option.addProperty("id", menuOption.getId());
                                            _option.addProperty("price", menuOption.getPrice());
                                            _options.add(_option);
                                        });
                                _ad.add("options", _options);

                                _addons.add(_ad);
                            });

                    lit.add("addons", _addons);

                    _lineItems.add(lit);
                });

        JsonObject paymentConfirmation = new JsonObject();
        // Only the card's id is sent; no other card details go into the body.
        paymentConfirmation.addProperty("paymentMethod", card.getId());

        body.add("lineItems", _lineItems);
        body.add("paymentConfirmation", paymentConfirmation);

        return service.sendOrder(accessToken, body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The token goes straight to the backend's Facebook login endpoint; no body is built here.
     */
    public Observable<LoginRequest> loginFacebook(String token) {
        return service.logInFacebook(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<LoginRequest> logIn(String username, String password) {

        JsonObject body = new JsonObject();
        // The username argument is sent under the "email" key.
        body.addProperty("email", username);
        body.addProperty("password", password);

        return service.logIn(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Blocking counterpart of logIn with the same body. It returns an unexecuted Call, so the
     * caller picks the thread.
     */
    public Call<LoginRequest> sync_login(String username, String password) {

        JsonObject body = new JsonObject();
        body.addProperty("email", username);
        body.addProperty("password", password);

        return service.sync_logIn(body);
    }

    public Observable<String> requestPasswordReset(String email) {

        JsonObject body = new JsonObject();
        body.addProperty("email", email);

        // The endpoint replies with a String, which is emitted on the main thread.
        return service.resetPassword(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The password is sent as both password and confirmation, so the two always match. The token
     * identifies the reset request.
     */
    public Observable<User> confirmPasswordReset(String token, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("password", password);
        body.addProperty("confirmation", password);

        return service.newPassword(token, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Has no observeOn, so results arrive on an io thread, and callers must switch threads
     * themselves before touching views.
     */
    public Observable<InstallData> installation(String vendorId, String token, String os) {
        JsonObject body = new JsonObject();
        body.addProperty("appId", vendorId);
        body.addProperty("deviceToken", token);
        body.addProperty("deviceType", os);

        return service.installation(body).subscribeOn(Schedulers.io());
    }

    /**
     * Sends only appVersion, e.g. versionCode 42 gives {"appVersion":42}. Results arrive on an io
     * thread.
     */
    public Observable<InstallData> installationUpdate(String id, int versionCode) {
        JsonObject body = new JsonObject();
        body.addProperty("appVersion", versionCode);

        return service.installationUpdate(id, body).subscribeOn(Schedulers.io());
    }

    /**
     * Overload that hits the same update endpoint, but its body carries only the userId, linking
     * the installation to a user.
     */
    public Observable<InstallData> installationUpdate(String id, String userId) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);

        return service.installationUpdate(id, body).subscribeOn(Schedulers.io());
    }

    /**
     * Calls the Stripe library's blocking Customer.retrieve on whichever thread subscribes,
     * because no scheduler is applied. Each Stripe checked exception is forwarded as onError. If
     * the subscriber has already unsubscribed, nothing is fetched or emitted.
     */
    public Observable<Customer> getDefaultCardToken(String id) {

        return Observable.create(subscriber -> {
            try {
                if (!subscriber.isUnsubscribed()) {
                    Customer customer = Customer.retrieve(id);
                    subscriber.onNext(customer);
                    subscriber.onCompleted();
                }
            } catch (AuthenticationException e) {
                subscriber.onError(e);
            } catch (InvalidRequestException e) {
                subscriber.onError(e);
            } catch (APIConnectionException e) {
                subscriber.onError(e);
            } catch (CardException e) {
                subscriber.onError(e);
            } catch (APIException e) {
                subscriber.onError(e);
            }
        });
    }

    public Observable<Coupon> checkCoupon(String code) {
        // The code is upper-cased before sending, e.g. "save10" becomes "SAVE10", so input case
        // does not matter.
        return service.checkCoupon(code.toUpperCase())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Appends the product id of each addon it receives to the array given at construction, and
     * logs each id under the DATA_INPUT tag.
     */
    static final class AddonProductIdConsumer implements Consumer<MenuAddon> {

        /**
         * Shared with the caller, who reads the ids back from it after the stream is consumed.
         */
        private final JsonArray array;

        AddonProductIdConsumer(JsonArray array) {
            this.array = array;
        }


        @Override
        public void accept(MenuAddon item) {
            Log.d("DATA_INPUT", "add option from addon: " + item.getProductId());
            array.add(item.getProductId());
        }
    }

    /**
     * Same as AddonProductIdConsumer but for menu options: each option's product id is logged and
     * appended to the shared array.
     */
    static final class OptionProductIdConsumer implements Consumer<MenuOption> {

        private final JsonArray array;

        OptionProductIdConsumer(JsonArray array) {
            this.array = array;
        }


        @Override
        public void accept(MenuOption item) {
            Log.d("DATA_INPUT", "add option from option: " + item.getProductId());
            array.add(item.getProductId());
        }
    }
}
