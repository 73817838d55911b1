/*
 * Connects SignInFragment's views from the source. The email, password and sign-in button are
 * looked up as required typed views. The forgot password view is both stored on the fragment and
 * given a debounced click listener that calls onPasswordReset. unbind nulls every fragment field,
 * detaches that listener and clears the target, so a second call throws.
 */
package com.dalromex.gentleharvest.mvp.signin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class SignInFragment_ViewBinding<T extends SignInFragment> implements Unbinder {
  protected T target;

  /**
   * Kept separately because unbind nulls the fragment's resetPassword field before it removes the
   * listener from this view.
   */
  private View forgotPasswordView;

  public SignInFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.emailView = finder.findRequiredViewAsType(source, R.id.emailView, "field 'emailView'", EditText.class);
    target.passwdView = finder.findRequiredViewAsType(source, R.id.passView, "field 'passwdView'", EditText.class);
    target.btnSignIn = finder.findRequiredViewAsType(source, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
    View view;
    // One lookup serves both the field and the click handler. The description string names both,
    // so a missing view is reported for each use.
    view = finder.findRequiredView(source, R.id.forgotPassword, "field 'resetPassword' and method 'onPasswordReset'");
    target.resetPassword = view;
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordReset();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailView = null;
    target.passwdView = null;
    target.btnSignIn = null;
    target.resetPassword = null;

    // Removing the listener drops its reference to the fragment, so the view can no longer reach
    // it through a click.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;

    this.target = null;
  }
}
