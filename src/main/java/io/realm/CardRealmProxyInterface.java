/*
 * Declares paired get and set accessors for seven string fields of a stored card record, one
 * realmGet$ and one realmSet$ per field.
 */
package io.realm;

public interface CardRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$exp();
    void realmSet$exp(String value);
    String realmGet$cvc();
    void realmSet$cvc(String value);
    String realmGet$zip();
    void realmSet$zip(String value);
    String realmGet$email();
    void realmSet$email(String value);
    String realmGet$phone();
    void realmSet$phone(String value);
}
