/*
 * Creates the ProfileFragment_ViewBinding that fills a fragment's view fields and returns it as
 * the Unbinder that later clears them.
 */
package com.dalromex.gentleharvest.mvp.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfileFragment_ViewBinder implements ViewBinder<ProfileFragment> {
  @Override public Unbinder bind(final Finder finder, final ProfileFragment target, Object source) {
    return new ProfileFragment_ViewBinding<>(target, finder, source);
  }
}
