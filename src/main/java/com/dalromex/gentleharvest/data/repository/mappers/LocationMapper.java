package com.dalromex.gentleharvest.data.repository.mappers;

import com.dalromex.gentleharvest.data.repository.core.Mapper;
import com.dalromex.gentleharvest.models.Location;

import io.realm.RealmObject;

public class LocationMapper implements Mapper<RealmObject, Location> {

    @Override
    public Location map(RealmObject l) {
        Location loc = new Location();
        if (l instanceof Location) {
            loc.setLat(((Location) l).getLat());
            loc.setLng(((Location) l).getLng());
        }
        return loc;
    }
}
