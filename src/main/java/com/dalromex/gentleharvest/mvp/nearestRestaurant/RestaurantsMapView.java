/*
 * Callbacks the presenter uses to drive the map screen: progress, the current location, the
 * restaurant list, the GPS prompt and the results of user actions.
 */
package com.dalromex.gentleharvest.mvp.nearestRestaurant;

import android.location.Location;

import com.dalromex.gentleharvest.models.Restaurant;
import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

interface RestaurantsMapView extends MvpView {

    void onRestaurantList(List<Restaurant> restaurants);


    void onShowProgress();

    void onHideProgress();

    void onLocation(Location location);

    void onNeedGpsOn();

    void onPlaceOrder(Restaurant restaurant);

    void onItemSelected(int position, Restaurant restaurant);

    void showDescription(Restaurant restaurant);

    void onDirection(Restaurant restaurant, Location location);
}
