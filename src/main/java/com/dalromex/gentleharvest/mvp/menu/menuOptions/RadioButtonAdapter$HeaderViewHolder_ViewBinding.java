/*
 * Binds the radio header holder's headerView field to the required TextView with that id on
 * construction. unbind nulls the field and the target, so a repeated unbind throws
 * IllegalStateException.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class RadioButtonAdapter$HeaderViewHolder_ViewBinding<T extends RadioButtonAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public RadioButtonAdapter$HeaderViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.headerView = finder.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;

    this.target = null;
  }
}
