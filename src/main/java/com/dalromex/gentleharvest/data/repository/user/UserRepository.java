/*
 * Stores and reads User objects in a Realm database opened from the configuration given to the
 * constructor. Each implemented operation opens its own Realm instance and closes it before
 * returning. Writes run inside executeTransaction, and query maps each result through UserMapper
 * into an ArrayList before the Realm is closed.
 */
package com.dalromex.gentleharvest.data.repository.user;

import com.dalromex.gentleharvest.data.repository.core.Repository;
import com.dalromex.gentleharvest.data.repository.core.Specification;
import com.dalromex.gentleharvest.data.repository.mappers.UserMapper;
import com.dalromex.gentleharvest.models.User;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class UserRepository implements Repository<User> {

	private final RealmConfiguration realmConfiguration;

	public UserRepository(RealmConfiguration inRealmConfiguration) {
		realmConfiguration = inRealmConfiguration;
	}

	@Override
	public void add(User item) {
		Realm realm = Realm.getInstance(realmConfiguration);

		realm.executeTransaction(transactionRealm -> {
			// Inserts the user, or overwrites the stored object that has the same primary key;
			// Realm requires User to declare a primary key for this call.
			transactionRealm.copyToRealmOrUpdate(item);
		});
		
		realm.close();
	}

	@Override
	public void add(List<User> items) {

	}

	@Override
	public void remove(User item) {

	}

	@Override
	public List<User> query(Specification realmSpecification) {
		// Any Specification that is not a UserSpecification fails here with a ClassCastException.
		UserSpecification specification = (UserSpecification) realmSpecification;
		Realm realm = Realm.getInstance(realmConfiguration);
		
		RealmResults<User> realmResults = specification.toRealmResults(realm);
		List<User> users = new ArrayList<User>();
		
		UserMapper mapper = new UserMapper();
		
		for (User userRealm : realmResults) {
			User user = mapper.map(userRealm);
			users.add(user);
		}
		
		// Closed only after the loop, because the RealmResults are read while this Realm is still
		// open.
		realm.close();
		return users;
	}

	public void deleteAll() {
		Realm realm = Realm.getInstance(realmConfiguration);

		realm.executeTransaction(transactionRealm -> {
			// Realm's deleteAll empties every object type in this Realm, not only User.
			transactionRealm.deleteAll();
		});

		realm.close();
	}
}
