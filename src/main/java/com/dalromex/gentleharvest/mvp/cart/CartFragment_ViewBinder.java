/*
 * Builds a CartFragment_ViewBinding for a CartFragment so the binding library can fill its
 * annotated view fields from the given source through the Finder.
 */
package com.dalromex.gentleharvest.mvp.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CartFragment_ViewBinder implements ViewBinder<com.dalromex.gentleharvest.mvp.cart.CartFragment> {
  @Override public Unbinder bind(Finder finder,
      com.dalromex.gentleharvest.mvp.cart.CartFragment target, Object source) {
    return new com.dalromex.gentleharvest.mvp.cart.CartFragment_ViewBinding<>(target, finder, source);
  }
}
