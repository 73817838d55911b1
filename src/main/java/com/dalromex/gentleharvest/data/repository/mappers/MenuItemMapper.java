/*
 * Rebuilds a menu item as a new MenuItem. Scalar fields are copied, the photo goes through
 * PhotoMapper, and each addon goes through MenuAddonMapper, which in turn maps its options.
 * CartMapper uses it for a cart item's product.
 */
package com.dalromex.gentleharvest.data.repository.mappers;

import com.dalromex.gentleharvest.data.repository.core.Mapper;
import com.dalromex.gentleharvest.models.MenuAddon;
import com.dalromex.gentleharvest.models.MenuItem;

import io.realm.RealmObject;

import java.util.List;

import rx.Observable;

public class MenuItemMapper implements Mapper<RealmObject, MenuItem> {
    @Override
    public MenuItem map(RealmObject realmObject) {
        MenuItem i = new MenuItem();
        if (realmObject instanceof MenuItem){
            i.setId(((MenuItem) realmObject).getId());
            i.setCategoryId(((MenuItem) realmObject).getCategoryId());
            i.setDescription(((MenuItem) realmObject).getDescription());
            i.setName(((MenuItem) realmObject).getName());
            i.setPrice(((MenuItem) realmObject).getPrice());
            i.setDbId(((MenuItem) realmObject).getDbId());
            i.setPhoto(new PhotoMapper().map(((MenuItem) realmObject).getPhoto()));
            // A null addon list skips the call entirely. Otherwise the Observable chain runs
            // synchronously, so addAddons is called once with the full mapped list before the item
            // is returned.
            List<MenuAddon> addons = ((MenuItem) realmObject).getAddons();
            if (addons != null){
                (Observable.from(addons)
                        .map(addon -> new MenuAddonMapper().map(addon)).toList())
                        .subscribe(i::addAddons);
            }
        }
        return i;
    }
}
