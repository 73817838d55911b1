/*
 * Implements ViewBinder for RadioButtonAdapter.OptionView by creating a
 * RadioButtonAdapter$OptionView_ViewBinding, which does the lookups at once, and returning it as
 * the Unbinder.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RadioButtonAdapter$OptionView_ViewBinder implements ViewBinder<RadioButtonAdapter.OptionView> {
  @Override
  public Unbinder bind(Finder finder, RadioButtonAdapter.OptionView target, Object source) {
    return new RadioButtonAdapter$OptionView_ViewBinding<>(target, finder, source);
  }
}
