/*
 * Builds the view binding for the menu categories fragment, which finds its grid and progress bar
 * and keeps them until unbind.
 */
package com.dalromex.gentleharvest.mvp.menu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuGoupsFragment_ViewBinder implements ViewBinder<MenuGoupsFragment> {
  @Override
  public Unbinder bind(Finder finder, MenuGoupsFragment target, Object source) {
    return new MenuGoupsFragment_ViewBinding<>(target, finder, source);
  }
}
