/*
 * Contract for menu-category queries: an implementation builds its RealmResults of MenuCategory
 * from the Realm instance the repository opens.
 */
package com.dalromex.gentleharvest.data.repository.menu;

import com.dalromex.gentleharvest.data.repository.core.Specification;
import com.dalromex.gentleharvest.models.MenuCategory;

import io.realm.Realm;
import io.realm.RealmResults;

public interface RealmSpecification extends Specification {

    RealmResults<MenuCategory> toRealmResults(Realm realm);
}
