package com.dalromex.gentleharvest.data.repository.reaturants;

import io.realm.Realm;

final class RestaurantRepositoryLambda5 implements Realm.Transaction {

    RestaurantRepositoryLambda5() {
    }

    @Override
    public void execute(Realm realm) {
        realm.deleteAll();
    }
}
