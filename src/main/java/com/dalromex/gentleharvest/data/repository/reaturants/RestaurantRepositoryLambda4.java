package com.dalromex.gentleharvest.data.repository.reaturants;

import io.realm.Realm;

import java.util.List;

final class RestaurantRepositoryLambda4 implements Realm.Transaction {
    private final List items;

    RestaurantRepositoryLambda4(List items) {
        this.items = items;
    }

    @Override
    public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(items);
    }
}
