/*
 * Fills the header holder's step view and four text views by id on construction, and clears them
 * in unbind, which may run only once per binding. The id step_view is stored in the field
 * setpview, so the field name and the id name differ.
 */
package com.dalromex.gentleharvest.mvp.payment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.views.stepview.HorizontalStepView;

public class PaymentReceiptAdapter$HeaderViewHolder_ViewBinding<T extends PaymentReceiptAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public PaymentReceiptAdapter$HeaderViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.setpview = finder.findRequiredViewAsType(source, R.id.step_view, "field 'setpview'", HorizontalStepView.class);
    target.textAddressView = finder.findRequiredViewAsType(source, R.id.textAddressView, "field 'textAddressView'", TextView.class);
    target.moreView = finder.findRequiredViewAsType(source, R.id.moreView, "field 'moreView'", TextView.class);
    target.directionView = finder.findRequiredViewAsType(source, R.id.directionView, "field 'directionView'", TextView.class);
    target.callView = finder.findRequiredViewAsType(source, R.id.callView, "field 'callView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled only after the fields are cleared, so this guard turns a repeated unbind
    // into an exception rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setpview = null;
    target.textAddressView = null;
    target.moreView = null;
    target.directionView = null;
    target.callView = null;

    this.target = null;
  }
}
