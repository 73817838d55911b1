/*
 * Accessor pairs for three image strings: url, thumbnail and caption.
 */
package io.realm;

public interface PhotoRealmProxyInterface {
    String realmGet$url();
    void realmSet$url(String value);
    String realmGet$thumbnail();
    void realmSet$thumbnail(String value);
    String realmGet$caption();
    void realmSet$caption(String value);
}
