/*
 * Bundles an Order, its Restaurant and the user's android.location.Location as public fields, with
 * no logic of its own.
 */
package com.dalromex.gentleharvest.models.temp;

import android.location.Location;

import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.models.Restaurant;

public class ReceiptHeader {

    public Order order;
    public Restaurant restaurant;
    public Location userLocation;
}
