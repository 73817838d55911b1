/*
 * Supplies the ButterKnife ViewBinder for ResetPasswordFragment. bind passes the target, finder
 * and source to a new ResetPasswordFragment_ViewBinding and returns it as the Unbinder.
 */
package com.dalromex.gentleharvest.mvp.resetPassword;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetPasswordFragment_ViewBinder implements ViewBinder<ResetPasswordFragment> {
  @Override public Unbinder bind(Finder finder, ResetPasswordFragment target, Object source) {
    return new ResetPasswordFragment_ViewBinding<>(target, finder, source);
  }
}
