/*
 * Connects ResetPasswordFragment's views. The constructor looks up the required email field and
 * reset button in the source, stores the field on the fragment, and sends debounced clicks on the
 * button to onResetPassword. unbind reverses this by clearing the fragment field, the click
 * listener and the target, so it can run only once.
 */
package com.dalromex.gentleharvest.mvp.resetPassword;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class ResetPasswordFragment_ViewBinding<T extends ResetPasswordFragment> implements Unbinder {
  protected T target;

  /**
   * The fragment has no field for this button, so the binding keeps it here to detach the click
   * listener in unbind.
   */
  private View resetButton;

  public ResetPasswordFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.emailInput = finder.findRequiredViewAsType(source, R.id.emailInput, "field 'emailInput'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.resetButton, "method 'onResetPassword'");
    resetButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailInput = null;

    resetButton.setOnClickListener(null);
    resetButton = null;

    this.target = null;
  }
}
