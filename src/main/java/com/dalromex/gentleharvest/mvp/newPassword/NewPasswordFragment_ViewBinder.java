/*
 * Lets Butter Knife bind NewPasswordFragment: each bind call creates a new
 * NewPasswordFragment_ViewBinding, returned as the Unbinder that later clears its views.
 */
package com.dalromex.gentleharvest.mvp.newPassword;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewPasswordFragment_ViewBinder implements ViewBinder<NewPasswordFragment> {
  @Override public Unbinder bind(Finder finder, NewPasswordFragment target, Object source) {
    return new NewPasswordFragment_ViewBinding<>(target, finder, source);
  }
}
