/*
 * Query object that, given an open Realm, builds the User results that UserRepository.query turns
 * into a list.
 */
package com.dalromex.gentleharvest.data.repository.user;

import com.dalromex.gentleharvest.data.repository.core.Specification;
import com.dalromex.gentleharvest.models.User;

import io.realm.Realm;
import io.realm.RealmResults;

public interface UserSpecification extends Specification {
    RealmResults<User> toRealmResults(Realm realm);
}
