/*
 * Callbacks the presenter uses to give the receipt screen its loaded restaurant and location, and
 * to ask it to close or show directions.
 */
package com.dalromex.gentleharvest.mvp.payment;

import android.location.Location;

import com.dalromex.gentleharvest.models.Restaurant;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface PaymentReceiptView extends MvpView {
    void onRestaurant(Restaurant restaurant);

    void onUserLocation(Location userLocation);

    void onClose();

    void onDirection(Restaurant restaurant);
}
