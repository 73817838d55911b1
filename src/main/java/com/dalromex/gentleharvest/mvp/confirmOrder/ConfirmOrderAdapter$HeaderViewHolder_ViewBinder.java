/*
 * Implements ViewBinder for ConfirmOrderAdapter.HeaderViewHolder by creating a
 * ConfirmOrderAdapter$HeaderViewHolder_ViewBinding, which performs the lookup immediately, and
 * returning it as the Unbinder.
 */
package com.dalromex.gentleharvest.mvp.confirmOrder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmOrderAdapter$HeaderViewHolder_ViewBinder implements ViewBinder<ConfirmOrderAdapter.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ConfirmOrderAdapter.HeaderViewHolder target, Object source) {
    return new ConfirmOrderAdapter$HeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
