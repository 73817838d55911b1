/*
 * Implements ViewBinder for CheckBoxAdapter.OptionView by creating a
 * CheckBoxAdapter$OptionView_ViewBinding, which does the lookups at once, and returning it as the
 * Unbinder.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckBoxAdapter$OptionView_ViewBinder implements ViewBinder<CheckBoxAdapter.OptionView> {
  @Override
  public Unbinder bind(Finder finder, CheckBoxAdapter.OptionView target, Object source) {
    return new CheckBoxAdapter$OptionView_ViewBinding<>(target, finder, source);
  }
}
