/*
 * Realm-backed store for menu categories in which each operation opens a Realm instance from the
 * configuration given at construction, does its work and closes it before returning. Batch add
 * upserts the whole list in one transaction. Query runs a menu RealmSpecification and passes every
 * match through CategoryMapper into a plain list.
 */
package com.dalromex.gentleharvest.data.repository.menu;

import com.dalromex.gentleharvest.data.repository.core.Repository;
import com.dalromex.gentleharvest.data.repository.core.Specification;
import com.dalromex.gentleharvest.data.repository.mappers.CategoryMapper;
import com.dalromex.gentleharvest.models.MenuCategory;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class MenuCategoriesRepository implements Repository<MenuCategory> {

    private final RealmConfiguration realmConfiguration;

    public MenuCategoriesRepository(RealmConfiguration realmConfiguration) {
        this.realmConfiguration = realmConfiguration;
    }

    @Override
    public void add(MenuCategory item) {

    }

    @Override
    public void add(List<MenuCategory> items) {
        Realm realm = Realm.getInstance(realmConfiguration);
        // copyToRealmOrUpdate matches rows by primary key, so a category already stored is
        // overwritten rather than duplicated.
        realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(items));
        realm.close();
    }

    @Override
    public void remove(MenuCategory item) {

    }

    @Override
    public List<MenuCategory> query(Specification specification) {
        // Any Specification other than the menu RealmSpecification fails here with
        // ClassCastException.
        RealmSpecification realmSpecification = (RealmSpecification) specification;

        Realm realm = Realm.getInstance(realmConfiguration);
        RealmResults<MenuCategory> realmResults = realmSpecification.toRealmResults(realm);

        List<MenuCategory> menuCategories = new ArrayList<>();
        CategoryMapper maper = new CategoryMapper();
        // The results are walked before the close below, because RealmResults cannot be read once
        // its Realm instance is closed.
        for (MenuCategory menuCategory : realmResults) {
            menuCategories.add(maper.map(menuCategory));
        }
        realm.close();

        return menuCategories;
    }


}
