/*
 * Realm-backed store for restaurants in which every call opens a Realm instance from the
 * configuration given at construction, works in it and closes it. Both add overloads upsert inside
 * one transaction. Query runs a restaurant RealmSpecification and maps every match through
 * RestaurantMapper into a plain list, while clear empties the whole database. The nested
 * Transaction classes express the same upsert and delete-all steps as named types.
 */
package com.dalromex.gentleharvest.data.repository.reaturants;

import com.dalromex.gentleharvest.data.repository.core.Repository;
import com.dalromex.gentleharvest.data.repository.core.Specification;
import com.dalromex.gentleharvest.data.repository.mappers.RestaurantMapper;
import com.dalromex.gentleharvest.models.Restaurant;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RestaurantRepository implements Repository<Restaurant> {

    private final RealmConfiguration realmConfiguration;

    public RestaurantRepository(RealmConfiguration realmConfiguration) {
        this.realmConfiguration = realmConfiguration;
    }

    @Override
    public void add(Restaurant item) {

        Realm realm = Realm.getInstance(realmConfiguration);
        realm.executeTransaction(realm1 -> {
            // Upsert by primary key: a stored restaurant with the same key is replaced, otherwise
            // a new row is inserted.
            realm1.copyToRealmOrUpdate(item);
        });
        realm.close();
    }

    @Override
    public void add(List<Restaurant> items) {
        Realm realm = Realm.getInstance(realmConfiguration);
        realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(items));
        realm.close();
    }

    @Override
    public void remove(Restaurant item) {

    }

    @Override
    public List<Restaurant> query(Specification specification) {
        // Throws ClassCastException for any Specification other than the restaurant
        // RealmSpecification.
        RealmSpecification realmSpecification = (RealmSpecification) specification;

        Realm realm = Realm.getInstance(realmConfiguration);
        RealmResults<Restaurant> realmResults = realmSpecification.toRealmResults(realm);


        List<Restaurant> restaurants = new ArrayList<>();
        RestaurantMapper maper = new RestaurantMapper();
        // Mapped while the Realm is still open, since the results become unreadable after close.
        for (Restaurant restaurant : realmResults) {
            restaurants.add(maper.map(restaurant));
        }
        realm.close();
        return  restaurants;
    }

    public void clear() {
        Realm realm = Realm.getInstance(realmConfiguration);
        // deleteAll removes objects of every model class in this Realm, not only restaurants, so
        // any other data stored under this configuration is wiped as well.
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
    }

    static final class CopyOrUpdateTransaction implements Realm.Transaction {
        /**
         * A raw List, so any objects can be passed in; each must be a Realm model with a primary
         * key for copyToRealmOrUpdate to accept it.
         */
        private final List items;

        CopyOrUpdateTransaction(List items) {
            this.items = items;
        }

        @Override
        public void execute(Realm realm) {
            realm.copyToRealmOrUpdate(items);
        }
    }

    static final class DeleteAllTransaction implements Realm.Transaction {

        DeleteAllTransaction() {
        }

        @Override
        public void execute(Realm realm) {
            realm.deleteAll();
        }
    }
}
