/*
 * Callbacks a view implements to receive the user's location, one restaurant, or a request to
 * switch GPS on.
 */
package com.dalromex.gentleharvest.mvp.mvpUtils;

import android.location.Location;

import com.dalromex.gentleharvest.models.Restaurant;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface GpsRestaurantView extends MvpView {

    void onUserLocation(Location loc);

    void onRestaurant(Restaurant restaurant);

    void onNeedGpsOn();
}
