/*
 * Looks up the four TextViews of a ConfirmOrderAdapter.ItemView by id when constructed, each one
 * required. unbind nulls them along with the target reference.
 */
package com.dalromex.gentleharvest.mvp.confirmOrder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class ConfirmOrderAdapter$ItemView_ViewBinding<T extends ConfirmOrderAdapter.ItemView> implements Unbinder {
  protected T target;

  public ConfirmOrderAdapter$ItemView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.quantityView = finder.findRequiredViewAsType(source, R.id.quantityView, "field 'quantityView'", TextView.class);
    target.nameView = finder.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.optionsView = finder.findRequiredViewAsType(source, R.id.optionsView, "field 'optionsView'", TextView.class);
    target.priceView = finder.findRequiredViewAsType(source, R.id.priceView, "field 'priceView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: once unbind has nulled it, any further unbind throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.quantityView = null;
    target.nameView = null;
    target.optionsView = null;
    target.priceView = null;

    this.target = null;
  }
}
