/*
 * Entry point ButterKnife uses to bind this fragment; it creates a
 * ProfileEditFragment_ViewBinding, which does the lookups and serves as the Unbinder.
 */
package com.dalromex.gentleharvest.mvp.profileEdit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfileEditFragment_ViewBinder implements ViewBinder<ProfileEditFragment> {
  @Override public Unbinder bind(Finder finder, ProfileEditFragment target, Object source) {
    return new ProfileEditFragment_ViewBinding<>(target, finder, source);
  }
}
