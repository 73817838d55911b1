/*
 * Implements ButterKnife's ViewBinder for the header holder: bind passes target, finder and source
 * to a new binding, which fills the holder's view fields and later clears them.
 */
package com.dalromex.gentleharvest.mvp.menu.menuitems;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuItemsAdapter$HeaderViewHolder_ViewBinder implements ViewBinder<MenuItemsAdapter.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MenuItemsAdapter.HeaderViewHolder target, Object source) {
    return new MenuItemsAdapter$HeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
