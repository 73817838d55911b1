/*
 * Accessor pairs for a cart entry's id, comment and int quantity, and for the linked MenuItem
 * object itself rather than its id.
 */
package io.realm;

import com.dalromex.gentleharvest.models.MenuItem;

public interface CartItemRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    MenuItem realmGet$product();
    void realmSet$product(MenuItem value);
    int realmGet$quantity();
    void realmSet$quantity(int value);
    String realmGet$comment();
    void realmSet$comment(String value);
}
