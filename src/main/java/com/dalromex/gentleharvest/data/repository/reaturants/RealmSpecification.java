/*
 * Contract for restaurant queries, separate from the menu interface of the same name: it yields
 * RealmResults of Restaurant.
 */
package com.dalromex.gentleharvest.data.repository.reaturants;

import com.dalromex.gentleharvest.data.repository.core.Specification;
import com.dalromex.gentleharvest.models.Restaurant;

import io.realm.Realm;
import io.realm.RealmResults;

public interface RealmSpecification extends Specification {

    RealmResults<Restaurant> toRealmResults(Realm realm);

}
