/*
 * Specification that selects every stored CartItem with no filter; MainActivity uses it to total
 * the cart.
 */
package com.dalromex.gentleharvest.data.repository.cart;

import com.dalromex.gentleharvest.models.CartItem;

import io.realm.Realm;
import io.realm.RealmResults;

public class AllCartItems implements RealmSpecification {
    @Override
    public RealmResults<CartItem> toRealmResults(Realm realm) {
        return realm.where(CartItem.class).findAll();
    }
}
