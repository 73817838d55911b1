/*
 * Links the menu screen to WebService. fetchItems loads a category's items, copies each item's and
 * addon's id into its db id, gathers them into one list and hands it to the view. The click
 * methods only forward the event to the attached view. Every view call checks getView() first,
 * because the view may be detached when an event or response arrives.
 */
package com.dalromex.gentleharvest.mvp.menu.menuitems;

import com.annimon.stream.Stream;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.MenuAddon;
import com.dalromex.gentleharvest.models.MenuItem;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

import rx.Observable;

public class MenuPresenter extends MvpBasePresenter<MenuView> {

    public void menuItemClick(MenuItem menuItem) {
        if (getView() != null)
            getView().onMenuItemClick(menuItem);
    }

    public void fetchItems(String categoryId) {
        if (getView() != null)
            getView().onShowProgress();

        // Items are emitted one by one so each can be adjusted, then toList gathers them into a
        // single list, emitted once when the source completes.
        WebService.getInstance().getCategorysItems(categoryId)
                .flatMap(menuItems -> Observable.from(menuItems))
                .map(menuItem -> {
                    menuItem.setDbId(menuItem.getId());
                    // Each addon's db id is copied from its own id, so an item and its addons both
                    // carry their server ids as db ids.
                    Stream.of(menuItem.getAddons()).forEach((MenuAddon menuAddon) -> menuAddon.setDbId(menuAddon.getId()));

                    return menuItem;
                })

                .toList()
                .subscribe((List<MenuItem> result) -> {
                    if (getView() != null) {
                        getView().onMenuList(result);
                        getView().onHideProgress();
                    }

                }, (error) -> {
                    if (getView() != null) {
                        getView().onHideProgress();
                    }
                });

    }

    /**
     * MenuItemsAdapter calls this when the header's address area is tapped.
     */
    public void startChooseRestraurant() {
        if (getView() != null)
            getView().onAddressClick();
    }
}
