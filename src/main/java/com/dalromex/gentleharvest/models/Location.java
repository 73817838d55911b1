/*
 * Realm model storing a latitude and longitude as doubles; toLocation turns it into an
 * android.location.Location for platform APIs.
 */
package com.dalromex.gentleharvest.models;

import io.realm.LocationRealmProxyInterface;
import io.realm.RealmObject;

public class Location extends RealmObject implements LocationRealmProxyInterface {

    /**
     * Passed to setLatitude, which takes degrees; the value is stored as given.
     */
    private double lat;
    private double lng;

    public double getLat() {
        return realmGet$lat();
    }

    public void setLat(double lat) {
        realmSet$lat(lat);
    }

    public double getLng() {
        return realmGet$lng();
    }

    public void setLng(double lng) {
        realmSet$lng(lng);
    }

    /**
     * Builds a new platform Location on every call with an empty provider name; only latitude and
     * longitude are set, so accuracy, time and the other fields keep their defaults.
     */
    public android.location.Location toLocation() {
        android.location.Location location = new android.location.Location("");
        location.setLatitude(getLat());
        location.setLongitude(getLng());
        return location;
    }

    @Override
    public double realmGet$lat() {
        return lat;
    }

    @Override
    public void realmSet$lat(double value) {
        lat = value;
    }

    @Override
    public double realmGet$lng() {
        return lng;
    }

    @Override
    public void realmSet$lng(double value) {
        lng = value;
    }
}
