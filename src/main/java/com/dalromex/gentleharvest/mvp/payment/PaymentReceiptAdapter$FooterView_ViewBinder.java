/*
 * Supplies the Butter Knife binder for the receipt footer holder. Each bind call builds a fresh
 * binding object that fills the holder's view fields.
 */
package com.dalromex.gentleharvest.mvp.payment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentReceiptAdapter$FooterView_ViewBinder implements ViewBinder<PaymentReceiptAdapter.FooterView> {
  @Override public Unbinder bind(Finder finder, PaymentReceiptAdapter.FooterView target,
      Object source) {
    return new PaymentReceiptAdapter$FooterView_ViewBinding<>(target, finder, source);
  }
}
