/*
 * Copies a menu category's id, name and restaurant id into a new MenuCategory and rebuilds its
 * photo with PhotoMapper. Any other input type gives back an empty category.
 */
package com.dalromex.gentleharvest.data.repository.mappers;

import com.dalromex.gentleharvest.data.repository.core.Mapper;
import com.dalromex.gentleharvest.models.MenuCategory;

import io.realm.RealmObject;

public class CategoryMapper implements Mapper<RealmObject, MenuCategory> {
    @Override
    public MenuCategory map(RealmObject realmObject) {
        MenuCategory c = new MenuCategory();
        PhotoMapper m = new PhotoMapper();
        if (realmObject instanceof MenuCategory) {
            c.setId(((MenuCategory) realmObject).getId());
            c.setName(((MenuCategory) realmObject).getName());
            c.setRestaurantId(((MenuCategory) realmObject).getRestaurantId());
            // If the stored photo is null, PhotoMapper returns a blank Photo, so a mapped category
            // carries a Photo object rather than null.
            c.setPhoto(m.map(((MenuCategory) realmObject).getPhoto()));
        }
        return c;
    }
}
