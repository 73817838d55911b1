/*
 * Hands ButterKnife binding for PaymentReceiptFragment to a PaymentReceiptFragment_ViewBinding,
 * built from the target, finder and source.
 */
package com.dalromex.gentleharvest.mvp.payment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentReceiptFragment_ViewBinder implements ViewBinder<PaymentReceiptFragment> {
  @Override
  public Unbinder bind(Finder finder, PaymentReceiptFragment target, Object source) {
    return new PaymentReceiptFragment_ViewBinding<>(target, finder, source);
  }
}
