/*
 * Builds the view binding for the address header holder, which finds the header's views and stores
 * them on the holder until unbind.
 */
package com.dalromex.gentleharvest.mvp.menu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuCategoriesAdapter$HeaderViewHolder_ViewBinder implements ViewBinder<MenuCategoriesAdapter.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MenuCategoriesAdapter.HeaderViewHolder target, Object source) {
    return new MenuCategoriesAdapter$HeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
