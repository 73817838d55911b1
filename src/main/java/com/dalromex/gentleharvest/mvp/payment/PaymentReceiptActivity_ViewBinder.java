/*
 * Returns a new PaymentReceiptActivity_ViewBinding built from the target activity, finder and
 * source, through which ButterKnife binds the activity's annotated views.
 */
package com.dalromex.gentleharvest.mvp.payment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentReceiptActivity_ViewBinder implements ViewBinder<PaymentReceiptActivity> {
  @Override public Unbinder bind(Finder finder, PaymentReceiptActivity target, Object source) {
    return new PaymentReceiptActivity_ViewBinding<>(target, finder, source);
  }
}
