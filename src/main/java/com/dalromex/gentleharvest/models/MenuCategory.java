/*
 * Realm model for a menu category keyed by the id primary key, holding the owning restaurant's id,
 * a name and a Photo. Unlike MenuItem and MenuAddon it is not Parcelable and has no equals
 * override of its own. Accessors delegate to realmGet$/realmSet$, as in the other models.
 */
package com.dalromex.gentleharvest.models;

import io.realm.MenuCategoryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MenuCategory extends RealmObject implements MenuCategoryRealmProxyInterface {

    /**
     * Unique among stored categories; copyToRealmOrUpdate with an id already stored updates that
     * row.
     */
    @PrimaryKey
    private String id;
    /**
     * Kept as a plain id string, not a Realm link, so no object is loaded through it.
     */
    private String restaurantId;
    private String name;
    /**
     * A link to a Photo object rather than a URL string.
     */
    private Photo photo;

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getRestaurantId() {
        return realmGet$restaurantId();
    }

    public void setRestaurantId(String restaurantId) {
        realmSet$restaurantId(restaurantId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public Photo getPhoto() {
        return realmGet$photo();
    }

    public void setPhoto(Photo photo) {
        realmSet$photo(photo);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public String realmGet$restaurantId() {
        return restaurantId;
    }

    @Override
    public void realmSet$restaurantId(String value) {
        restaurantId = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public Photo realmGet$photo() {
        return photo;
    }

    @Override
    public void realmSet$photo(Photo value) {
        photo = value;
    }
}
