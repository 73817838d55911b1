/*
 * Lets Butter Knife bind OnBoardFragment: each bind call creates a new
 * OnBoardFragment_ViewBinding, returned as the Unbinder that later clears its views.
 */
package com.dalromex.gentleharvest.mvp.onboard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnBoardFragment_ViewBinder implements ViewBinder<OnBoardFragment> {
  @Override public Unbinder bind(Finder finder, OnBoardFragment target, Object source) {
    return new OnBoardFragment_ViewBinding<>(target, finder, source);
  }
}
