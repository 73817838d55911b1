/*
 * Butter Knife binding for PaymentMethodFragment. The constructor fills cardsView, emptyView,
 * progressView and btnAddCard from source, failing when any is missing; the typed lookups also
 * fail on the wrong class. Unbind nulls all four fields and the target.
 */
package com.dalromex.gentleharvest.mvp.paymentMethod;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class PaymentMethodFragment_ViewBinding<T extends com.dalromex.gentleharvest.mvp.paymentMethod.PaymentMethodFragment> implements Unbinder {
  protected T target;

  public PaymentMethodFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.cardsView = finder.findRequiredViewAsType(source, R.id.cardsView, "field 'cardsView'", RecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    // progressView is declared as a plain View, so it is looked up without a type check.
    target.progressView = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.btnAddCard = finder.findRequiredViewAsType(source, R.id.btnAddCard, "field 'btnAddCard'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because the target was nulled at the end of the first unbind, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardsView = null;
    target.emptyView = null;
    target.progressView = null;
    target.btnAddCard = null;

    this.target = null;
  }
}
