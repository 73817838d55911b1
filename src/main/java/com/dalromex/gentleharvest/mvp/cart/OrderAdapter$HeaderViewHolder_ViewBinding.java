/*
 * Binds OrderAdapter.HeaderViewHolder's addressView layout and its textAddressView and moreView
 * text views from the source. Each lookup fails if the view is missing or of another type. unbind
 * clears the three fields and the target, so the holder drops its view references; calling unbind
 * again throws IllegalStateException.
 */
package com.dalromex.gentleharvest.mvp.cart;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class OrderAdapter$HeaderViewHolder_ViewBinding<T extends OrderAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public OrderAdapter$HeaderViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // addressView is bound as a LinearLayout, so the layout must declare it with that type or the
    // lookup fails.
    target.addressView = finder.findRequiredViewAsType(source, R.id.addressView, "field 'addressView'", LinearLayout.class);
    target.textAddressView = finder.findRequiredViewAsType(source, R.id.textAddressView, "field 'textAddressView'", TextView.class);
    target.moreView = finder.findRequiredViewAsType(source, R.id.moreView, "field 'moreView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addressView = null;
    target.textAddressView = null;
    target.moreView = null;

    this.target = null;
  }
}
