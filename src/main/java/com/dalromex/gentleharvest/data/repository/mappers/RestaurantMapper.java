/*
 * Rebuilds a restaurant as a new Restaurant. Address, contact, name and order minimum fields are
 * copied directly, while location, background image and each opening-hours entry go through
 * LocationMapper, BGImageMapper and HoursMapper. Non-Restaurant input returns an empty Restaurant.
 */
package com.dalromex.gentleharvest.data.repository.mappers;

import com.dalromex.gentleharvest.data.repository.core.Mapper;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.models.Schedule;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class RestaurantMapper implements Mapper<RealmObject, Restaurant> {
    @Override
    public Restaurant map(RealmObject realmObject) {
        Restaurant res = new Restaurant();
        if (realmObject instanceof Restaurant){
            res.setId(((Restaurant) realmObject).getId());
            res.setAddress(((Restaurant) realmObject).getAddress());
            res.setCity(((Restaurant) realmObject).getCity());
            res.setZipcode(((Restaurant) realmObject).getZipcode());
            res.setState(((Restaurant) realmObject).getState());
            res.setPhone(((Restaurant) realmObject).getPhone());
            res.setName(((Restaurant) realmObject).getName());
            res.setOrderMinimum(((Restaurant) realmObject).getOrderMinimum());
            res.setLocation(new LocationMapper().map(((Restaurant) realmObject).getLocation()));
            res.setBackground_image(new BGImageMapper().map(((Restaurant) realmObject).getBackground_image()));
            // The hours are copied into a fresh ArrayList in source order, one mapped Schedule per
            // entry. For example, a restaurant with seven entries yields a list of seven new
            // Schedules.
            List<Schedule> hours = new ArrayList<>();
            for (Schedule h : ((Restaurant) realmObject).getHours()){
                hours.add(new HoursMapper().map(h));
            }
            res.setHours(hours);
        }
        return res;
    }
}
