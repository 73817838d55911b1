/*
 * Accessor pairs for lat and lng, held as primitive doubles.
 */
package io.realm;

public interface LocationRealmProxyInterface {
    double realmGet$lat();
    void realmSet$lat(double value);
    double realmGet$lng();
    void realmSet$lng(double value);
}
