/*
 * Rebuilds a menu addon as a new MenuAddon by copying its id, option limits, display order, label,
 * update time and db id, then mapping each option through MenuOptionMapper. MenuItemMapper calls
 * it for every addon of an item.
 */
package com.dalromex.gentleharvest.data.repository.mappers;

import com.dalromex.gentleharvest.data.repository.core.Mapper;
import com.dalromex.gentleharvest.models.MenuAddon;
import com.dalromex.gentleharvest.models.MenuOption;

import io.realm.RealmObject;

import java.util.List;

import rx.Observable;

public class MenuAddonMapper implements Mapper<RealmObject, MenuAddon> {
    @Override
    public MenuAddon map(RealmObject realmObject) {
        MenuAddon a = new MenuAddon();
        if (realmObject instanceof MenuAddon){
            a.setId(((MenuAddon) realmObject).getId());
            a.setMaxOptions(((MenuAddon) realmObject).getMaxOptions());
            a.setDisplayOrder(((MenuAddon) realmObject).getDisplayOrder());
            a.setLabel(((MenuAddon) realmObject).getLabel());
            a.setMinOptions(((MenuAddon) realmObject).getMinOptions());
            a.setUpdatedAt(((MenuAddon) realmObject).getUpdatedAt());
            a.setDbId(((MenuAddon) realmObject).getDbId());
            // getOptions may return null, in which case setOptions is never called and the copy
            // keeps whatever options a new MenuAddon starts with.
            List<MenuOption> ops = ((MenuAddon) realmObject).getOptions();
            // With no scheduler, the Observable chain runs synchronously, so setOptions receives
            // the mapped list before map returns. Three options give one list of three copies, and
            // an empty list gives an empty list.
            if (ops != null){
                (Observable.from(ops)
                        .map(o -> new MenuOptionMapper().map(o)).toList())
                        .subscribe(a::setOptions);
            }
        }
            return a;
    }
}
