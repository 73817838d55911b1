/*
 * Implements ViewBinder for CheckBoxAdapter.HeaderViewHolder by creating a
 * CheckBoxAdapter$HeaderViewHolder_ViewBinding, which does the lookup at once, and returning it as
 * the Unbinder.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckBoxAdapter$HeaderViewHolder_ViewBinder implements ViewBinder<CheckBoxAdapter.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CheckBoxAdapter.HeaderViewHolder target, Object source) {
    return new CheckBoxAdapter$HeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
