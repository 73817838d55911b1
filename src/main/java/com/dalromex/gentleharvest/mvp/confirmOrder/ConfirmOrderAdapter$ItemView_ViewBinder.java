/*
 * Implements ViewBinder for ConfirmOrderAdapter.ItemView by creating a
 * ConfirmOrderAdapter$ItemView_ViewBinding, which does the lookups at once, and returning it as
 * the Unbinder.
 */
package com.dalromex.gentleharvest.mvp.confirmOrder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmOrderAdapter$ItemView_ViewBinder implements ViewBinder<ConfirmOrderAdapter.ItemView> {
  @Override
  public Unbinder bind(Finder finder, ConfirmOrderAdapter.ItemView target, Object source) {
    return new ConfirmOrderAdapter$ItemView_ViewBinding<>(target, finder, source);
  }
}
