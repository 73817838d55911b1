/*
 * Accessor pairs for a menu category: string id, restaurantId and name, plus a linked Photo
 * object.
 */
package io.realm;

import com.dalromex.gentleharvest.models.Photo;

public interface MenuCategoryRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$restaurantId();
    void realmSet$restaurantId(String value);
    String realmGet$name();
    void realmSet$name(String value);
    Photo realmGet$photo();
    void realmSet$photo(Photo value);
}
