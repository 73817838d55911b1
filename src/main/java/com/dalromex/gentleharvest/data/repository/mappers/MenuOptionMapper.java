/*
 * Copies a menu option's id, name and price into a new MenuOption. MenuAddonMapper calls it for
 * each option of an addon, and a non-MenuOption input comes back as an empty option.
 */
package com.dalromex.gentleharvest.data.repository.mappers;

import com.dalromex.gentleharvest.data.repository.core.Mapper;
import com.dalromex.gentleharvest.models.MenuOption;

import io.realm.RealmObject;

public class MenuOptionMapper implements Mapper<RealmObject, MenuOption> {
    @Override
    public MenuOption map(RealmObject realmObject) {
        MenuOption o = new MenuOption();
        if (realmObject instanceof MenuOption){
            o.setId(((MenuOption) realmObject).getId());
            o.setName(((MenuOption) realmObject).getName());
            o.setPrice(((MenuOption) realmObject).getPrice());
        }
        return o;
    }
}
