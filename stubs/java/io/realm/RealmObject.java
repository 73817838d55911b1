// Stand-in for Realm's io.realm.RealmObject: base of the models, without fields (Gson reads and writes subclasses).
package io.realm;

public abstract class RealmObject {

    public final void deleteFromRealm() {
        // An object never stored is ignored here; real Realm throws for it.
        Realm.remove(this);
    }
}
