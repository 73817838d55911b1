/*
 * Binds OrderAdapter.FooterView's closedView text and btnContinue button from the source view. The
 * constructor fails if either view is missing or has the wrong type. unbind nulls both fields and
 * the target; a second unbind throws IllegalStateException.
 */
package com.dalromex.gentleharvest.mvp.cart;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class OrderAdapter$FooterView_ViewBinding<T extends OrderAdapter.FooterView> implements Unbinder {
  protected T target;

  public OrderAdapter$FooterView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.closedView = finder.findRequiredViewAsType(source, R.id.closedView, "field 'closedView'", TextView.class);
    target.btnContinue = finder.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", Button.class);
  }

  @Override
  public void unbind() {
    // The local copy of target allows the null check to detect that bindings were already cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.closedView = null;
    target.btnContinue = null;

    this.target = null;
  }
}
