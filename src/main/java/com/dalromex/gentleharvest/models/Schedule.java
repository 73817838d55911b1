/*
 * Holds one schedule entry stored in Realm and reached through Restaurant.hours: a dayOfWeek, open
 * and close ints, and an active flag. Getters and setters delegate to the realmGet$/realmSet$
 * accessors. The class has no primary key, so entries are not deduplicated.
 */
package com.dalromex.gentleharvest.models;

import io.realm.RealmObject;
import io.realm.ScheduleRealmProxyInterface;

public class Schedule extends RealmObject implements ScheduleRealmProxyInterface {

    private boolean active;
    /**
     * Nothing here checks that open is less than close, or that dayOfWeek falls in any range; the
     * units of these ints are not defined in this class.
     */
    private int close;
    private int open;
    private int dayOfWeek;

    public boolean isActive() {
        return realmGet$active();
    }

    public void setActive(boolean active) {
        realmSet$active(active);
    }

    public int getClose() {
        return realmGet$close();
    }

    public void setClose(int close) {
        realmSet$close(close);
    }

    public int getOpen() {
        return realmGet$open();
    }

    public void setOpen(int open) {
        realmSet$open(open);
    }

    public int getDayOfWeek() {
        return realmGet$dayOfWeek();
    }

    public void setDayOfWeek(int dayOfWeek) {
        realmSet$dayOfWeek(dayOfWeek);
    }

    @Override
    public boolean realmGet$active() {
        return active;
    }

    @Override
    public void realmSet$active(boolean value) {
        active = value;
    }

    @Override
    public int realmGet$close() {
        return close;
    }

    @Override
    public void realmSet$close(int value) {
        close = value;
    }

    @Override
    public int realmGet$open() {
        return open;
    }

    @Override
    public void realmSet$open(int value) {
        open = value;
    }

    @Override
    public int realmGet$dayOfWeek() {
        return dayOfWeek;
    }

    @Override
    public void realmSet$dayOfWeek(int value) {
        dayOfWeek = value;
    }
}
