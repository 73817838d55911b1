/*
 * Factory that ButterKnife's finder-based binding calls to create a DashboardFragment_ViewBinding
 * for the fragment and return it as the Unbinder.
 */
package com.dalromex.gentleharvest.mvp.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DashboardFragment_ViewBinder implements ViewBinder<DashboardFragment> {
  @Override public Unbinder bind(Finder finder, DashboardFragment target, Object source) {
    return new DashboardFragment_ViewBinding<>(target, finder, source);
  }
}
