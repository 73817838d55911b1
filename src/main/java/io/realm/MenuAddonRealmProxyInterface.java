/*
 * Accessor pairs for a menu add-on record: string dbId, id, label, updatedAt and productId, int
 * minOptions, maxOptions and displayOrder, and a linked list of options.
 */
package io.realm;

import com.dalromex.gentleharvest.models.MenuOption;

public interface MenuAddonRealmProxyInterface {
    String realmGet$dbId();
    void realmSet$dbId(String value);
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$label();
    void realmSet$label(String value);
    int realmGet$minOptions();
    void realmSet$minOptions(int value);
    int realmGet$maxOptions();
    void realmSet$maxOptions(int value);
    /**
     * The options list is a RealmList of MenuOption objects rather than id strings.
     */
    RealmList<MenuOption> realmGet$options();
    void realmSet$options(RealmList<MenuOption> value);
    int realmGet$displayOrder();
    void realmSet$displayOrder(int value);
    String realmGet$updatedAt();
    void realmSet$updatedAt(String value);
    String realmGet$productId();
    void realmSet$productId(String value);
}
