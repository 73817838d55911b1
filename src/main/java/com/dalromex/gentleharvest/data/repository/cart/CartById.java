/*
 * Specification that selects the CartItems whose id field equals the given string.
 */
package com.dalromex.gentleharvest.data.repository.cart;

import com.dalromex.gentleharvest.models.CartItem;

import io.realm.Realm;
import io.realm.RealmResults;

public class CartById implements RealmSpecification {
    private final String id;

    public CartById(String id) {
        this.id = id;
    }

    @Override
    public RealmResults<CartItem> toRealmResults(Realm realm) {
        // Because id is the CartItem primary key, the result holds zero or one item.
        return realm.where(CartItem.class).equalTo("id", id).findAll();
    }
}
