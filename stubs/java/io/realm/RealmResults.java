// Stand-in for Realm's io.realm.RealmResults: a snapshot list of the objects a query found.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> objects) {
        // Fixed at the query; real RealmResults update as the store changes.
        super(objects);
    }
}
