/*
 * Wraps a Restaurant with an expanded flag. The restaurant is fixed at construction, and expanded
 * starts false and is the only mutable part.
 */
package com.dalromex.gentleharvest.models.temp;

import com.dalromex.gentleharvest.models.Restaurant;

public class RestaurantHelper {

    private Restaurant restaurant;
    private boolean expanded;

    public RestaurantHelper(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
