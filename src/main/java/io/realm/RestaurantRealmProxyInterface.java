/*
 * Accessor pairs for a restaurant record: string id, name, address, city, state, zipcode, phone
 * and orderMinimum, an int singleId, a linked Location and BGImage, and a RealmList of Schedule
 * entries for hours.
 */
package io.realm;

import com.dalromex.gentleharvest.models.BGImage;
import com.dalromex.gentleharvest.models.Location;
import com.dalromex.gentleharvest.models.Schedule;

public interface RestaurantRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    int realmGet$singleId();
    void realmSet$singleId(int value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$address();
    void realmSet$address(String value);
    String realmGet$city();
    void realmSet$city(String value);
    String realmGet$state();
    void realmSet$state(String value);
    String realmGet$zipcode();
    void realmSet$zipcode(String value);
    Location realmGet$location();
    void realmSet$location(Location value);
    String realmGet$phone();
    void realmSet$phone(String value);
    RealmList<Schedule> realmGet$hours();
    void realmSet$hours(RealmList<Schedule> value);
    BGImage realmGet$background_image();
    void realmSet$background_image(BGImage value);
    /**
     * orderMinimum is held as a String rather than a number, so callers must parse it before any
     * numeric comparison.
     */
    String realmGet$orderMinimum();
    void realmSet$orderMinimum(String value);
}
