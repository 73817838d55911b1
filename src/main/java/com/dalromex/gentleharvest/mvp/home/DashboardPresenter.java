/*
 * Decides whether the dashboard runs in guest or user mode from the locally stored users, and
 * picks a restaurant to show. That is the first cached restaurant, else the nearest one by GPS,
 * else the server's first restaurant. Each restaurant fetched from the server is saved to the
 * restaurant repository before it is passed to the view, so later lookups are served from the
 * cache. It also loads the user's last order and forwards dashboard clicks to the view.
 */
package com.dalromex.gentleharvest.mvp.home;

import android.content.Context;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.reaturants.AllRestauranst;
import com.dalromex.gentleharvest.data.repository.reaturants.RestaurantRepository;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.utils.GpsFunc;
import com.google.android.gms.maps.model.LatLng;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

import rx.Observable;

/**
 * Dashboard presenter.
 * Here is determined: whether user has account or it's a guest and nearest restaurant
 */
public class DashboardPresenter extends MvpBasePresenter<DashboardView> {

    /**
     * Both repositories are built from the app-wide Realm configuration; the restaurant repository
     * doubles as the cache read by fetchNearestRestaurant(Context).
     */
    private UserRepository userRepository = new UserRepository(GentleHarvestApp.realmConfig);
    private RestaurantRepository restaurantRepository = new RestaurantRepository(GentleHarvestApp.realmConfig);

    //////////////////////////////////////////////////Entry point logic////////////////////////////////////////////////
    public void fetchNearestRestaurant(LatLng userCoordinates) {
        WebService.getInstance()
                .getNearestRestaurant(userCoordinates)
                .subscribe(it -> {
                    // Saving first means the next fetchNearestRestaurant(Context) finds a
                    // non-empty list and skips the GPS flow entirely.
                    restaurantRepository.add(it);
                    // The result arrives asynchronously, so the view may already be detached;
                    // getView() is then null and the result is only stored.
                    if (getView() != null)
                        getView().onRestaurant(it);
                }, throwable -> {});
    }

    private void findFirstRestaurant() {
        WebService.getInstance()
                .getFirstRestaurant()
                .subscribe(it -> {
                    restaurantRepository.add(it);
                    if (getView() != null)
                        getView().onRestaurant(it);
                }, throwable -> {});
    }

    //////////////////////////////////////////////GUEST/AUTHORIZED MODE FUNC/////////////////////////////////////////////////
    public void modeCheck() {
        // The query runs once, when just() is built, not per subscription; an empty result means
        // guest mode, otherwise the first stored user is passed on.
        Observable.just(userRepository.query(new UserFirst()))
                .subscribe(it -> {
                    //Check if Realm user database first item is ok and user is actually authorized
                    if (it.isEmpty()) {
                        if (getView() != null)
                            getView().onGuestMode();
                    } else {
                        if (getView() != null)
                            getView().onUserMode(it.get(0));
                    }
                });
    }

    ////////////////////////////////////////////////RESTAURANT SEARCH////////////////////////////////////////////////////
    public void fetchNearestRestaurant(Context context) {
        List<Restaurant> restaurants = restaurantRepository.query(new AllRestauranst());
        // Only an empty cache triggers location work; otherwise the first stored restaurant is
        // shown straight away.
        if (restaurants.isEmpty()) {
            fetchRestaurantByGps(context, false);
        } else {
            if (getView() != null)
                getView().onRestaurant(restaurants.get(0));
        }
    }

    /**
     * With permission granted and GPS off, a false fromSettings fetches the first restaurant and
     * asks for GPS; a true one does nothing, so the user is not prompted again after returning
     * from settings.
     */
    void fetchRestaurantByGps(Context context, boolean fromSettings) {
        GpsFunc.getGpsPermission(context)
                .subscribe(it -> {
                    if (it) {
                        if (GpsFunc.isGpsOn(context)) {
                            fetchCoordinate(context);
                        } else {
                            if (!fromSettings) {
                                findFirstRestaurant();
                                if (getView() != null)
                                    getView().onNeedGpsOn();
                            }
                        }
                    } else {
                        // Permission refused: no location is tried and the server's first
                        // restaurant is used instead.
                        findFirstRestaurant();
                    }
                });
    }

    private void fetchCoordinate(Context context) {
        // A failed location lookup falls back to the server's first restaurant, the same fallback
        // as a refused permission.
        GpsFunc.locationObserver(context)
                .subscribe(it -> fetchNearestRestaurant(new LatLng(it.getLatitude(), it.getLongitude())), throwable -> findFirstRestaurant());
    }

    ///////////////////////////////////////////////ORDER FETCHING/////////////////////////////////////////////////////
    public void fetchLastOrder(String userToken, String userId) {
        WebService.getInstance()
                .getLastOrder(userToken, userId)
                .subscribe(it -> {
                    if (getView() != null)
                        getView().onLastOrder(it);
                }, e -> {
                    if (getView() != null)
                        getView().onLastOrderError();
                });
    }

    /////////////////////////////////////////////UI FUNCTIONS////////////////////////////////////////////
    public void changeRestaurant() {
        // These UI methods keep no state; they only forward the action to an attached view.
        if (getView() != null)
            getView().onAddressChangeClick();
    }

    public void createNewAccount() {
        if (getView() != null)
            getView().onOpenCreateAccountScreen();
    }

    void editProfile() {
        if (getView() != null)
            getView().onProfileEdit();
    }
}
