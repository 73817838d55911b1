/*
 * Butter Knife binder that, for a NearestActivity, creates the matching
 * NearestActivity_ViewBinding and returns it as the Unbinder that later releases those bindings.
 */
package com.dalromex.gentleharvest.mvp.nearestRestaurant;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NearestActivity_ViewBinder implements ViewBinder<NearestActivity> {
  @Override public Unbinder bind(Finder finder, NearestActivity target, Object source) {
    return new NearestActivity_ViewBinding<>(target, finder, source);
  }
}
