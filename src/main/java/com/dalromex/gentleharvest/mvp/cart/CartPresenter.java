/*
 * Presenter for the cart screen. It reads cart items, the stored user and the first stored
 * restaurant from Realm-backed repositories and passes the results to the attached CartView. Most
 * click handlers only relay the event to the view. The data methods query a repository and choose
 * a view callback based on whether the result is empty. Queries passed to Observable.just run as
 * soon as the method is called, and view calls are mostly guarded by getView() null checks because
 * the view can be detached.
 */
package com.dalromex.gentleharvest.mvp.cart;

import android.content.Context;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.cart.AllCartItems;
import com.dalromex.gentleharvest.data.repository.cart.CartRepository;
import com.dalromex.gentleharvest.data.repository.reaturants.AllRestauranst;
import com.dalromex.gentleharvest.data.repository.reaturants.RestaurantRepository;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.utils.GpsFunc;
import com.dalromex.gentleharvest.utils.TimeUtils;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

public class CartPresenter extends MvpBasePresenter<CartView> {

    /**
     * All three repositories share the application-wide Realm configuration.
     */
    private CartRepository repository = new CartRepository(GentleHarvestApp.realmConfig);

    private RestaurantRepository restaurantRepository
            = new RestaurantRepository(GentleHarvestApp.realmConfig);

    private UserRepository userRepository = new UserRepository(GentleHarvestApp.realmConfig);

    public void addressViewClick() {
        if (getView() != null) {
            getView().onClickAddress();
        }
    }

    /**
     * An empty user query switches the view to guest mode; otherwise the first user found is
     * handed over for user mode.
     */
    public void modeCheck() {
        rx.Observable
                .just(userRepository.query(new UserFirst()))
                .subscribe(users -> {
                    if (users.isEmpty()) {
                        if (getView() != null) {
                            getView().onGuestMode();
                        }
                    } else {
                        if (getView() != null) {
                            getView().onUserMode(users.get(0));
                        }

                    }
                });

    }

    void continueCilck() {
        if (getView() != null) {
            getView().onContinue();
        }
    }

    /**
     * Only asks the view to confirm; the actual removal happens in clearCart.
     */
    void clearClick() {
        if (getView() != null) {
            getView().onShowClearDialog();
        }
    }

    /**
     * Clears every cart entry, then tells the view the cart changed so it can refresh.
     */
    void clearCart() {
        repository.clear();
        if (getView() != null) {
            getView().onCartChanged();
        }
    }

    void goToOnBoard() {
        if (getView() != null) {
            getView().onGoToBoard();
        }
    }

    /**
     * The query runs only while a view is attached, and with no schedulers applied the subscriber
     * runs synchronously on the calling thread. An empty result shows the empty state; otherwise
     * the empty state is hidden before the list is delivered.
     */
    void fetchCartItems() {
        if (getView() != null) {
            rx.Observable
                    .just(repository.query(new AllCartItems()))
                    .subscribe(items -> {
                        if (items.isEmpty()) {
                            getView().onShowEmpty();
                        } else {
                            getView().onHideEmpty();
                            getView().onCartItems(items);
                        }
                    });
        }

    }

    /**
     * The item is removed first so the follow-up query reflects the deletion. The view gets back
     * the original position to update its list, and the empty state is then toggled from what
     * remains; for example, deleting the only item leaves zero items and shows the empty state.
     */
    void deleteItem(CartItem item, int position) {
        repository.remove(item);
        if (getView() != null) {
            getView().onItemDeleted(item, position);
        }
        rx.Observable.just(repository.query(new AllCartItems()))
                .subscribe(items -> {
                    if (items.isEmpty()) {
                        getView().onShowEmpty();
                    } else {
                        getView().onHideEmpty();
                    }

                });

    }

    void showDeleteDialog(CartItem item, int position) {
        if (getView() != null) {
            getView().onShowDeleteDialog(item, position);
        }
    }

    /**
     * Only the first stored restaurant is used; if none is stored, the method does nothing, not
     * even the opening-hours check.
     */
    public void fetchRestaurant(Context context) {
        List<Restaurant> restaurants = restaurantRepository.query(new AllRestauranst());
        if (!restaurants.isEmpty()) {
            if (getView() != null) {
                getView().onRestaurant(restaurants.get(0));
            }

            // Location is requested only when permission is granted and GPS is on; the hours check
            // below does not wait for this result.
            GpsFunc.getGpsPermission(context)
                    .subscribe(granted -> {
                        if (granted && GpsFunc.isGpsOn(context)) {
                            fetchUserCoordinate(context);
                        }
                    });
            orderAvaliable(restaurants.get(0));
        }
    }

    /**
     * When TimeUtils.inRange returns false for the restaurant's hours, the view is told the
     * restaurant is closed; otherwise nothing is sent.
     */
    private void orderAvaliable(Restaurant rest) {
        if (!TimeUtils.inRange(rest.getHours())) {
            if (getView() != null) {
                getView().onRestaurantClosed();
            }
        }
    }


    /**
     * Each emitted location goes to the view; errors are swallowed, so a failed fix leaves the
     * screen unchanged.
     */
    private void fetchUserCoordinate(Context context) {
        GpsFunc.locationObserver(context)
                .subscribe(loc -> {
                    if (getView() != null) {
                        getView().onUserLocation(loc);
                    }
                }, throwable -> {
                    // location errors are ignored
                });
    }

    /**
     * Fetches the product by id from the web service and gives the view both the product and the
     * cart item's own id; failures are only printed.
     */
    void editCartItem(CartItem item) {
        WebService.getInstance().getProduct(item.getProduct().getId())
                .subscribe(menuItem -> {
                    if (getView() != null) {
                        getView().onEditItem(menuItem, item.getId());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    void itemClick(CartItem item) {
        if (getView() != null) {
            getView().onItemClick(item);
        }
    }
}
