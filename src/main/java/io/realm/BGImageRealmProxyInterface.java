/*
 * Get and set accessor pairs for image thumbnail and url strings.
 */
package io.realm;

public interface BGImageRealmProxyInterface {
    String realmGet$thumbnail();
    void realmSet$thumbnail(String value);
    String realmGet$url();
    void realmSet$url(String value);
}
