/*
 * Query specification that selects every stored menu category whose restaurantId field equals the
 * id given at construction, run against a Realm the caller supplies.
 */
package com.dalromex.gentleharvest.data.repository.menu;

import com.dalromex.gentleharvest.models.MenuCategory;

import io.realm.Realm;
import io.realm.RealmResults;

public class CategoryByRestaurantId implements RealmSpecification {
    private final String id;

    public CategoryByRestaurantId(String id) {
        this.id = id;
    }


    @Override
    public RealmResults<MenuCategory> toRealmResults(Realm realm) {
        return realm.where(MenuCategory.class).equalTo("restaurantId", id).findAll();
    }
}
