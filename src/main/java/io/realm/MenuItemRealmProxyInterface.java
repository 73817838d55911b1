/*
 * Accessor pairs for a menu item: string dbId, id, categoryId, name and description, a price, a
 * linked Photo and a RealmList of MenuAddon groups.
 */
package io.realm;

import com.dalromex.gentleharvest.models.MenuAddon;
import com.dalromex.gentleharvest.models.Photo;

public interface MenuItemRealmProxyInterface {
    String realmGet$dbId();
    void realmSet$dbId(String value);
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$categoryId();
    void realmSet$categoryId(String value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$description();
    void realmSet$description(String value);
    /**
     * Price is a boxed Double, so it can hold null, unlike the primitive double price in
     * MenuOption.
     */
    Double realmGet$price();
    void realmSet$price(Double value);
    Photo realmGet$photo();
    void realmSet$photo(Photo value);
    RealmList<MenuAddon> realmGet$addons();
    void realmSet$addons(RealmList<MenuAddon> value);
}
