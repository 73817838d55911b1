/*
 * Realm-backed store for CartItem objects. Every method opens its own Realm from the configuration
 * it was built with and closes it before returning; writes run inside executeTransaction, and
 * query maps each result through CartMapper into an ArrayList that is filled before the Realm is
 * closed.
 */
package com.dalromex.gentleharvest.data.repository.cart;

import com.dalromex.gentleharvest.data.repository.core.Repository;
import com.dalromex.gentleharvest.data.repository.core.Specification;
import com.dalromex.gentleharvest.data.repository.mappers.CartMapper;
import com.dalromex.gentleharvest.models.CartItem;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CartRepository implements Repository<CartItem> {

    private final RealmConfiguration realmConfiguration;

    public CartRepository(RealmConfiguration realmConfiguration) {
        this.realmConfiguration = realmConfiguration;
    }

    @Override
    public void add(CartItem item) {
        Realm realm = Realm.getInstance(realmConfiguration);
        // copyToRealmOrUpdate matches on the id primary key: adding an item whose id is already
        // stored replaces that row, so quantity 3 added after quantity 1 for the same id leaves
        // one row with quantity 3.
        realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(item));
        realm.close();
    }

    @Override
    public void add(List<CartItem> items) {
        Realm realm = Realm.getInstance(realmConfiguration);
        // Same update-by-id rule as the single add, applied to every item in one transaction.
        realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(items));
        realm.close();
    }

    @Override
    public void remove(CartItem item) {
        Realm realm = Realm.getInstance(realmConfiguration);
        realm.executeTransaction(realm1 -> {
            // Looks the row up by id inside the transaction, so the passed item need not belong to
            // this Realm; an id with no stored row deletes nothing.
            for (CartItem cartItem : new CartById(item.getId()).toRealmResults(realm1)) {
                cartItem.deleteFromRealm();
            }
        });
        realm.close();
    }

    @Override
    public List<CartItem> query(Specification specification) {
        // Only RealmSpecification instances work here; any other Specification fails this cast
        // with ClassCastException.
        RealmSpecification realmSpecification = (RealmSpecification) specification;

        Realm realm = Realm.getInstance(realmConfiguration);
        RealmResults<CartItem> realmResults = realmSpecification.toRealmResults(realm);

        List<CartItem> cartItems = new ArrayList<>();
        CartMapper maper = new CartMapper();
        // Each result is mapped while the Realm is still open, since Realm results cannot be read
        // after their Realm is closed.
        for (CartItem cartItem : realmResults) {
            cartItems.add(maper.map(cartItem));
        }
        realm.close();
        return cartItems;
    }

    public void clear() {
        Realm realm = Realm.getInstance(realmConfiguration);
        // Deletes all CartItem rows at once, in a single transaction.
        realm.executeTransaction(realm1 -> realm1.delete(CartItem.class));
        realm.close();
    }
}
