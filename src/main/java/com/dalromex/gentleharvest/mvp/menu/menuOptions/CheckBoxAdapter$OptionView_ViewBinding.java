/*
 * Assigns the required CheckBox checkView and TextView priceView of a CheckBoxAdapter.OptionView
 * on construction. unbind clears both fields and the target reference.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class CheckBoxAdapter$OptionView_ViewBinding<T extends CheckBoxAdapter.OptionView> implements Unbinder {
  protected T target;

  public CheckBoxAdapter$OptionView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.checkView = finder.findRequiredViewAsType(source, R.id.checkView, "field 'checkView'", CheckBox.class);
    target.priceView = finder.findRequiredViewAsType(source, R.id.priceView, "field 'priceView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so repeating it throws rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkView = null;
    target.priceView = null;

    this.target = null;
  }
}
