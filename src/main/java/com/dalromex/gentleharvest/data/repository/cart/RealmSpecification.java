/*
 * Specification that CartRepository.query can run: it turns itself into a CartItem query against
 * the Realm it is handed.
 */
package com.dalromex.gentleharvest.data.repository.cart;

import com.dalromex.gentleharvest.data.repository.core.Specification;
import com.dalromex.gentleharvest.models.CartItem;

import io.realm.Realm;
import io.realm.RealmResults;

public interface RealmSpecification extends Specification {

    RealmResults<CartItem> toRealmResults(Realm realm);
}
