/*
 * Drives the order confirmation screen: it reads the stored user, restaurant and cart, asks the
 * web service to validate or place the order, and reports results to the attached view. Validation
 * goes through commonRequests and then handleOrder or handleError. Payment needs two earlier
 * steps. fetchCustomerData must first store the Stripe default card in defaultCard, and
 * applyCoupon may store a coupon that applyOrder then sends. A successful payment logs analytics
 * and clears the cart. Each view call first checks that a view is still attached.
 */
package com.dalromex.gentleharvest.mvp.confirmOrder;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.cart.AllCartItems;
import com.dalromex.gentleharvest.data.repository.cart.CartRepository;
import com.dalromex.gentleharvest.data.repository.reaturants.AllRestauranst;
import com.dalromex.gentleharvest.data.repository.reaturants.RestaurantRepository;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.data.web.ErrorResponse;
import com.dalromex.gentleharvest.data.web.RetrofitException;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.models.Coupon;
import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.models.Product;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.models.temp.PayError;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.google.gson.Gson;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.stripe.model.Card;
import com.stripe.model.Customer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.Currency;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ConfirmOrderPresenter extends MvpBasePresenter<ConfirmOrderView> {

  private RestaurantRepository restaurantRepository =
      new RestaurantRepository(GentleHarvestApp.realmConfig);
  private UserRepository userRepository = new UserRepository(GentleHarvestApp.realmConfig);
  private CartRepository repository = new CartRepository(GentleHarvestApp.realmConfig);
  private Answers answers;
  /**
   * Stays null until applyCoupon succeeds; a failed coupon check leaves any earlier coupon in
   * place, and applyOrder sends whatever is held here.
   */
  private Coupon coupon = null;

  /**
   * Set only by handleCustomer; while it is null, applyOrder returns without doing anything, so
   * payment waits on fetchCustomerData.
   */
  private Card defaultCard;

  public ConfirmOrderPresenter() {
    answers = Answers.getInstance();
  }

  public void currentCardClick() {
    if (getView() != null) {
      getView().onCardClick();
    }
  }

  /**
   * Guest mode means no stored user; otherwise the first stored user is passed to the view.
   */
  public void modeCheck() {
    Observable.just(userRepository.query(new UserFirst())).subscribe(users -> {
      if (getView() != null) {
        if (users.isEmpty()) {
          getView().onGuestMode();
        } else {
          getView().onUserMode(users.get(0));
        }
      }
    });
  }

  /**
   * The coupon id is passed to validateOrder as a raw string, unlike applyOrder, which sends the
   * coupon object from applyCoupon. A null id validates with no coupon and suppresses the "Coupon
   * applied" message in handleOrder.
   */
  void commonRequests(String couponeId) {
    if (getView() != null) {
      getView().onProgressShow();

      // zip emits once, because each source is a single already-computed query result. If a list
      // is empty, handleCommon throws, and RxJava routes that exception to handleError like a
      // network failure.
      Observable.zip(Observable.just(userRepository.query(new UserFirst())),
          Observable.just(restaurantRepository.query(new AllRestauranst())),
          Observable.just(repository.query(new AllCartItems())),
          (users, restaurants, cartItems) -> handleCommon(users, restaurants, cartItems))
          .flatMap(zipUserRestaurant -> WebService.getInstance()
              .validateOrder(zipUserRestaurant.user.getId(), zipUserRestaurant.restaurant.getId(),
                  zipUserRestaurant.user.getToken(), couponeId, zipUserRestaurant.cartItems))
          .subscribe(order -> handleOrder(couponeId, order), this::handleError);
    }
  }

  void handleOrder(String couponeId, Order order) {
    if (getView() != null) {
      getView().onProgressHide();
      getView().onOrder(order);
    }
    // Analytics are logged even when the view has detached.
    logStartCheckout(order);

    Timber.d("TestOrder", order);
    if (couponeId != null && getView() != null) {
      getView().showMessage("Coupon  applied!");
    }
  }

  /**
   * A server error body that parses into an ErrorResponse becomes the shown message. An
   * unparseable body, a null result or any other throwable falls through to the generic error
   * text.
   */
  void handleError(Throwable throwable) {
    if (getView() != null) {
      getView().onProgressHide();
    }
    if (throwable instanceof RetrofitException) {
      RetrofitException retrofitError = (RetrofitException) throwable;
      try {
        ErrorResponse errorResponse = retrofitError.getErrorBodyAs(ErrorResponse.class);

        if (errorResponse != null && getView() != null) {
          getView().showMessage(errorResponse.getMessage());
          return;
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    if (getView() != null) {
      getView().onError("We encountered an error trying to process your order, Please contact us for assistance.");
    }
  }

  /**
   * Item count is the sum of quantities, not the number of lines. For example, lines with
   * quantities 2 and 3 log 5 items, with the order total as the price in USD.
   */
  void logStartCheckout(Order order) {
    int items = 0;
    for (Product lineItem : order.getLineItems()) {
      items += lineItem.getQuantity();
    }
    answers.logStartCheckout(new StartCheckoutEvent().putCurrency(Currency.getInstance("USD"))
        .putItemCount(items)
        .putTotalPrice(BigDecimal.valueOf(order.getTotal())));
  }

  /**
   * Uses only the first user and first restaurant, and throws IndexOutOfBoundsException if either
   * list is empty.
   */
  final ZipUserRestaurant handleCommon(List<User> users, List<Restaurant> restaurants,
      List<CartItem> cartItems) {
    ZipUserRestaurant zipUserRestaurant = new ZipUserRestaurant();
    zipUserRestaurant.restaurant = restaurants.get(0);
    zipUserRestaurant.user = users.get(0);
    zipUserRestaurant.cartItems = cartItems;
    return zipUserRestaurant;
  }

  void addNewCard() {
    if (getView() != null) {
      getView().onStartNewCardAdd();
    }
  }

  void fetchCustomerData() {

    // Observable.just receives an already-run query, so the repository read happens on the calling
    // thread. Only filter, flatMap and the network call run on the io scheduler, and results
    // return to the main thread for the view.
    Observable.just(userRepository.query(new UserFirst()))
        .subscribeOn(Schedulers.io())
        .filter(ConfirmOrderPresenter::hasUser)
        .flatMap(ConfirmOrderPresenter::fetchCustomer)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::handleCustomer, this::handleCustomerError);
  }

  static boolean hasUser(List<User> users) {
    return !users.isEmpty();
  }

  static Observable<Customer> fetchCustomer(List<User> users) {
    // Looks up the Stripe customer by the first user's Stripe id.
    return WebService.getInstance().getDefaultCardToken(users.get(0).getStripeId());
  }

  void handleCustomer(Customer customer) {
    if (getView() != null) {

      //to understand which card is default
      String defSource = customer.getDefaultSource();
      // Keeps only Card sources whose id equals the customer's default source. If none matches,
      // neither the view nor defaultCard is updated, and an earlier card stays in place.
      Observable.from(customer.getSources().getData())
          .filter(accountsSource -> accountsSource instanceof Card) //(cards thing, not account)
          .filter(source -> defSource.equals(source.getId()))
          .subscribe(source -> {
            getView().onDefaultCard((Card) source);
            this.defaultCard = (Card) source;
          });

      Timber.d("Cards", customer);
    }
  }

  /**
   * Shows the exception's own message rather than the generic order error.
   */
  void handleCustomerError(Throwable throwable) {
    if (getView() != null) {
      getView().showMessage(throwable.getMessage());
    }
    Timber.d("Cards", throwable);
  }

  /**
   * Sends one purchase event per line item. The price is the line's total, not its unit price, and
   * the quantity goes in a custom attribute.
   */
  void logPurchase(Order order) {

    for (Product lineItem : order.getLineItems()) {
      answers.logPurchase(new PurchaseEvent().putSuccess(true)
          .putCurrency(Currency.getInstance("USD"))
          .putItemId(lineItem.getProduct().getId())
          .putItemType(lineItem.getProduct().getCategoryId())
          .putItemName(lineItem.getProduct().getName())
          .putCustomAttribute("quantity", lineItem.getQuantity())
          .putItemPrice(BigDecimal.valueOf(lineItem.getTotal())));
    }
  }

  void applyOrder() {
    if (defaultCard != null && getView() != null) {
      getView().onProgressShow();

      // Builds the same user, restaurant and cart bundle as commonRequests, but calls sendOrder
      // with the held coupon and default card.
      Observable.zip(Observable.just(userRepository.query(new UserFirst())),
          Observable.just(restaurantRepository.query(new AllRestauranst())),
          Observable.just(repository.query(new AllCartItems())),
          (users, restaurants, cartItems) -> handleCommon(users, restaurants, cartItems))
          .flatMap(zipUserRestaurant -> WebService.getInstance()
              .sendOrder(zipUserRestaurant.user.getId(), zipUserRestaurant.restaurant.getId(),
         zipUserRestaurant.user.getToken(), coupon, zipUserRestaurant.cartItems, defaultCard))
          .subscribe(order -> {
            if (isViewAttached()) {
              getView().onProgressHide();
            }
            // Order matters on success: analytics first, then the view's success callback, then
            // the local cart is cleared.
            logPurchase(order);

            if (isViewAttached()) {
              getView().onPaySuccess(order);
            }
            cartClear();
            Timber.d("PayOrder", order);
          }, throwable -> {
            // Every payment failure is reported to Crashlytics before it is classified.
            Crashlytics.logException(throwable);
            if (throwable instanceof HttpException) {
              HttpException httpError = (HttpException) throwable;
              // A 401 deletes all stored users, so a later modeCheck reports guest mode; the user
              // is then sent to onboarding with no further error handling.
              if (httpError.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                userRepository.deleteAll();
                if (isViewAttached()) {
                  getView().showMessage("Please login to continue");
                  getView().goToOnboard();
                }
                return;
              }
              String raw = null;
              try {
                // The error body is read as a raw string; an IOException leaves raw null, which
                // leads to the generic message.
                raw = httpError.response().errorBody().string();
              } catch (IOException e) {
                e.printStackTrace();
              }

              PayError payError = null;
              // An empty or missing body skips JSON parsing, so the generic message is shown
              // instead of a payment-specific one.
              if (raw != null && raw.length() > 0) {
                Gson gson = new Gson();
                payError = gson.fromJson(raw, PayError.class);
              }
              if (payError != null && payError.hasMessage() && isViewAttached()) {
                getView().onError(payError.getError().getMessage());
              } else if (isViewAttached()) {
                getView().onError("We encountered an error trying to process your order, Please contact us for assistance.");
              }
            } else if (isViewAttached()) {
              getView().onError("We encountered an error trying to process your order, Please contact us for assistance.");
            }

            // The progress indicator is hidden after the error is shown, for every failure branch
            // except the 401 path, which returns earlier.
            if (isViewAttached()) {
              getView().onProgressHide();
            }
          });
    }
  }

  /**
   * Success stores the returned coupon for applyOrder and passes its id to the view; any failure
   * only tells the view.
   */
  void applyCoupon(String key) {
    WebService.getInstance().checkCoupon(key)
        .subscribe(coupon -> {
          this.coupon = coupon;
          if (getView() != null) {
            getView().onCouponSuccess(coupon.getId());
          }
        }, throwable -> {
          if (getView() != null) {
            getView().onCouponError();
          }
        });
  }

  /**
   * Empties the local cart repository even when no view is attached, and then notifies the view if
   * one is.
   */
  private void cartClear() {
    repository.clear();
    if (getView() != null) {
      getView().onCartCleared();
    }
  }

  void clickContactUs() {
    if (getView() != null) {
      getView().onContactUs();
    }
  }

  /**
   * Reads the restaurant synchronously; with no stored restaurant, the view receives nothing.
   */
  public void fetchRestaurant() {
    //get current restaurant
    List<Restaurant> restourants = restaurantRepository.query(new AllRestauranst());

    if (!restourants.isEmpty() && getView() != null) {
      getView().onRestaurant(restourants.get(0));
    }
  }

  /**
   * Carries the three query results from zip into flatMap. As an inner class, each instance keeps
   * a reference to the presenter.
   */
  class ZipUserRestaurant {
    User user;
    Restaurant restaurant;
    List<CartItem> cartItems;
  }

  /**
   * Wraps handleOrder as a raw Action1 bound to one presenter and coupon id. call casts its
   * argument to Order, so any other type throws ClassCastException.
   */
  static final class HandleOrderAction implements Action1 {
    private final ConfirmOrderPresenter presenter;
    private final String couponId;

    private HandleOrderAction(ConfirmOrderPresenter confirmOrderPresenter, String couponId) {
      this.presenter = confirmOrderPresenter;
      this.couponId = couponId;
    }

    private static Action1 newInstance(ConfirmOrderPresenter confirmOrderPresenter, String couponId) {
      return new HandleOrderAction(confirmOrderPresenter, couponId);
    }

    public static Action1 create(ConfirmOrderPresenter confirmOrderPresenter, String couponId) {
      return new HandleOrderAction(confirmOrderPresenter, couponId);
    }

    @Override
    public void call(Object obj) {
      this.presenter.handleOrder(this.couponId, (Order) obj);
    }
  }

  /**
   * Adapts handleError to a raw Action1; the argument must be a Throwable.
   */
  static final class HandleErrorAction implements Action1 {
    private final ConfirmOrderPresenter presenter;

    private HandleErrorAction(ConfirmOrderPresenter confirmOrderPresenter) {
      this.presenter = confirmOrderPresenter;
    }

    private static Action1 newInstance(ConfirmOrderPresenter confirmOrderPresenter) {
      return new HandleErrorAction(confirmOrderPresenter);
    }

    public static Action1 create(ConfirmOrderPresenter confirmOrderPresenter) {
      return new HandleErrorAction(confirmOrderPresenter);
    }

    @Override
    public void call(Object obj) {
      this.presenter.handleError((Throwable) obj);
    }
  }

  /**
   * Stateless, so one shared instance serves every create call; call delegates to hasUser after
   * casting to List.
   */
  static final class HasUserFunc implements Func1 {
    private static final HasUserFunc instance = new HasUserFunc();

    private HasUserFunc() {
    }

    public static Func1 create() {
      return instance;
    }

    @Override
    public Object call(Object obj) {
      return ConfirmOrderPresenter.hasUser((List) obj);
    }
  }

  /**
   * Stateless shared adapter that turns a user list into the Stripe customer request via
   * fetchCustomer.
   */
  static final class FetchCustomerFunc implements Func1 {
    private static final FetchCustomerFunc instance = new FetchCustomerFunc();

    private FetchCustomerFunc() {
    }

    public static Func1 create() {
      return instance;
    }

    @Override
    public Object call(Object obj) {
      return ConfirmOrderPresenter.fetchCustomer((List) obj);
    }
  }

  /**
   * Binds handleCustomer to one presenter as a raw Action1; the argument is cast to Customer.
   */
  static final class HandleCustomerAction implements Action1 {
    private final ConfirmOrderPresenter presenter;

    private HandleCustomerAction(ConfirmOrderPresenter confirmOrderPresenter) {
      this.presenter = confirmOrderPresenter;
    }

    private static Action1 newInstance(ConfirmOrderPresenter confirmOrderPresenter) {
      return new HandleCustomerAction(confirmOrderPresenter);
    }

    public static Action1 create(ConfirmOrderPresenter confirmOrderPresenter) {
      return new HandleCustomerAction(confirmOrderPresenter);
    }

    @Override
    public void call(Object obj) {
      this.presenter.handleCustomer((Customer) obj);
    }
  }

  /**
   * Binds handleCustomerError to one presenter; the argument is cast to Throwable.
   */
  static final class HandleCustomerErrorAction implements Action1 {
    private final ConfirmOrderPresenter presenter;

    private HandleCustomerErrorAction(ConfirmOrderPresenter confirmOrderPresenter) {
      this.presenter = confirmOrderPresenter;
    }

    private static Action1 newInstance(ConfirmOrderPresenter confirmOrderPresenter) {
      return new HandleCustomerErrorAction(confirmOrderPresenter);
    }

    public static Action1 create(ConfirmOrderPresenter confirmOrderPresenter) {
      return new HandleCustomerErrorAction(confirmOrderPresenter);
    }

    @Override
    public void call(Object obj) {
      this.presenter.handleCustomerError((Throwable) obj);
    }
  }
}
