/*
 * Connects ButterKnife to MenuOptionsDialog: bind returns a MenuOptionsDialog_ViewBinding that
 * attaches the dialog's annotated view fields from the given source.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuOptionsDialog_ViewBinder implements ViewBinder<MenuOptionsDialog> {
  @Override
  public Unbinder bind(Finder finder, MenuOptionsDialog target, Object source) {
    return new MenuOptionsDialog_ViewBinding<>(target, finder, source);
  }
}
