/*
 * Butter Knife entry point for HoursAdapter.ViewHolder: bind returns a fresh binding that finds
 * the holder's views in source through finder.
 */
package com.dalromex.gentleharvest.mvp.nearestRestaurant;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HoursAdapter$ViewHolder_ViewBinder implements ViewBinder<HoursAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HoursAdapter.ViewHolder target, Object source) {
    return new HoursAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
