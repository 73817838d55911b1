/*
 * Looks up each footer view by id when constructed and stores it in the holder's package-visible
 * fields, and unbind nulls them again. The findRequiredView lookups throw when an id is missing,
 * so the footer layout must contain all six ids.
 */
package com.dalromex.gentleharvest.mvp.payment;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class PaymentReceiptAdapter$FooterView_ViewBinding<T extends PaymentReceiptAdapter.FooterView> implements Unbinder {
  protected T target;

  public PaymentReceiptAdapter$FooterView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.subTotalView = finder.findRequiredViewAsType(source, R.id.subTotalView, "field 'subTotalView'", TextView.class);
    target.taxView = finder.findRequiredViewAsType(source, R.id.taxView, "field 'taxView'", TextView.class);
    target.orderPriceView = finder.findRequiredViewAsType(source, R.id.orderPriceView, "field 'orderPriceView'", TextView.class);
    target.btnContinue = finder.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", Button.class);
    // discountLayout is kept as a plain View, so no type is checked for it.
    target.discountLayout = finder.findRequiredView(source, R.id.discountLayout, "field 'discountLayout'");
    target.discountValue = finder.findRequiredViewAsType(source, R.id.discountValue, "field 'discountValue'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.subTotalView = null;
    target.taxView = null;
    target.orderPriceView = null;
    target.btnContinue = null;
    target.discountLayout = null;
    target.discountValue = null;

    this.target = null;
  }
}
