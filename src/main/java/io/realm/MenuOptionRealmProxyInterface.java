/*
 * Accessor pairs for a menu option's string id, name and productId and its primitive double price.
 */
package io.realm;

public interface MenuOptionRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$name();
    void realmSet$name(String value);
    double realmGet$price();
    void realmSet$price(double value);
    String realmGet$productId();
    void realmSet$productId(String value);
}
