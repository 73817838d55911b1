/*
 * Fills the eleven view fields of a ConfirmOrderAdapter.FooterView from a layout source when
 * constructed, and unbind sets them all back to null. unbind works only once, because the target
 * reference serves as the bound flag.
 */
package com.dalromex.gentleharvest.mvp.confirmOrder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class ConfirmOrderAdapter$FooterView_ViewBinding<T extends ConfirmOrderAdapter.FooterView> implements Unbinder {
  protected T target;

  public ConfirmOrderAdapter$FooterView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // These lookups are required: the quoted string names the field in the error raised when an id
    // is absent, and the AsType form casts the view to the field's class.
    target.subTotalView = finder.findRequiredViewAsType(source, R.id.subTotalView, "field 'subTotalView'", TextView.class);
    target.taxView = finder.findRequiredViewAsType(source, R.id.taxView, "field 'taxView'", TextView.class);
    // discountLayout and paymentLayout are fetched without a cast because their fields are plain
    // View; the holder only toggles their visibility.
    target.discountLayout = finder.findRequiredView(source, R.id.discountLayout, "field 'discountLayout'");
    target.discountValue = finder.findRequiredViewAsType(source, R.id.discountValue, "field 'discountValue'", TextView.class);
    target.orderPriceView = finder.findRequiredViewAsType(source, R.id.orderPriceView, "field 'orderPriceView'", TextView.class);
    target.paymentLayout = finder.findRequiredView(source, R.id.paymentLayout, "field 'paymentLayout'");
    target.currentCardView = finder.findRequiredViewAsType(source, R.id.currentCardView, "field 'currentCardView'", TextView.class);
    target.addCardView = finder.findRequiredViewAsType(source, R.id.addCardView, "field 'addCardView'", Button.class);
    target.couponView = finder.findRequiredViewAsType(source, R.id.couponView, "field 'couponView'", EditText.class);
    target.btnApplyCoupon = finder.findRequiredViewAsType(source, R.id.btnApplyCoupon, "field 'btnApplyCoupon'", Button.class);
    target.btnPlaceOrder = finder.findRequiredViewAsType(source, R.id.btnPlaceOrder, "field 'btnPlaceOrder'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.subTotalView = null;
    target.taxView = null;
    target.discountLayout = null;
    target.discountValue = null;
    target.orderPriceView = null;
    target.paymentLayout = null;
    target.currentCardView = null;
    target.addCardView = null;
    target.couponView = null;
    target.btnApplyCoupon = null;
    target.btnPlaceOrder = null;

    // Clearing the reference is what marks these bindings as released.
    this.target = null;
  }
}
