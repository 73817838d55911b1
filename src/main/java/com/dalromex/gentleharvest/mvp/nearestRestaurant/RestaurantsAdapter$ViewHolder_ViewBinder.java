/*
 * Butter Knife binder for the adapter's row holder: bind creates a
 * RestaurantsAdapter$ViewHolder_ViewBinding over the given source, whose returned Unbinder later
 * clears the holder's view fields.
 */
package com.dalromex.gentleharvest.mvp.nearestRestaurant;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RestaurantsAdapter$ViewHolder_ViewBinder implements ViewBinder<RestaurantsAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, RestaurantsAdapter.ViewHolder target, Object source) {
    return new RestaurantsAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
