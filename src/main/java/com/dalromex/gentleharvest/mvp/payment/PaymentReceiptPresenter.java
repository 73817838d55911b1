/*
 * Loads data for the payment receipt screen and passes it to the attached view. fetchRestaurant
 * and fetchUserCoordinate subscribe to observables from WebService and GpsFunc and forward each
 * value to the view. close and startDirection pass navigation straight through to the view, while
 * call dials a phone number itself.
 */
package com.dalromex.gentleharvest.mvp.payment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.utils.GpsFunc;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

class PaymentReceiptPresenter extends MvpBasePresenter<PaymentReceiptView> {

    void fetchRestaurant(String id) {
        WebService.getInstance()
                .getRestaurantById(id)
                .subscribe(restaurant -> {
                    // The view may have detached before the response arrives. In that case the
                    // result is dropped rather than delivered.
                    if (getView() != null) {
                        getView().onRestaurant(restaurant);
                    }
                }, throwable -> {
                });

    }

    void fetchUserCoordinate(Context context) {
        GpsFunc.locationObserver(context).subscribe(loc -> {
                    if (getView() != null) {
                        getView().onUserLocation(loc);
                    }
                }, thr -> {

                }

        );
    }

    void close() {
        if (getView() != null) {
            getView().onClose();
        }
    }

    /**
     * Asks for CALL_PHONE at runtime and starts ACTION_CALL only if it is granted. For example,
     * phone "5551234" becomes "tel:5551234".
     */
    void call(Context context, String phone) {
        RxPermissions.getInstance(context)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    }
                });

    }

    /**
     * Opening the maps intent is left to the view, because starting an activity needs the
     * fragment.
     */
    void startDirection(Restaurant restaurant) {
        if (getView() != null) {
            getView().onDirection(restaurant);
        }
    }
}
