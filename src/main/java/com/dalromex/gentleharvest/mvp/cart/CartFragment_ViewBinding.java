/*
 * Fills the three bound view fields of a CartFragment from its source when constructed and keeps
 * the target until unbind nulls those fields.
 */
package com.dalromex.gentleharvest.mvp.cart;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class CartFragment_ViewBinding<T extends com.dalromex.gentleharvest.mvp.cart.CartFragment> implements Unbinder {
  protected T target;

  public CartFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view has the wrong type; the quoted
    // field name is used in that error.
    target.orderView = finder.findRequiredViewAsType(source, R.id.orderView, "field 'orderView'", RecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.menuViewBtn = finder.findRequiredViewAsType(source, R.id.menuViewBtn, "field 'menuViewBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderView = null;
    target.emptyView = null;
    target.menuViewBtn = null;

    this.target = null;
  }
}
