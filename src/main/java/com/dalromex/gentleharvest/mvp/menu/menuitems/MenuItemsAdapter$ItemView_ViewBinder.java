/*
 * Implements ButterKnife's ViewBinder for menu item rows by handing target, finder and source to a
 * new item binding.
 */
package com.dalromex.gentleharvest.mvp.menu.menuitems;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuItemsAdapter$ItemView_ViewBinder implements ViewBinder<MenuItemsAdapter.ItemView> {
  @Override
  public Unbinder bind(Finder finder, MenuItemsAdapter.ItemView target, Object source) {
    return new MenuItemsAdapter$ItemView_ViewBinding<>(target, finder, source);
  }
}
