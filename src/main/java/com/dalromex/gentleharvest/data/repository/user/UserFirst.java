/*
 * Selects every stored User with no filter, as live Realm results tied to the Realm instance
 * passed in.
 */
package com.dalromex.gentleharvest.data.repository.user;

import com.dalromex.gentleharvest.models.User;

import io.realm.Realm;
import io.realm.RealmResults;

public class UserFirst implements UserSpecification {

    @Override
    public RealmResults<User> toRealmResults(Realm realm) {
        return realm.where(User.class).findAll();
    }
}
