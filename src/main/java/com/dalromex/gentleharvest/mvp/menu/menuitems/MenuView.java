/*
 * Callbacks the menu screen implements, in MenuItemsFragment, for item lists, the header
 * restaurant, item and address taps, and showing or hiding progress.
 */
package com.dalromex.gentleharvest.mvp.menu.menuitems;

import com.dalromex.gentleharvest.models.MenuItem;
import com.dalromex.gentleharvest.models.Restaurant;
import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

public interface MenuView extends MvpView {
    void onMenuItemClick(MenuItem menuItem);
    void onMenuList(List<MenuItem> items);
    void onAddressClick();

    /**
     * Provides the Restaurant shown as the list's header.
     */
    void onRestaurant(Restaurant restaurant);

    void onShowProgress();

    void onHideProgress();
}
