/*
 * Callbacks the presenter uses to drive the menu-category screen; the restaurant and GPS callbacks
 * it also calls are inherited.
 */
package com.dalromex.gentleharvest.mvp.menu.menugroup;

import com.dalromex.gentleharvest.models.MenuCategory;
import com.dalromex.gentleharvest.mvp.mvpUtils.GpsRestaurantView;
import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

public interface GroupView extends MvpView, GpsRestaurantView {

    void onMenuClick(MenuCategory item);
    /**
     * The presenter always passes errorCode 1.
     */
    void onError(int errorCode, String text);
    void onShowProgress();
    void onHideProgress();
    void onAddressClick();
    void onCategories(List<MenuCategory> results);
}
