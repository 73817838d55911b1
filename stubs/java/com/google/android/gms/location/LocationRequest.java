/* Stand-in for Google Play services (com.google.android.gms.location.LocationRequest): how often FusedLocationApi
   asks the LocationManager for updates (as soon as they come, by default). */
package com.google.android.gms.location;

public class LocationRequest {
    final long interval;
    final float smallestDisplacement;

    private LocationRequest(long interval, float smallestDisplacement) {
        this.interval = interval;
        this.smallestDisplacement = smallestDisplacement;
    }

    public static LocationRequest create() {
        // Interval 0 here; Play services defaults to an hour.
        return new LocationRequest(0, 0f);
    }
}
