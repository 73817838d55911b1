/*
 * Drives a menu-category screen. It loads categories from the web service and chooses a restaurant
 * to display, and it pushes each result to the view only while one is attached. Restaurant choice
 * starts from the restaurants stored in the local repository. When none are stored, GPS permission
 * and GPS state decide between the restaurant nearest the device's location and the service's
 * first restaurant. Any restaurant received from the web is saved to the repository before it is
 * shown.
 */
package com.dalromex.gentleharvest.mvp.menu.menugroup;

import android.content.Context;
import android.location.Location;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.menu.MenuCategoriesRepository;
import com.dalromex.gentleharvest.data.repository.reaturants.AllRestauranst;
import com.dalromex.gentleharvest.data.repository.reaturants.RestaurantRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.MenuCategory;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.utils.GpsFunc;
import com.google.android.gms.maps.model.LatLng;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

import rx.functions.Action1;

public class GroupPresenter extends MvpBasePresenter<GroupView> {

    /**
     * Both repositories use the app-wide realm configuration; restaurantRepository keeps
     * restaurants received from the web so that fetchNearestRestaurant(Context) can later show one
     * without a request.
     */
    private MenuCategoriesRepository repository;
    private RestaurantRepository restaurantRepository;

    public GroupPresenter() {
        repository = new MenuCategoriesRepository(GentleHarvestApp.realmConfig);
        restaurantRepository = new RestaurantRepository(GentleHarvestApp.realmConfig);
    }



    public void groupClick(MenuCategory item) {
        if(getView()!=null)
            getView().onMenuClick(item);
    }


    public void fetchCategories(String id) {
        if (getView()!=null)
            getView().onShowProgress();
        // On failure, onErrorReturn hides progress, reports the error and emits null, which the
        // filter then drops, so the view receives no category list in that case.
        WebService.getInstance().getMenuCategories(id)
            .onErrorReturn(throwable -> {
                getView().onHideProgress();
                errorNotification(throwable);
                return null;
            })
            .filter(menuCategoryList -> menuCategoryList != null)
            .subscribe(categories -> {
                  if (getView() != null) {
                      getView().onHideProgress();
                      getView().onCategories(categories);
                  }
              },
              throwable -> {
                    if (getView()!=null){
                        errorNotification(throwable);
                        getView().onHideProgress();
                    }
              }
            );
    }


    public void startChooseRestraurant(){
        if (getView()!=null)
            getView().onAddressClick();
    }

    /**
     * Every report uses error code 1 and the throwable's message, which may be null.
     */
    private void errorNotification(Throwable throwable) {
        if (getView()!=null) {
            getView().onError(1, throwable.getMessage());
        }
    }

    /**
     * Fallback used when no location is available: the service's first restaurant is stored and
     * shown, while a failure only hides progress with no error report.
     */
    private void findFirstRestaurant() {
        WebService.getInstance().getFirstRestaurant()
                .subscribe(
                        restaurant -> {
                            if (getView() != null) getView().onHideProgress();
                            restaurantRepository.add(restaurant);
                            if (getView() != null) getView().onRestaurant(restaurant);
                        },
                        throwable -> {
                            if (getView() != null) getView().onHideProgress();
                        }
                );
    }

    public void fetchNearestRestaurant(Context context) {
        if (getView() != null) getView().onShowProgress();
        List<Restaurant> list = restaurantRepository.query(new AllRestauranst());
        // With nothing stored, the GPS path runs with isEnergySave false, so GPS being off still
        // yields a fallback restaurant and a prompt.
        if (list.isEmpty()) fetchRestaurantByGps(context, false);
        else if (getView() != null) {
            getView().onRestaurant(list.get(0));
            getView().onHideProgress();
            // A stored restaurant is already shown here, so a granted permission with GPS on only
            // sends the user's position to the view, a denial replaces it with the service's first
            // restaurant, and GPS off changes nothing.
            GpsFunc.getGpsPermission(context).subscribe(pernissionGranted -> {
                if(pernissionGranted) {
                    if (GpsFunc.isGpsOn(context)) fetchUserCoordinate(context);
                } else findFirstRestaurant();
            });
        }
    }

    /**
     * When permission is granted but GPS is off, isEnergySave true skips both the fallback
     * restaurant and the GPS-on prompt, leaving the view as it was.
     */
    public void fetchRestaurantByGps(Context context, boolean isEnergySave) {
        GpsFunc.getGpsPermission(context).subscribe(permissionGranted -> {
            if(permissionGranted) {
                if (GpsFunc.isGpsOn(context)) fetchCoordinate(context);
                else if(!isEnergySave) {
                    findFirstRestaurant();
                    if(getView()!=null) getView().onNeedGpsOn();
                }
            } else findFirstRestaurant();
        });
    }

    /**
     * Success stores and shows the nearest restaurant but does not hide progress; failure hides
     * progress and reports the error.
     */
    public void fetchNearestRestaurant(Location location){
        LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());
        WebService.getInstance().getNearestRestaurant(latLng)
                .subscribe(
                restaurant -> {
                    restaurantRepository.add(restaurant);
                    if (getView() != null) getView().onRestaurant(restaurant);
                }, throwable -> {
                    if (getView() != null) getView().onHideProgress();
                    errorNotification(throwable);
                }
        );
    }



    private void fetchCoordinate(Context context) {
        GpsFunc.locationObserver(context)
                .subscribe(this::fetchNearestRestaurant, throwable -> findFirstRestaurant());
    }

    private void fetchUserCoordinate(Context context) {
        GpsFunc.locationObserver(context)
                .subscribe(this::handleUserLocation, GroupPresenter::ignoreThrowable);
    }

    void handleUserLocation(Location location) {
        if (getView() != null) {
            getView().onUserLocation(location);
        }
    }

    // Location errors are deliberately ignored.
    static void ignoreThrowable(Throwable throwable) {}

    /**
     * Adapts handleUserLocation to a raw Action1, casting the untyped argument to Location.
     */
    static final class HandleUserLocationAction implements Action1 {
        private final GroupPresenter presenter;

        private HandleUserLocationAction(GroupPresenter groupPresenter) {
            this.presenter = groupPresenter;
        }

        public static Action1 create(GroupPresenter presenter) {
            return new HandleUserLocationAction(presenter);
        }

        @Override public void call(Object location) {
            presenter.handleUserLocation((Location) location);
        }
    }

    static final class IgnoreThrowableAction implements Action1 {
        /**
         * One shared instance is enough because the action holds no state and forwards to the
         * no-op ignoreThrowable.
         */
        private static final IgnoreThrowableAction instance = new IgnoreThrowableAction();

        private IgnoreThrowableAction() {
        }

        public static Action1 create() {
            return instance;
        }

        @Override public void call(Object throwable) {
            GroupPresenter.ignoreThrowable((Throwable) throwable);
        }
    }
}
