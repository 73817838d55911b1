/*
 * Implements ViewBinder for ConfirmOrderAdapter.FooterView: bind builds a
 * ConfirmOrderAdapter$FooterView_ViewBinding, which looks up the views at once, and returns it as
 * the Unbinder.
 */
package com.dalromex.gentleharvest.mvp.confirmOrder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmOrderAdapter$FooterView_ViewBinder implements ViewBinder<ConfirmOrderAdapter.FooterView> {
  @Override
  public Unbinder bind(Finder finder, ConfirmOrderAdapter.FooterView target, Object source) {
    return new ConfirmOrderAdapter$FooterView_ViewBinding<>(target, finder, source);
  }
}
