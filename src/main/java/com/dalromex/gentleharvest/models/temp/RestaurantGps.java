/*
 * Pairs a Restaurant with the user's android Location so that a distance between them can be
 * computed. Callers should check hasUserLocation before getDistance, because getDistance
 * dereferences userLocation directly.
 */
package com.dalromex.gentleharvest.models.temp;

import android.location.Location;

import com.dalromex.gentleharvest.models.Restaurant;

public class RestaurantGps {

    private Restaurant restaurant;
    private Location userLocation;

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    public void setUserLocation(Location userLocation) {
        this.userLocation = userLocation;
    }

    public boolean hasUserLocation() {
        return userLocation != null;
    }

    /** Metres from the user to the restaurant. */
    public float getDistance() {
        // Converts the restaurant's model Location with toLocation, then uses Location.distanceTo,
        // which returns metres as a float. A null user location or restaurant location throws
        // NullPointerException here.
        return userLocation.distanceTo(restaurant.getLocation().toLocation());
    }
}
