/*
 * Copies latitude and longitude into a new Location. RestaurantMapper uses it for a restaurant's
 * location, where a null or mistyped source yields a Location with unset coordinates.
 */
package com.dalromex.gentleharvest.data.repository.mappers;

import com.dalromex.gentleharvest.data.repository.core.Mapper;
import com.dalromex.gentleharvest.models.Location;

import io.realm.RealmObject;

public class LocationMapper implements Mapper<RealmObject, Location> {

    @Override
    public Location map(RealmObject realmObject) {
        Location loc = new Location();
        if (realmObject instanceof Location) {
            loc.setLat(((Location) realmObject).getLat());
            loc.setLng(((Location) realmObject).getLng());
        }
        return loc;
    }
}
