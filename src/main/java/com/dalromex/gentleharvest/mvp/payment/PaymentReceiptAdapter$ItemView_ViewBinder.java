/*
 * Supplies the Butter Knife binder for the receipt item holder, returning a new binding that fills
 * its five text views on each bind call.
 */
package com.dalromex.gentleharvest.mvp.payment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentReceiptAdapter$ItemView_ViewBinder implements ViewBinder<PaymentReceiptAdapter.ItemView> {
  @Override public Unbinder bind(Finder finder, PaymentReceiptAdapter.ItemView target,
      Object source) {
    return new PaymentReceiptAdapter$ItemView_ViewBinding<>(target, finder, source);
  }
}
