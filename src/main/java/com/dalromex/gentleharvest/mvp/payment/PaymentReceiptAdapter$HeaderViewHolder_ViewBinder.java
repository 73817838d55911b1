/*
 * Supplies the Butter Knife binder for the receipt header holder. Each bind call returns a new
 * binding that fills the holder's view fields.
 */
package com.dalromex.gentleharvest.mvp.payment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentReceiptAdapter$HeaderViewHolder_ViewBinder implements ViewBinder<PaymentReceiptAdapter.HeaderViewHolder> {
  @Override public Unbinder bind(Finder finder, PaymentReceiptAdapter.HeaderViewHolder target,
      Object source) {
    return new PaymentReceiptAdapter$HeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
