/*
 * Resolves the item holder's five text views by id when constructed and writes them into its
 * fields. unbind sets each field back to null and then drops target, after which a further unbind
 * throws.
 */
package com.dalromex.gentleharvest.mvp.payment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class PaymentReceiptAdapter$ItemView_ViewBinding<T extends PaymentReceiptAdapter.ItemView> implements Unbinder {
  protected T target;

  public PaymentReceiptAdapter$ItemView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view there is not a
    // TextView.
    target.curView = finder.findRequiredViewAsType(source, R.id.curView, "field 'curView'", TextView.class);
    target.nameView = finder.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.optionsView = finder.findRequiredViewAsType(source, R.id.optionsView, "field 'optionsView'", TextView.class);
    target.commentView = finder.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", TextView.class);
    target.commentLable = finder.findRequiredViewAsType(source, R.id.commentLable, "field 'commentLable'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.curView = null;
    target.nameView = null;
    target.optionsView = null;
    target.commentView = null;
    target.commentLable = null;

    // Clearing target last is what arms the already-cleared check above.
    this.target = null;
  }
}
