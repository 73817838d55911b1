/*
 * Creates the Butter Knife binding for OrderAdapter.FooterView; the returned Unbinder clears the
 * view fields the binding set.
 */
package com.dalromex.gentleharvest.mvp.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAdapter$FooterView_ViewBinder implements ViewBinder<OrderAdapter.FooterView> {
  @Override
  public Unbinder bind(Finder finder, OrderAdapter.FooterView target, Object source) {
    return new OrderAdapter$FooterView_ViewBinding<>(target, finder, source);
  }
}
