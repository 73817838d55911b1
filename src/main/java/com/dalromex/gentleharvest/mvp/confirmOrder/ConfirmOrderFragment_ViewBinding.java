/*
 * Assigns the required RecyclerView with id orderView to a ConfirmOrderFragment's orderView field
 * when constructed. unbind nulls that field and the target reference, and throws
 * IllegalStateException if called again.
 */
package com.dalromex.gentleharvest.mvp.confirmOrder;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class ConfirmOrderFragment_ViewBinding<T extends com.dalromex.gentleharvest.mvp.confirmOrder.ConfirmOrderFragment> implements Unbinder {
  protected T target;

  public ConfirmOrderFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.orderView = finder.findRequiredViewAsType(source, R.id.orderView, "field 'orderView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderView = null;

    this.target = null;
  }
}
