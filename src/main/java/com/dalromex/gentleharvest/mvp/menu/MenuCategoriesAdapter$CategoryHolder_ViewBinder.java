/*
 * Builds the view binding for a category row holder, which finds that row's name text and preview
 * image and stores them on the holder until unbind.
 */
package com.dalromex.gentleharvest.mvp.menu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuCategoriesAdapter$CategoryHolder_ViewBinder implements ViewBinder<MenuCategoriesAdapter.CategoryHolder> {
  @Override
  public Unbinder bind(Finder finder, MenuCategoriesAdapter.CategoryHolder target, Object source) {
    return new MenuCategoriesAdapter$CategoryHolder_ViewBinding<>(target, finder, source);
  }
}
