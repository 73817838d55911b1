/*
 * Creates the Butter Knife binding for OrderAdapter.ItemView; unbinding later nulls all six bound
 * views.
 */
package com.dalromex.gentleharvest.mvp.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAdapter$ItemView_ViewBinder implements ViewBinder<OrderAdapter.ItemView> {
  @Override
  public Unbinder bind(Finder finder, OrderAdapter.ItemView target, Object source) {
    return new OrderAdapter$ItemView_ViewBinding<>(target, finder, source);
  }
}
