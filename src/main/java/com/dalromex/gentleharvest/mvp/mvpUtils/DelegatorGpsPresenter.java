/*
 * Holds a GpsRestaurantView and, in a private method, requests GPS permission and tells the view
 * to ask for GPS to be switched on when permission is granted but GPS is off.
 */
package com.dalromex.gentleharvest.mvp.mvpUtils;

import android.content.Context;

import com.dalromex.gentleharvest.utils.GpsFunc;

import rx.Observable;

public class DelegatorGpsPresenter {

    private GpsRestaurantView view;

    public void fetchNearestRestaurantAlgoritm() {
    }

    private void fetchRestaurantByGps(Context context) {
        Observable<Boolean> gpsPermission = GpsFunc.getGpsPermission(context);
        gpsPermission.subscribe(granted -> {
           // The view is told only when GPS is off, permission was granted and a view is attached;
           // any other outcome does nothing.
           if (!GpsFunc.isGpsOn(context)) {
               if (granted) {
                   if(view != null) {
                       view.onNeedGpsOn();
                   }
               }
           }
        });
    }
}
