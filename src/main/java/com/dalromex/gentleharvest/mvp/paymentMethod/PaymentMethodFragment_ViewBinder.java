/*
 * Supplies Butterknife with a binding for a PaymentMethodFragment by creating a
 * PaymentMethodFragment_ViewBinding from the target, finder and source on each bind call.
 */
package com.dalromex.gentleharvest.mvp.paymentMethod;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentMethodFragment_ViewBinder implements ViewBinder<PaymentMethodFragment> {
  @Override
  public Unbinder bind(Finder finder, PaymentMethodFragment target, Object source) {
    return new PaymentMethodFragment_ViewBinding<>(target, finder, source);
  }
}
