/*
 * Sets the header holder's single textAddressView field to the required TextView with that id on
 * construction. unbind nulls both the field and the target reference, so calling unbind twice
 * throws IllegalStateException.
 */
package com.dalromex.gentleharvest.mvp.confirmOrder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class ConfirmOrderAdapter$HeaderViewHolder_ViewBinding<T extends ConfirmOrderAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public ConfirmOrderAdapter$HeaderViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.textAddressView = finder.findRequiredViewAsType(source, R.id.textAddressView, "field 'textAddressView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textAddressView = null;

    this.target = null;
  }
}
