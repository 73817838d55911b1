/*
 * Restaurant specification with no filter: it returns every Restaurant object stored in the given
 * Realm.
 */
package com.dalromex.gentleharvest.data.repository.reaturants;

import com.dalromex.gentleharvest.models.Restaurant;

import io.realm.Realm;
import io.realm.RealmResults;

public class AllRestauranst implements RealmSpecification {
    @Override
    public RealmResults<Restaurant> toRealmResults(Realm realm) {
        return realm.where(Restaurant.class).findAll();
    }
}
