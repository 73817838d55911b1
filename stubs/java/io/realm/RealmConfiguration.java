// Stand-in for Realm's io.realm.RealmConfiguration: names the in-memory store by the database file path.
package io.realm;

import android.content.Context;

public class RealmConfiguration {

    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {

        private final String path;

        public Builder(Context context) {
            path = context.getFilesDir() + "/default.realm";
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(path);
        }
    }
}
