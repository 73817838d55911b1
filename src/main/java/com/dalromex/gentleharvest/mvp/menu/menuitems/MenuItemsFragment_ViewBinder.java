/*
 * Implements ButterKnife's ViewBinder for the fragment by creating the binding that fills its list
 * and progress views.
 */
package com.dalromex.gentleharvest.mvp.menu.menuitems;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuItemsFragment_ViewBinder implements ViewBinder<MenuItemsFragment> {
  @Override
  public Unbinder bind(Finder finder, MenuItemsFragment target, Object source) {
    return new MenuItemsFragment_ViewBinding<>(target, finder, source);
  }
}
