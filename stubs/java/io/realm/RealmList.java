// Stand-in for Realm's io.realm.RealmList: a plain list (public no-arg constructor, so Gson can build it).
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmObject> extends ArrayList<E> {

    public RealmList() {
    }
}
