/*
 * Binds a SignUpFragment by creating its view binding; unbinding through the returned Unbinder
 * clears the fields.
 */
package com.dalromex.gentleharvest.mvp.signup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignUpFragment_ViewBinder implements ViewBinder<SignUpFragment> {
  @Override
  public Unbinder bind(Finder finder, SignUpFragment target, Object source) {
    return new SignUpFragment_ViewBinding<>(target, finder, source);
  }
}
