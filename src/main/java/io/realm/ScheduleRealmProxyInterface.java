/*
 * Accessor pairs for one schedule entry: a boolean active flag and int open, close and dayOfWeek
 * values.
 */
package io.realm;

public interface ScheduleRealmProxyInterface {
    boolean realmGet$active();
    void realmSet$active(boolean value);
    int realmGet$close();
    void realmSet$close(int value);
    int realmGet$open();
    void realmSet$open(int value);
    int realmGet$dayOfWeek();
    void realmSet$dayOfWeek(int value);
}
