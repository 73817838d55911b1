/*
 * Creates the Butter Knife binding for OrderAdapter.HeaderViewHolder; the returned Unbinder nulls
 * the three views it bound.
 */
package com.dalromex.gentleharvest.mvp.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAdapter$HeaderViewHolder_ViewBinder implements ViewBinder<OrderAdapter.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderAdapter.HeaderViewHolder target, Object source) {
    return new OrderAdapter$HeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
