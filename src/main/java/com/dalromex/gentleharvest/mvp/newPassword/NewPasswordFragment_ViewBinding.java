/*
 * Connects a NewPasswordFragment to its layout: the constructor looks up the two password fields
 * and the change button in source, and routes debounced button clicks to the fragment's
 * onChangePassButtonClicked. unbind reverses this and may run only once.
 */
package com.dalromex.gentleharvest.mvp.newPassword;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class NewPasswordFragment_ViewBinding<T extends NewPasswordFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View changeButtonView;

  public NewPasswordFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.password = finder.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmation = finder.findRequiredViewAsType(source, R.id.confirmation, "field 'confirmation'", EditText.class);
    view = finder.findRequiredView(source, R.id.changeButton, "method 'onChangePassButtonClicked'");
    changeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePassButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.password = null;
    target.confirmation = null;

    changeButtonView.setOnClickListener(null);
    changeButtonView = null;

    this.target = null;
  }
}
