/*
 * Assigns the required RadioButton radioView and TextView priceView of a
 * RadioButtonAdapter.OptionView on construction. unbind clears both fields and the target
 * reference.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class RadioButtonAdapter$OptionView_ViewBinding<T extends RadioButtonAdapter.OptionView> implements Unbinder {
  protected T target;

  public RadioButtonAdapter$OptionView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.radioView = finder.findRequiredViewAsType(source, R.id.radioView, "field 'radioView'", RadioButton.class);
    target.priceView = finder.findRequiredViewAsType(source, R.id.priceView, "field 'priceView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioView = null;
    target.priceView = null;

    this.target = null;
  }
}
