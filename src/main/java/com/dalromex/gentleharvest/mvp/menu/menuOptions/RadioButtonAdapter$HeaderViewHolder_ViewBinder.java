/*
 * Implements ViewBinder for RadioButtonAdapter.HeaderViewHolder by creating a
 * RadioButtonAdapter$HeaderViewHolder_ViewBinding, which does the lookup at once, and returning it
 * as the Unbinder.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RadioButtonAdapter$HeaderViewHolder_ViewBinder implements ViewBinder<RadioButtonAdapter.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RadioButtonAdapter.HeaderViewHolder target, Object source) {
    return new RadioButtonAdapter$HeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
