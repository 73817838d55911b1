/*
 * Copies one opening-hours entry (active flag, day of week, open and close values) into a new
 * Schedule. RestaurantMapper calls it once for each entry of a restaurant's hours list.
 */
package com.dalromex.gentleharvest.data.repository.mappers;

import com.dalromex.gentleharvest.data.repository.core.Mapper;
import com.dalromex.gentleharvest.models.Schedule;

import io.realm.RealmObject;

public class HoursMapper implements Mapper<RealmObject, Schedule> {
    @Override
    public Schedule map(RealmObject realmObject) {
        Schedule m = new Schedule();
        // Null or non-Schedule input returns the blank Schedule unchanged.
        if (realmObject instanceof Schedule) {
            m.setActive(((Schedule) realmObject).isActive());
            m.setClose(((Schedule) realmObject).getClose());
            m.setDayOfWeek(((Schedule) realmObject).getDayOfWeek());
            m.setOpen(((Schedule) realmObject).getOpen());
        }
        return m;
    }
}
