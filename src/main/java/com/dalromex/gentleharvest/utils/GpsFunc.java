/*
 * Location helpers. They request fine-location permission through RxPermissions, check whether the
 * GPS provider is enabled, pick the most recent cached fix among enabled providers, and turn metre
 * distances into mile text.
 */
package com.dalromex.gentleharvest.utils;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Locale;

import rx.Observable;

public class GpsFunc {

    /**
     * Metres in one international mile.
     */
    private static final double METRES_PER_MILE = 1609.344;

    public static Observable<Boolean> getGpsPermission(Context context) {
        // Emits whether ACCESS_FINE_LOCATION was granted.
        return RxPermissions.getInstance(context).request(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean isGpsOn(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider; network location being enabled does not count.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // The newest last known location of the enabled providers; an error when there is none.
    public static Observable<Location> locationObserver(Context context) {
        // Deferred, so the providers are read when each subscriber subscribes rather than when the
        // Observable is built.
        return Observable.defer(() -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Only cached fixes are compared, by getTime; the newest one wins, and no new fix
                // is requested.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest != null ? Observable.just(newest)
                    : Observable.<Location>error(new IllegalStateException("No known location"));
        });
    }

    public static String formatMiles(double metres) {
        // For example, 2500 metres is 1.553 miles and prints "1.6 mi", and 1609.344 prints "1.0
        // mi".
        return String.format(Locale.US, "%.1f mi", metres / METRES_PER_MILE);
    }

    public static double calcDistance(Location from, Location to) {
        // Returns the float distance in metres from Location.distanceTo, widened to double.
        return from.distanceTo(to);
    }
}
